// Stand-in HTTP client (see q_2): a request body.
package ig;

public class af_2 {
    final d_2 type;
    final String content;

    private af_2(d_2 type, String content) {
        this.type = type;
        this.content = content;
    }

    public static af_2 b(d_2 type, String content) {
        return new af_2(type, content);
    }
}
