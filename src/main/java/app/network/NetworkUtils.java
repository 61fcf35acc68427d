package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collection;

import app.main.core.model.ServiceAccess;
import app.util.ResponseParser;
import app.util.SessionManager;

/**
 * Connectivity checks, the service-access check and the JSON bodies of requests. The other NetworkUtils
 * names extend this one. Each body builder gives the JSON object of its arguments under the keys named
 * in it (the stand-in server's routes read those keys).
 */
public class NetworkUtils {

    private static final Gson GSON = new Gson();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Whether the agent may use service serviceId, after the last service-access answer (kept by the home
     * screen as KEY_All_Service_response). No answer, or no entry for the service, means no access.
     */
    public static boolean hasServiceAccess(Context context, int serviceId) {
        new SessionManager(context);
        String answer = SessionManager.preferences.getString("KEY_All_Service_response", "");
        for (ServiceAccess access : ResponseParser.list(answer, ServiceAccess.class)) {
            if (String.valueOf(serviceId).equals(access.serviceId)) return access.accessible;
        }
        return false;
    }

    /** Whether the micro-ATM access answer (KEY_matm_Service_response) grants provider. */
    public static boolean hasProvider(Context context, String provider) {
        new SessionManager(context);
        String answer = SessionManager.preferences.getString("KEY_matm_Service_response", "");
        for (ServiceAccess access : ResponseParser.list(answer, ServiceAccess.class)) {
            if (provider.equalsIgnoreCase(access.provider)) return access.accessible;
        }
        return false;
    }

