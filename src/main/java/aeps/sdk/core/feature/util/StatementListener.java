package aeps.sdk.core.feature.util;

/** Told when the statement sheet closes; FingerPrintScreen passes an empty one. */
public interface StatementListener {
    default void onDismiss() {
    }
}
