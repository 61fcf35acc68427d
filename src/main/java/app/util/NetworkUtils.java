package app.util;

/**
 * Connectivity checks and request bodies under the name some callers import (see app.network.NetworkUtils);
 * each body builder gives the JSON object of its arguments under the keys named in it.
 */
public class NetworkUtils extends app.network.NetworkUtils {

    public static String buildReportRequestBody(int status, String fromDate, String toDate) {
        return json("status", status, "from_date", fromDate, "to_date", toDate);
    }

    public static String toRequestBody(String search) {
        return json("search", search);
    }
}