    /** A JSON object of key, value pairs; objects and lists go in as JSON, null as null. */
    protected static String json(Object... keysAndValues) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                Object value = keysAndValues[i + 1];
                if (value == null) {
                    value = JSONObject.NULL;
                } else if (value instanceof Collection) {
                    value = new JSONArray(GSON.toJson(value));
                } else if (!(value instanceof String || value instanceof Number || value instanceof Boolean)) {
                    value = new JSONObject(GSON.toJson(value));
                }
                body.put((String) keysAndValues[i], value);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return body.toString();
    }

    /** A customer's bank details (the whole customer object) at a step of the form. */
    public static String buildBankDetailsBody(Object customer, String source, int step) {
        return json("customer", customer, "source", source, "step", step);
    }

    /** A wallet top-up request by bank transfer. */
    public static String buildBankDepositBody(Object walletType, int amount, int mode, String bankName, String date,
                String transferType, String remark) {
        return json("wallet_type", walletType, "amount", amount, "mode", mode, "bank_name", bankName, "date", date,
                "transfer_type", transferType, "remark", remark);
    }

    /** A bill fetch (amount 0) or payment: the biller, the amount, the customer's mobile and the biller's inputs with their values. */
    public static String buildBillFetchRequest(String billerId, Object amount, String customerMobile, Collection<?> inputs) {
        return json("biller_id", billerId, "amount", amount, "customer_mobile", customerMobile, "biller_inputs", inputs);
    }

    public static String buildBillPaymentRequest(String billerId, String amount, String customerMobile, Collection<?> inputs) {
        return buildBillFetchRequest(billerId, amount, customerMobile, inputs);
    }

    /** A card status change. */
    public static String buildCardStatusBody(String remark, String cardRefNo, String status, String reason, String otp,
                String referenceId) {
        return json("remark", remark, "card_ref_no", cardRefNo, "status", status, "reason", reason, "otp", otp,
                "reference_id", referenceId);
    }

    public static String buildDepositBody(int amount, Object chargeId, double chargeAmount, String upiId) {
        return json("amount", amount, "charge_id", chargeId, "charge_amount", chargeAmount, "upi_id", upiId);
    }

    /** A wallet top-up by card or QR order: amount and the chosen charge. */
    public static String buildDepositChargeBody(int amount, Object chargeCode, double chargeAmount) {
        return json("amount", amount, "charge_code", chargeCode, "charge_amount", chargeAmount);
    }

    /** A DTH recharge. */
    public static String buildDthRechargeBody(int amount, String subscriberId, Object planId, int offerId, String source,
                String type) {
        return json("amount", amount, "subscriber_id", subscriberId, "plan_id", planId, "offer_id", offerId,
                "source", source, "type", type);
    }

    public static String buildEmailOtpRequestBody(String mobile, String email) {
        return json("mobile", mobile, "email", email);
    }

    public static String buildEmailOtpVerifyBody(String mobile, String mobileOtp, String email, Object emailOtp) {
        return json("mobile", mobile, "mobile_otp", mobileOtp, "email", email, "email_otp", emailOtp);
    }

    /** An OTP check of an insurance enquiry, with the enquiry's ids. */
    public static String buildInsuranceOtpVerifyBody(String mobile, String otp, Object requestId, Object referenceNumber,
                Object sessionId) {
        return json("mobile", mobile, "otp", otp, "request_id", requestId, "reference_number", referenceNumber,
                "session_id", sessionId);
    }

    /** An insurance policy request: the proposal form's values in the order the form sends them. */
    public static String buildInsuranceProposalBody(Object a, Object b, Object c, Object d, Object e, Object f, Object g,
                Object h, Object i, Object j, Object k, Object l, Object m, Object n, Object o, Object p, Object q, Object r) {
        return json("proposal", Arrays.asList(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r));
    }

    /** A LIC premium payment: the policy screen's values in order, the source and a remark. */
    public static String buildLicPremiumBody(Object policy, Object amount, Object mobile, String source, String remark,
                Object operator, Object name, Object email) {
        return json("policy_number", policy, "amount", amount, "mobile", mobile, "source", source, "remark", remark,
                "operator", operator, "name", name, "email", email);
    }

    public static String buildMobileOtpRequestBody(Object mobile) {
        return json("mobile", mobile);
    }

    public static String buildMobileOtpVerifyBody(Object mobile, Object mobileOtp) {
        return json("mobile", mobile, "mobile_otp", mobileOtp);
    }

    public static String buildOtpRequestBody(String email, String otp, String purpose) {
        return json("email", email, "otp", otp, "purpose", purpose);
    }

    public static String buildOtpRequestBody(String cardholderName, String mobileNumber, String cardNumber,
                String amount, String remark, String cardType, String appName) {
        return json("cardholder_name", cardholderName, "mobile_number", mobileNumber, "card_number", cardNumber,
                "amount", amount, "remark", remark, "card_type", cardType, "app_name", appName);
    }

    public static String buildPaymentRequestBody(String cardholderName, String mobileNumber, String cardNumber,
                String amount, String remark, String cardType, String appName, String otp, String referenceId) {
        return json("cardholder_name", cardholderName, "mobile_number", mobileNumber, "card_number", cardNumber,
                "amount", amount, "remark", remark, "card_type", cardType, "app_name", appName, "otp", otp,
                "reference_id", referenceId);
    }

    public static String buildPersonalDetailRequest(app.model.B2bUser user, String latitude, String longitude) {
        return json("user", user, "latitude", latitude, "longitude", longitude);
    }

    /** Processing of a physical card order. */
    public static String buildPhysicalCardProcessBody(String orderId) {
        return json("order_id", orderId);
    }

    /** A purchase of the services shop: the product (or combo), its prices, how it is paid and where it goes. */
    public static String buildPurchaseRequest(String productId, int coins, int amount, boolean isCombo, boolean payWithCoins,
                Boolean isAddressRequired, String address, String source) {
        return json("product_id", productId, "coins", coins, "amount", amount, "is_combo", isCombo,
                "pay_with_coins", payWithCoins, "is_address_required", isAddressRequired, "address", address, "source", source);
    }

    public static String buildRegisterRequest(String senderMobile, String accountNumber, String ifsc, String bankCode,
                String accountName, Object channel, boolean validate) {
        return json("sender_mobile", senderMobile, "account_number", accountNumber, "ifsc", ifsc,
                "bank_code", bankCode, "account_name", accountName, "channel", channel, "validate", validate);
    }

    public static String buildRegisterSenderBody(Object mobile, Object firstName, Object lastName, Object address,
                Object channelId) {
        return json("mobile", mobile, "first_name", firstName, "last_name", lastName, "address", address,
                "channel_id", channelId);
    }

    public static String buildRegistrationBody(app.model.B2bUser user) {
        return json("user", user);
    }

    public static String buildReportRequestBody(int status, String fromDate, String toDate) {
        return json("status", status, "from_date", fromDate, "to_date", toDate);
    }

    public static String buildRequestBody(int status, String fromDate, String toDate) {
        return json("status", status, "from_date", fromDate, "to_date", toDate);
    }

    public static String buildRequestBody(String search, String fromDate, String toDate) {
        return json("search", search, "from_date", fromDate, "to_date", toDate);
    }

    /** A payment link's request: the amount and the customer it goes to. */
    public static String buildRequestBody(String amount, String name, String mobile, String description, String email) {
        return json("amount", amount, "name", name, "mobile", mobile, "description", description, "email", email);
    }

    public static String buildSavingAccountOtpBody(String firstName, String lastName, String dateOfBirth,
                String pinCode, String pinCodeId, String email, String mobileNumber, String panNumber, String income,
                String houseOf, String customerStatus, String maritalStatus, String nomineeName, String nomineeDob,
                String relationId, String nomineePinCode, String nomineePinCodeId, String nomineeAddress1,
                String nomineeAddress2, String nomineeAddress3, String state, String city) {
        return json("first_name", firstName, "last_name", lastName, "date_of_birth", dateOfBirth, "pin_code", pinCode,
                "pin_code_id", pinCodeId, "email", email, "mobile_number", mobileNumber, "pan_number", panNumber,
                "income", income, "house_of", houseOf, "customer_status", customerStatus,
                "marital_status", maritalStatus, "nominee_name", nomineeName, "nominee_dob", nomineeDob,
                "relation_id", relationId, "nominee_pin_code", nomineePinCode,
                "nominee_pin_code_id", nomineePinCodeId, "nominee_address1", nomineeAddress1,
                "nominee_address2", nomineeAddress2, "nominee_address3", nomineeAddress3, "state", state, "city", city);
    }

    /** The result of a micro-ATM or mPOS transaction, reported to the server with its checksum. */
    public static String buildTransactionResultBody(Object txnAmount, String transactionRef, String agentId, String mobile,
                String checksum, boolean success, String status, String amount, String orderId, String bankName,
                String accountNumber, String ifsc, String aadhaar, String bankId, String deviceId, String latitude,
                String longitude) {
        return json("transaction_amount", txnAmount, "transaction_ref", transactionRef, "agent_id", agentId,
                "mobile", mobile, "checksum", checksum, "success", success, "status", status, "amount", amount,
                "order_id", orderId, "bank_name", bankName, "account_number", accountNumber, "ifsc", ifsc,
                "aadhaar", aadhaar, "bank_id", bankId, "device_id", deviceId, "latitude", latitude,
                "longitude", longitude);
    }

    public static String buildTransferRequest(String mobileNumber, int amount, String beneficiaryId, Object channelId,
                boolean cashWithdrawal, double serviceCharge) {
        return json("mobile_number", mobileNumber, "amount", amount, "beneficiary_id", beneficiaryId,
                "channel_id", channelId, "cash_withdrawal", cashWithdrawal, "service_charge", serviceCharge);
    }

    /** A report query with a type (method, period, response type) beside the status filter. */
    public static String buildTypedReportRequestBody(Object type, Object status, String fromDate, String toDate) {
        return json("type", type, "status", status, "from_date", fromDate, "to_date", toDate);
    }

    public static String cardRequestBody(String search, String fromDate, String toDate) {
        return json("search", search, "from_date", fromDate, "to_date", toDate);
    }

    public static String emailOtpRequestBody(String email, String purpose) {
        return json("email", email, "purpose", purpose);
    }

    public static String mobileOtpRequestBody(String mobile, String purpose) {
        return json("mobile", mobile, "purpose", purpose);
    }

    /** An OTP check for a mobile number, with its purpose. */
    public static String mobileOtpVerifyBody(String mobile, String otp, String purpose) {
        return json("mobile", mobile, "otp", otp, "purpose", purpose);
    }

    /** The body of a request that sends nothing but the caller's identity (an empty JSON object). */
    public static String getRequestBody() {
        return "{}";
    }
}
