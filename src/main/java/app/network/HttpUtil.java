/*
 * Sends HTTP-style requests through the q_2 object and hands results back either as a returned
 * body string or through a j_2 callback. Each method creates its own q_2 and builds a request by
 * passing the url to an a_2.a_3 builder, so no state is shared between calls. Failures never reach
 * the caller: they are printed, and for the blocking calls they are also reported through
 * Tracker.logMessage, which then yields null.
 */
package app.network;

import ig.a_2;
import ig.af_2;
import ig.b_2;
import ig.d_2;
import ig.j_2;
import ig.n_2;
import ig.q_2;

import java.io.IOException;

import app.crypto.XorUtil;
import app.ads.AppContextHolder;

public class HttpUtil {

    /**
     * Blocks until the response body is read with ayQ().azN(), and returns null if any step
     * throws. The response status is not checked here, so the body of any completed call is
     * returned.
     */
    public static String fetchBody(String url) {
            String body = null;
            try {
                q_2 httpClient = new q_2();
                a_2.a_3 builder =
                        new a_2.a_3();
                a_2 request =
                        builder.mf(url).fv();

                // The try-with-resources closes the response even when reading the body throws.
                // The inner catch reports the url and exception message before the null result
                // falls through.
                try (b_2 response = httpClient.f(request).azb()) {
                    body = response.ayQ().azN();
                } catch (Exception e) {
                    e.printStackTrace();

                    Tracker.logMessage(AppContextHolder.getAppContext(), XorUtil.xorDecode(new byte[]{}, "") + url + XorUtil.xorDecode(new byte[]{}, "") + e.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        return body;
    }

    /**
     * Like getAsync, but also attaches an n_2 built by azU() to the request through a(...). It
     * returns right away, and the outcome reaches only the callback.
     */
    public static void getAsyncWithHeaders(final String url, final j_2 callback) {
        try {
            // Result is not used
            XorUtil.xorDecode(new byte[]{}, "");
            q_2 httpClient = new q_2();
            // Result is not used
            d_2.ml(XorUtil.xorDecode(new byte[]{}, ""));
            n_2 annotations = new n_2.a_2().azU();
            a_2.a_3 builder =
                    new a_2.a_3();
            a_2 request =
                    builder.mf(url).a(annotations).fv();
            try {
                httpClient.f(request).a(callback);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the callback to a(...) on the prepared call instead of waiting, so nothing is returned
     * and only exceptions raised while setting up the call are printed.
     */
    public static void getAsync(final String url, final j_2 callback) {
        try {
            q_2 httpClient = new q_2();
            a_2.a_3 builder =
                    new a_2.a_3();
            a_2 request =
                    builder.mf(url).fv();

            try {
                httpClient.f(request).a(callback);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends requestBodyData wrapped by af_2.b together with a d_2.ml value, and returns the body
     * only when ayM() is true on the response.
     */
    public static String postContent(String url, String requestBodyData) {
        try {
            q_2 httpClient = new q_2();

            af_2 requestBody = af_2.b(d_2.ml(XorUtil.xorDecode(new byte[]{}, "")), requestBodyData);

            a_2.a_3 requestBuilder =
                    new a_2.a_3();
            a_2 request =
                    requestBuilder.mf(url).a(requestBody).fv();
            try {
                b_2 response = httpClient.f(request).azb();
                // On a false ayM() the url is logged before throwing.
                if (!response.ayM()) {
                    Tracker.logMessage(AppContextHolder.getAppContext(), XorUtil.xorDecode(new byte[]{}, "") + url);
                    // This IOException is caught by this method's own inner catch, so it causes a
                    // second log line and a null return rather than reaching the caller.
                    throw new IOException(XorUtil.xorDecode(new byte[]{}, "") + response);
                }
                return response.ayQ().azN();

            } catch (Exception e) {
                e.printStackTrace();

                Tracker.logMessage(AppContextHolder.getAppContext(), XorUtil.xorDecode(new byte[]{}, "") + url + XorUtil.xorDecode(new byte[]{}, "") + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
