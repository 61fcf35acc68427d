package app.aeps.util;

/** The app's HTTP client under the name some callers import; see app.util.ApiClient. */
public class ApiClient extends app.util.ApiClient {
}
