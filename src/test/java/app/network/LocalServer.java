package app.network;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

// An HTTP server on this machine's loopback: /ok answers "hello", /fail answers 500, and any
// POST is kept and echoed back.
public class LocalServer implements AutoCloseable {
    private final HttpServer server;
    private final BlockingQueue<String> posted = new LinkedBlockingQueue<>();

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int status = exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200;
            if ("POST".equals(exchange.getRequestMethod())) {
                posted.add(body);
            } else {
                body = status == 200 ? "hello" : "boom";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    // The next body posted, waiting up to 10 s; null if none came.
    public String nextPost() throws InterruptedException {
        return posted.poll(10, TimeUnit.SECONDS);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
