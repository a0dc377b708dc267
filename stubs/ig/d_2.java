// Stand-in HTTP client (see q_2): a media type.
package ig;

public class d_2 {
    final String value;

    private d_2(String value) {
        this.value = value;
    }

    public static d_2 ml(String value) {
        return new d_2(value);
    }
}
