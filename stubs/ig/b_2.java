// Stand-in HTTP client (see q_2): a response.
package ig;

import java.io.Closeable;

public class b_2 implements Closeable {
    private final int code;
    private final ah_2 body;

    b_2(int code, String body) {
        this.code = code;
        this.body = new ah_2(body);
    }

    // Whether the status is 2xx
    public boolean ayM() {
        return code >= 200 && code < 300;
    }

    public ah_2 ayQ() {
        return body;
    }

    @Override
    public void close() {
    }

    @Override
    public String toString() {
        return "Response{code=" + code + "}";
    }
}
