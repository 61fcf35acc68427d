package app.aeps.util;

/** The answer of one ApiClient request under the name some callers use; see app.util.ResponseCallback. */
public interface ApiCallback extends app.util.ResponseCallback {
}
