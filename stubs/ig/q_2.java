// Stand-in for the obfuscated HTTP client that app.network.HttpUtil calls: a small client on
// HttpURLConnection that really sends each request. This file is the client.
package ig;

public class q_2 {
    // A call for the request.
    public i_2 f(a_2 request) {
        return new i_2(request);
    }
}
