package app.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import in.lorvitor.app.R;

/**
 * The app's one HTTP client, over Volley. request(context, url, method, body, params, headers, callback):
 * method 0 = GET, 1 = POST (Volley's Request.Method), body a JSON string (null or empty: params go as a form),
 * headers as given. The callback's onSuccess gets the response body, onError a message: the server's own
 * message when an error answer has a body. The other names callers use are the same call.
 * When the system property lorvitor.base.url is set, the scheme, host and port of every URL are replaced by it.
 */
public class ApiClient {

    public static final String TAG = "ApiClient";
    /** Scheme, host and port that replace those of every URL when set (points the app at a local server). */
    public static final String BASE_URL_PROPERTY = "lorvitor.base.url";
    private static final int TIMEOUT_MS = 60000;

    /** Makes the error listener of a request. */
    public interface ErrorListenerFactory {
        Response.ErrorListener create(Context context, ResultCallback callback);
    }

    /**
     * Error listener of every request. Part start may set it to app.util.ErrorResponseListener::new
     * (a 401 then ends the session); the default passes the server's message on.
     */
    public static ErrorListenerFactory errorListeners = ServerMessageErrorListener::new;

    private static RequestQueue queue;
    private static Context queueContext;

    public ApiClient() {
    }

    /** The queue of the running application (a new application, as in each test, gets its own). */
    static synchronized RequestQueue getQueue(Context context) {
        Context application = context.getApplicationContext();
        if (queue == null || queueContext != application) {
            if (queue != null) queue.stop();
            queue = Volley.newRequestQueue(application);
            queueContext = application;
        }
        return queue;
    }

    /** The URL with scheme, host and port replaced by the base-URL setting, when it is set. */
    public static String resolve(String url) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.isEmpty() || url == null) return url;
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getAuthority() == null) return url;
        String rest = url.substring(uri.getScheme().length() + 3 + uri.getEncodedAuthority().length());
        // a space in a path segment (a date such as "05 Mar 2024") goes out encoded, as Android's HTTP client sends it
        return (base.replaceAll("/+$", "") + rest).replace(" ", "%20");
    }

    public static void request(Context context, String url, int method, String body, Map<String, String> params,
                               Map<String, String> headers, ResponseCallback callback) {
        String target = resolve(url);
        Log.d(TAG, method + " " + target);
        StringRequest request = new StringRequest(method, target, callback::onSuccess,
                errorListeners.create(context, forward(callback))) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                if (body == null || body.isEmpty()) return super.getBody();
                return body.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                return body == null || body.isEmpty() ? super.getBodyContentType() : "application/json; charset=utf-8";
            }

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers == null ? new HashMap<>() : headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The body is read as UTF-8 when the server names no charset.
                return Response.success(new String(response.data,
                                java.nio.charset.Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8"))),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        send(context, request);
    }

    public static void sendRequest(Context context, String url, int method, String body, Map<String, String> params,
                                   Map<String, String> headers, ResponseCallback callback) {
        request(context, url, method, body, params, headers, callback);
    }

    public static void execute(Context context, String url, int method, String body, Map<String, String> params,
                               Map<String, String> headers, ResponseCallback callback) {
        request(context, url, method, body, params, headers, callback);
    }

    public static void makeRequest(Context context, String url, int method, String body, Map<String, String> params,
                                   Map<String, String> headers, ResponseCallback callback) {
        request(context, url, method, body, params, headers, callback);
    }

    public static void post(Context context, String url, int method, String body, Map<String, String> params,
                            Map<String, String> headers, ResponseCallback callback) {
        request(context, url, method, body, params, headers, callback);
    }

    public static void postRequest(Context context, String url, int method, String body, Map<String, String> params,
                                   Map<String, String> headers, ResponseCallback callback) {
        request(context, url, method, body, params, headers, callback);
    }

    public static void send(Context context, String url, int method, String body, Map<String, String> params,
                            Map<String, String> headers, ResponseCallback callback) {
        request(context, url, method, body, params, headers, callback);
    }

    public static void get(Context context, String url, int method, String body, Map<String, String> params,
                           Map<String, String> headers, ResponseCallback callback) {
        request(context, url, method, body, params, headers, callback);
    }

    public static void RequestApi(Context context, String url, int method, String body, Map<String, String> params,
                                  Map<String, String> headers, ResponseCallback callback) {
        request(context, url, method, body, params, headers, callback);
    }

    /** POSTs file as multipart/form-data under the form field fieldName; length is the file's size. */
    public void uploadFile(Context context, String url, File file, long length, String fieldName,
                           Map<String, String> headers, ResponseCallback callback) {
        String boundary = "----lorvitor" + System.currentTimeMillis();
        byte[] content;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.max(0, length) + 256);
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fieldName
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.write(Files.readAllBytes(file.toPath()));
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            content = out.toByteArray();
        } catch (IOException e) {
            Log.e(TAG, "uploadFile: " + e);
            callback.onError(file.exists() ? e.getMessage() : context.getString(R.string.File_not_found));
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, resolve(url), callback::onSuccess,
                errorListeners.create(context, forward(callback))) {
            @Override
            public byte[] getBody() {
                return content;
            }

            @Override
            public String getBodyContentType() {
                return "multipart/form-data; boundary=" + boundary;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers == null ? new HashMap<>() : headers;
            }
        };
        send(context, request);
    }

    public void upload(Context context, String url, File file, long length, String fieldName,
                       Map<String, String> headers, ResponseCallback callback) {
        uploadFile(context, url, file, length, fieldName, headers, callback);
    }

    private static void send(Context context, Request<String> request) {
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        getQueue(context).add(request);
    }

    private static ResultCallback forward(ResponseCallback callback) {
        return new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(message);
            }
        };
    }

    /** Hands the server's message (ResponseParser.getErrorMessage of the error body) or a plain message on. */
    public static class ServerMessageErrorListener implements Response.ErrorListener {
        private final Context context;
        private final ResultCallback callback;

        public ServerMessageErrorListener(Context context, ResultCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            String message;
            if (error.networkResponse != null && error.networkResponse.data != null
                    && error.networkResponse.data.length > 0) {
                message = ResponseParser.getErrorMessage(new String(error.networkResponse.data, StandardCharsets.UTF_8));
            } else if (error instanceof TimeoutError) {
                message = context.getString(R.string.net_timeout);
            } else if (error instanceof NoConnectionError) {
                message = context.getString(R.string.net_no_connection);
            } else {
                message = context.getString(R.string.net_server_error);
            }
            Log.e(TAG, "onErrorResponse: " + message);
            callback.onFailure(message);
        }
    }
}
