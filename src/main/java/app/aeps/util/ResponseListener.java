package app.aeps.util;

/** The answer of one ApiClient request under the name the bill payment screens use; see app.util.ResponseCallback. */
public interface ResponseListener extends app.util.ResponseCallback {
}
