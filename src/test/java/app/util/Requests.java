package app.util;

import org.robolectric.RuntimeEnvironment;

/** For tests: whether every request the app has sent through ApiClient has been answered on the main thread. */
public final class Requests {
    private Requests() {
    }

    /**
     * Volley keeps a request among the queue's current ones until its answer is delivered; counting them
     * through cancelAll with a filter that cancels none leaves them untouched.
     */
    public static boolean allAnswered() {
        int[] open = {0};
        ApiClient.getQueue(RuntimeEnvironment.getApplication()).cancelAll(request -> {
            open[0]++;
            return false;
        });
        return open[0] == 0;
    }
}
