package c.i.e.x0.d;

import android.content.Context;

import app.network.NetworkUtils;

/**
 * The app's network check and JSON request bodies under the short names the screens call them by
 * (code the build had merged into one class). Each body is the JSON object of its arguments under
 * the keys named here; the stand-in server's routes read those keys.
 */
public class h_2 extends NetworkUtils {

    /** Whether a network is connected; checked before every request. */
    public static boolean b1(Context context) { return isNetworkAvailable(context); }
    public static boolean X0(Context context) { return isNetworkAvailable(context); }
    public static boolean Y0(Context context) { return isNetworkAvailable(context); }

    /** A report query: status filter and the date range. */
    public static String f0(Object status, String fromDate, String toDate) {
        return json("status", status, "from_date", fromDate, "to_date", toDate);
    }

    public static String X(Object status, String fromDate, String toDate) { return f0(status, fromDate, toDate); }

    /** A report query with a type (method, period, response type) beside the status filter. */
    public static String j0(Object type, Object status, String fromDate, String toDate) {
        return json("type", type, "status", status, "from_date", fromDate, "to_date", toDate);
    }

    public static String A0(Object type, Object status, String fromDate, String toDate) { return j0(type, status, fromDate, toDate); }

    /** An OTP request for a mobile number, with its purpose. */
    public static String E0(String mobile, String purpose) { return mobileOtpRequestBody(mobile, purpose); }
    public static String I0(String mobile, String purpose) { return mobileOtpRequestBody(mobile, purpose); }

    /** An OTP check for a mobile number, with its purpose. */
    public static String q1(String mobile, String otp, String purpose) {
        return json("mobile", mobile, "otp", otp, "purpose", purpose);
    }

    /** An OTP check of an insurance enquiry, with the enquiry's ids. */
    public static String O0(String mobile, String otp, Object requestId, Object referenceNumber, Object sessionId) {
        return json("mobile", mobile, "otp", otp, "request_id", requestId, "reference_number", referenceNumber, "session_id", sessionId);
    }

    /** A customer's bank details (the whole customer object) at a step of the form. */
    public static String W(Object customer, String source, int step) {
        return json("customer", customer, "source", source, "step", step);
    }

    /** A wallet top-up by card: amount and the chosen charge. */
    public static String x0(int amount, Object chargeCode, double chargeAmount) {
        return json("amount", amount, "charge_code", chargeCode, "charge_amount", chargeAmount);
    }

    /** A wallet top-up request by bank transfer. */
    public static String y0(Object walletType, int amount, int mode, String bankName, String date, String transferType, String remark) {
        return json("wallet_type", walletType, "amount", amount, "mode", mode, "bank_name", bankName, "date", date,
                "transfer_type", transferType, "remark", remark);
    }

    /** A DTH recharge. */
    public static String o0(int amount, String subscriberId, Object planId, int offerId, String source, String type) {
        return json("amount", amount, "subscriber_id", subscriberId, "plan_id", planId, "offer_id", offerId, "source", source, "type", type);
    }

    /** A card status change. */
    public static String z1(String remark, String cardRefNo, String status, String reason, String otp, String referenceId) {
        return json("remark", remark, "card_ref_no", cardRefNo, "status", status, "reason", reason, "otp", otp, "reference_id", referenceId);
    }

    /** Processing of a physical card order. */
    public static String v0(String orderId) { return json("order_id", orderId); }

    /** The result of a micro-ATM withdrawal, reported to the server with its checksum. */
    public static String e0(Object txnAmount, String transactionRef, String agentId, String mobile, String checksum, boolean success,
                            String status, String amount, String orderId, String bankName, String accountNumber, String ifsc,
                            String aadhaar, String bankId, String deviceId, String latitude, String longitude) {
        return json("transaction_amount", txnAmount, "transaction_ref", transactionRef, "agent_id", agentId, "mobile", mobile,
                "checksum", checksum, "success", success, "status", status, "amount", amount, "order_id", orderId,
                "bank_name", bankName, "account_number", accountNumber, "ifsc", ifsc, "aadhaar", aadhaar, "bank_id", bankId,
                "device_id", deviceId, "latitude", latitude, "longitude", longitude);
    }

    /** A LIC premium payment: the policy screen's values in order, the source and a remark. */
    public static String Z(Object policy, Object amount, Object mobile, String source, String remark, Object operator, Object name, Object email) {
        return json("policy_number", policy, "amount", amount, "mobile", mobile, "source", source, "remark", remark,
                "operator", operator, "name", name, "email", email);
    }

    /** An insurance policy request: the proposal form's values in the order the form sends them. */
    public static String k0(Object a, Object b, Object c, Object d, Object e, Object f, Object g, Object h, Object i,
                            Object j, Object k, Object l, Object m, Object n, Object o, Object p, Object q, Object r) {
        return json("proposal", java.util.Arrays.asList(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r));
    }
}
