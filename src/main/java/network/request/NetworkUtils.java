package network.request;

/**
 * Connectivity checks and request bodies under the name some callers import (see app.network.NetworkUtils);
 * each body builder gives the JSON object of its arguments under the keys named in it.
 */
public class NetworkUtils extends app.network.NetworkUtils {

    public static String buildOtpRequestBody(String mobile, String purpose) {
        return json("mobile", mobile, "purpose", purpose);
    }

    public static String buildRequestBody(String requestData) {
        return json("request_data", requestData);
    }
}
