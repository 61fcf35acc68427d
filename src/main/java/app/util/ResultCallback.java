package app.util;

/** Outcome of a request step that yields one value or a failure message (token refresh, error listener). */
public interface ResultCallback {
    void onSuccess(String result);

    void onFailure(String message);
}
