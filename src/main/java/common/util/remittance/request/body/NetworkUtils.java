package common.util.remittance.request.body;

import org.json.JSONException;
import org.json.JSONObject;

import app.dmt.model.ChannelItem;

/** JSON request bodies of the remittance (money-transfer) endpoints. */
public class NetworkUtils {

    /** {"channel": id}: the channel a sender lookup, balance or beneficiary list is for. */
    public static String getRequestBodyFormat1(ChannelItem channel) throws JSONException {
        return new JSONObject().put("channel", channel == null ? "" : channel.id).toString();
    }

    /** The same body, under the name the lookup listener uses. */
    public static String toJson(ChannelItem channel) throws JSONException {
        return getRequestBodyFormat1(channel);
    }

    /** register-sender: the sender's mobile, names and address on a channel. */
    public static String getRequestBodyFormat2(String mobile, String firstName, String lastName, String address,
                                               String channel) throws JSONException {
        return new JSONObject().put("mobile", mobile).put("first_name", firstName).put("last_name", lastName)
                .put("address", address).put("channel", channel).toString();
    }

    /** register-beneficiary; with transfer set the server also checks the account (penny drop). */
    public static String buildRegisterRequest(String senderMobile, String accountNumber, String ifsc, String beneficiaryMobile,
                                              String holderName, String channel, boolean transfer) throws JSONException {
        return new JSONObject().put("sender_mobile_number", senderMobile).put("beneficiary_account_number", accountNumber)
                .put("beneficiary_ifsc_code", ifsc).put("beneficiary_mobile_number", beneficiaryMobile)
                .put("beneficiary_name", holderName).put("channel", channel).put("validate", transfer).toString();
    }

    /** verify-otp for a sender, or for a beneficiary when forBeneficiary is set. */
    public static String buildVerifyOtpBody(String mobile, String channel, String beneficiaryId, String otp,
                                            boolean forBeneficiary) throws JSONException {
        return new JSONObject().put("mobile", mobile).put("channel", channel).put("beneficiary_id", beneficiaryId)
                .put("otp", otp).put("for_beneficiary", forBeneficiary).toString();
    }

    /** transfer-fund-full: amount to a beneficiary, IMPS when isImps, with the service charge shown. */
    public static String getTransferRequestBody(String senderMobile, int amount, String beneficiaryId, String channel,
                                                boolean isImps, double serviceCharge) throws JSONException {
        return new JSONObject().put("sender_mobile_number", senderMobile).put("amount", amount)
                .put("beneficiary_id", beneficiaryId).put("channel", channel).put("is_imps", isImps)
                .put("service_charge", serviceCharge).toString();
    }
}
