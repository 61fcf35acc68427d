package common.network;

import com.google.gson.Gson;

/**
 * Connectivity checks and request bodies under the name some callers import (see app.network.NetworkUtils);
 * each body builder gives the JSON object of its arguments under the keys named in it.
 */
public class NetworkUtils extends app.network.NetworkUtils {

    private static final Gson GSON = new Gson();

    public static String buildBankAccountBody(Object bankName, Object bankCode, String ifsc, String accountNumber,
                String accountName, Object mobileNumber, boolean isSelf) {
        return json("bank_name", bankName, "bank_code", bankCode, "ifsc", ifsc, "account_number", accountNumber,
                "account_name", accountName, "mobile_number", mobileNumber, "is_self", isSelf);
    }

    public static String buildConfirmRequestBody(String otp, String mobile, String amount, String latitude,
                String longitude, String gatewayCharge, String totalAmount, boolean fromMobikwik) {
        return json("otp", otp, "mobile", mobile, "amount", amount, "latitude", latitude, "longitude", longitude,
                "gateway_charge", gatewayCharge, "total_amount", totalAmount, "from_mobikwik", fromMobikwik);
    }

    public static String buildDepositBody(int amount, Object chargeId, double chargeAmount) {
        return json("amount", amount, "charge_id", chargeId, "charge_amount", chargeAmount);
    }

    public static String buildOtpVerifyRequestBody(String mobile, String amount, String otp, boolean fromMobikwik,
                String email, String name) {
        return json("mobile", mobile, "amount", amount, "otp", otp, "from_mobikwik", fromMobikwik, "email", email,
                "name", name);
    }

    public static String buildRechargeBody(String tId, String bankRrn, String userId, String ftr, String sig,
                boolean rollHash, String fingData, String transactionId, String cardName, String param1,
                String param2, String cardType, String param3, String param4, String param5, String param6,
                String txnMessage) {
        return json("t_id", tId, "bank_rrn", bankRrn, "user_id", userId, "ftr", ftr, "sig", sig,
                "roll_hash", rollHash, "fing_data", fingData, "transaction_id", transactionId, "card_name", cardName,
                "param1", param1, "param2", param2, "card_type", cardType, "param3", param3, "param4", param4,
                "param5", param5, "param6", param6, "txn_message", txnMessage);
    }

    public static String buildRequestBody(String requestData) {
        return json("request_data", requestData);
    }

    public static String buildRequestBody(String mobileNumber, String purpose) {
        return json("mobile_number", mobileNumber, "purpose", purpose);
    }

    public static String buildRequestBody(Object requestData, String otp, String purpose) {
        return json("request_data", requestData, "otp", otp, "purpose", purpose);
    }

    public static String buildResendOtpRequest(String billerId, String billerCategory,
                java.util.ArrayList requestParams, String param1, String param2, String param3, String param4,
                String param5, String param6, String param7, String param8) {
        return json("biller_id", billerId, "biller_category", billerCategory, "request_params", requestParams,
                "param1", param1, "param2", param2, "param3", param3, "param4", param4, "param5", param5,
                "param6", param6, "param7", param7, "param8", param8);
    }

    public static String buildTopupRequestBody(String name, String amount, String mobile, String email,
                boolean fromMobikwik) {
        return json("name", name, "amount", amount, "mobile", mobile, "email", email, "from_mobikwik", fromMobikwik);
    }

    public static String buildTransactionRequest(String appName, String billerId, String billerCategory,
                String userCode, java.util.ArrayList requestParams, String serviceId, String agentId,
                String sessionToken, String otp, String mobileNo) {
        return json("app_name", appName, "biller_id", billerId, "biller_category", billerCategory,
                "user_code", userCode, "request_params", requestParams, "service_id", serviceId, "agent_id", agentId,
                "session_token", sessionToken, "otp", otp, "mobile_no", mobileNo);
    }

    public static String buildVerificationBody(String billerId, String terminalId, String param1, String param2,
                String param3, String param4, String param5) {
        return json("biller_id", billerId, "terminal_id", terminalId, "param1", param1, "param2", param2,
                "param3", param3, "param4", param4, "param5", param5);
    }

    /** A channel, list or other object as JSON. */
    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /** value, or fallback when value is null or blank. */
    public static String valueOrDefault(String value, String fallback) {
        return value == null || value.trim().isEmpty() ? fallback : value;
    }
}
