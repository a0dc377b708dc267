// Stand-in HTTP client (see q_2): what an asynchronous call reports to.
package ig;

import java.io.IOException;

public interface j_2 {
    void onFailure(i_2 call, IOException e);

    void onResponse(i_2 call, b_2 response) throws IOException;
}
