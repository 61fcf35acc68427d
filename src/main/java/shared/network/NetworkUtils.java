package shared.network;

/**
 * Connectivity checks and request bodies under the name some callers import (see app.network.NetworkUtils);
 * each body builder gives the JSON object of its arguments under the keys named in it.
 */
public class NetworkUtils extends app.network.NetworkUtils {

    public static String buildRegisterBody(String mobileNumber, String password) {
        return json("mobile_number", mobileNumber, "password", password);
    }

    public static String buildReportRequestBody(int status, String fromDate, String toDate) {
        return json("status", status, "from_date", fromDate, "to_date", toDate);
    }

    public static String buildVerifyOtpBody(String otp, String password, String inviteCode, String userTypeId,
                String insertedById, String addedPartnerId, String loginPin) {
        return json("otp", otp, "password", password, "invite_code", inviteCode, "user_type_id", userTypeId,
                "inserted_by_id", insertedById, "added_partner_id", addedPartnerId, "login_pin", loginPin);
    }
}
