package in.lorvitor.app.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import app.util.ApiClient;
import app.util.ResponseCallback;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/echo", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                answer(ex, 200, new JSONObject().put("status", 200).put("method", ex.getRequestMethod())
                        .put("path", ex.getRequestURI().getPath()).put("query", ex.getRequestURI().getQuery())
                        .put("auth", ex.getRequestHeaders().getFirst("Authorization")).put("body", body).toString());
            } catch (Exception e) {
                answer(ex, 500, "{}");
            }
        });
        server.createContext("/api/pay", ex -> answer(ex, 400, "{\"status\":400,\"message\":\"Insufficient balance\"}"));
        server.start();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
        server.stop(0);
    }

    private static void answer(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Sends through ApiClient and idles the main looper until the callback answers: "OK body" or "ERR message". */
    private static String call(String url, int method, String body, HashMap<String, String> headers) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<String> got = new AtomicReference<>();
        ApiClient.sendRequest(context, url, method, body, new HashMap<>(), headers, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                got.set("OK " + response);
            }

            @Override
            public void onError(String message) {
                got.set("ERR " + message);
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (got.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return got.get();
    }

    @Test
    public void requestsReachTheLocalServerWithPathBodyAndHeaders() throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer T1");
        String got = call("https://login.portal.example/api/echo?from=2024-01-01", 1, "{\"amount\":100}", headers);
        JSONObject echo = new JSONObject(got.substring(3));
        assertEquals("POST", echo.getString("method"));
        assertEquals("/api/echo", echo.getString("path"));
        assertEquals("from=2024-01-01", echo.getString("query"));
        assertEquals("Bearer T1", echo.getString("auth"));
        assertEquals("{\"amount\":100}", echo.getString("body"));

        assertEquals("GET", new JSONObject(call("https://other.example:8443/api/echo", 0, null, null).substring(3))
                .getString("method"));
    }

    @Test
    public void anErrorAnswerPassesTheServersMessage() throws Exception {
        assertEquals("ERR Insufficient balance", call("https://login.portal.example/api/pay", 1, "{}", new HashMap<>()));
    }
}
