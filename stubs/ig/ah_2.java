// Stand-in HTTP client (see q_2): a response body.
package ig;

public class ah_2 {
    private final String text;

    ah_2(String text) {
        this.text = text;
    }

    public String azN() {
        return text;
    }
}
