package app.util;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** For tests: the requests the app has sent through ApiClient whose answers have not yet been delivered. */
public final class Requests {
    private Requests() {
    }

    /**
     * Volley keeps a request among the queue's current ones until its answer is delivered; listing them
     * through cancelAll with a filter that cancels none leaves them untouched.
     */
    public static List<String> open() {
        List<String> urls = new ArrayList<>();
        ApiClient.getQueue(RuntimeEnvironment.getApplication()).cancelAll(request -> {
            urls.add(request.getUrl());
            return false;
        });
        return urls;
    }

    public static boolean allAnswered() {
        return open().isEmpty();
    }
}
