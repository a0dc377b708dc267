// Stand-in HTTP client (see q_2): request headers and their builder.
package ig;

// None are added by the callers.
public class n_2 {
    public static class a_2 {
        public n_2 azU() {
            return new n_2();
        }
    }
}
