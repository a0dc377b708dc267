// Stand-in HTTP client (see q_2): one call, run at once or on its own thread.
package ig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class i_2 {
    private final a_2 request;

    i_2(a_2 request) {
        this.request = request;
    }

    // Runs the call and returns its response.
    public b_2 azb() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (request.body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                if (request.body.type != null && !request.body.type.value.isEmpty()) {
                    connection.setRequestProperty("Content-Type", request.body.type.value);
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body.content.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
            }
            return new b_2(code, bytes.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    // Runs the call on its own thread and reports to the callback.
    public void a(final j_2 callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                b_2 response;
                try {
                    response = azb();
                } catch (IOException e) {
                    callback.onFailure(i_2.this, e);
                    return;
                }
                try {
                    callback.onResponse(i_2.this, response);
                } catch (IOException e) {
                    callback.onFailure(i_2.this, e);
                }
            }
        }).start();
    }
}
