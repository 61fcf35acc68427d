package network.util;

/**
 * Connectivity checks and request bodies under the name some callers import (see app.network.NetworkUtils);
 * each body builder gives the JSON object of its arguments under the keys named in it.
 */
public class NetworkUtils extends app.network.NetworkUtils {

    public static String buildCmsRequestBody(String billerId, String billerCategory,
                java.util.ArrayList requestParams, String param1, String param2, String param3, String param4,
                String param5, String param6, String param7, String param8) {
        return json("biller_id", billerId, "biller_category", billerCategory, "request_params", requestParams,
                "param1", param1, "param2", param2, "param3", param3, "param4", param4, "param5", param5,
                "param6", param6, "param7", param7, "param8", param8);
    }

    public static String buildReportRequestBody(int status, String fromDate, String toDate) {
        return json("status", status, "from_date", fromDate, "to_date", toDate);
    }
}
