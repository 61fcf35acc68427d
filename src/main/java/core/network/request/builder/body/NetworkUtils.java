package core.network.request.builder.body;

/**
 * Connectivity checks and request bodies under the name some callers import (see app.network.NetworkUtils);
 * each body builder gives the JSON object of its arguments under the keys named in it.
 */
public class NetworkUtils extends app.network.NetworkUtils {

    public static String buildRechargeRequest(int amount, Object mobile, Object operatorId, Object planId,
                String source, String type) {
        return json("amount", amount, "mobile", mobile, "operator_id", operatorId, "plan_id", planId,
                "source", source, "type", type);
    }

    public static String buildTransactionListRequest(int status, String fromDate, String toDate) {
        return json("status", status, "from_date", fromDate, "to_date", toDate);
    }
}
