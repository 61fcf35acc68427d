package app.util;

/**
 * The answer of one ApiClient request: onSuccess gets the response body, onError a message.
 * Implementers override the names they use; the other names hand on to them.
 */
public interface ResponseCallback {

    default void onSuccess(String response) {
        onSuccessResponse(response);
    }

    default void onError(String message) {
        onErrorResponse(message);
    }

    default void onSuccessResponse(String response) {
        onResponse(response);
    }

    default void onResponse(String response) {
        onKeyResponse(response);
    }

    default void onKeyResponse(String response) {
    }

    default void onErrorResponse(String message) {
    }

    default void onFailResponse(String error, String description) {
        onErrorResponse(description);
    }
}
