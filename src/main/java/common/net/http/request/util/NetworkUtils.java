package common.net.http.request.util;

/**
 * Connectivity checks and request bodies under the name some callers import (see app.network.NetworkUtils);
 * each body builder gives the JSON object of its arguments under the keys named in it.
 */
public class NetworkUtils extends app.network.NetworkUtils {

    public static String buildCardPaymentRequest(String cardholderName, String mobileNumber, String cardNumber,
                String amount, String remark, String cardType, String appName) {
        return json("cardholder_name", cardholderName, "mobile_number", mobileNumber, "card_number", cardNumber,
                "amount", amount, "remark", remark, "card_type", cardType, "app_name", appName);
    }
}
