// Stand-in HTTP client (see q_2): a request and its builder.
package ig;

public class a_2 {
    final String url;
    final af_2 body;

    a_2(a_3 builder) {
        url = builder.url;
        body = builder.body;
    }

    public static class a_3 {
        private String url;
        private af_2 body;

        // The address
        public a_3 mf(String url) {
            this.url = url;
            return this;
        }

        public a_3 a(n_2 headers) {
            return this;
        }

        // A body makes the request a POST
        public a_3 a(af_2 body) {
            this.body = body;
            return this;
        }

        public a_2 fv() {
            return new a_2(this);
        }
    }
}
