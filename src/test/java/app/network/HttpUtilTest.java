package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evroria.friendly.brown.Logs;

import ig.b_2;
import ig.i_2;
import ig.j_2;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private static final String UNREACHABLE = "http://127.0.0.1:1/";

    // Collects what an asynchronous call reports.
    private static class Answers implements j_2 {
        final BlockingQueue<String> answers = new LinkedBlockingQueue<>();

        @Override
        public void onFailure(i_2 call, IOException e) {
            answers.add("failed");
        }

        @Override
        public void onResponse(i_2 call, b_2 response) {
            answers.add(response.ayQ().azN());
        }

        String next() throws InterruptedException {
            return answers.poll(10, TimeUnit.SECONDS);
        }
    }

    @Test
    public void requestsReachTheServerAndBringBackTheBody() throws Exception {
        try (LocalServer server = new LocalServer()) {
            assertEquals("hello", HttpUtil.fetchBody(server.url("/ok")));
            assertEquals("{\"a\":1}", HttpUtil.postContent(server.url("/report"), "{\"a\":1}"));
            assertEquals("{\"a\":1}", server.nextPost());

            Answers plain = new Answers();
            HttpUtil.getAsync(server.url("/ok"), plain);
            assertEquals("hello", plain.next());
            Answers withHeaders = new Answers();
            HttpUtil.getAsyncWithHeaders(server.url("/ok"), withHeaders);
            assertEquals("hello", withHeaders.next());
        }
    }

    @Test
    public void failuresReturnNullAndAreReported() throws Exception {
        try (LocalServer server = new LocalServer()) {
            assertNull(HttpUtil.postContent(server.url("/fail"), "x"));
            assertNotNull(server.nextPost());
            assertTrue(Logs.has("message " + server.url("/fail")));
        }
        assertNull(HttpUtil.fetchBody(UNREACHABLE));
        assertTrue(Logs.has("message " + UNREACHABLE));
        Answers answers = new Answers();
        HttpUtil.getAsync(UNREACHABLE, answers);
        assertEquals("failed", answers.next());
    }
}
