package network;

import com.google.gson.Gson;

/**
 * Connectivity checks and request bodies under the name some callers import (see app.network.NetworkUtils);
 * each body builder gives the JSON object of its arguments under the keys named in it.
 */
public class NetworkUtils extends app.network.NetworkUtils {

    private static final Gson GSON = new Gson();

    public static String buildAccountRequestBody(String openingBalance, String accountType, String name, String mobile,
                String email, String shopName, String address) {
        return json("opening_balance", openingBalance, "account_type", accountType, "name", name, "mobile", mobile,
                "email", email, "shop_name", shopName, "address", address);
    }

    public static String buildRechargeBody(int amount, String mobile, String remark, boolean isSale, String provider) {
        return json("amount", amount, "mobile", mobile, "remark", remark, "is_sale", isSale, "provider", provider);
    }

    public static String buildReportRequestBody(int pageIndex, int status, String fromDate, String toDate) {
        return json("page_index", pageIndex, "status", status, "from_date", fromDate, "to_date", toDate);
    }

    /** A channel, list or other object as JSON. */
    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
