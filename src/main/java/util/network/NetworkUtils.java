package util.network;

/**
 * Connectivity checks and request bodies under the name the downline withdrawal requests import (see
 * app.network.NetworkUtils); each body builder gives the JSON object of its arguments under the keys named in it.
 */
public class NetworkUtils extends app.network.NetworkUtils {

    /** An approval or decline of a downline's withdrawal request. */
    public static String buildRequestJson(String id, String type, String dateTime, String transactionId, String remark,
                                          String amount) {
        return json("id", id, "type", type, "date_time", dateTime, "transaction_id", transactionId, "remark", remark,
                "amount", amount);
    }
}
