package common.net;

/**
 * Connectivity checks and request bodies under the name some callers import (see app.network.NetworkUtils);
 * each body builder gives the JSON object of its arguments under the keys named in it.
 */
public class NetworkUtils extends app.network.NetworkUtils {

    public static String buildPhysicalCardRequest(Object userName, Object address, Object cardRefNo, int quantity,
                Object status, String date, Object email, Object fullName, String input, Object pan, Object mobile,
                Object nameOnCard, Object accountNo) {
        return json("user_name", userName, "address", address, "card_ref_no", cardRefNo, "quantity", quantity,
                "status", status, "date", date, "email", email, "full_name", fullName, "input", input, "pan", pan,
                "mobile", mobile, "name_on_card", nameOnCard, "account_no", accountNo);
    }

    public static String buildRechargeBody(int amount, String mobile, String remark, boolean isSale, String provider) {
        return json("amount", amount, "mobile", mobile, "remark", remark, "is_sale", isSale, "provider", provider);
    }

    public static String buildRequestBody(int status, String fromDate, String toDate) {
        return json("status", status, "from_date", fromDate, "to_date", toDate);
    }

    public static String buildSaleRequestBody(int amount, Object mobile, Object remark, boolean isSale,
                String provider) {
        return json("amount", amount, "mobile", mobile, "remark", remark, "is_sale", isSale, "provider", provider);
    }

    public static String customerRequestBody(String name, String email, String mobile, String amount,
                String description, String source, Boolean consent) {
        return json("name", name, "email", email, "mobile", mobile, "amount", amount, "description", description,
                "source", source, "consent", consent);
    }
}
