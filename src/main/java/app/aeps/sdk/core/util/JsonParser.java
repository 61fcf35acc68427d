package app.aeps.sdk.core.util;

import aeps.sdk.core.feature.model.TransactionResponse;

import app.main.core.data.model.AepsUser;
import app.aeps.sdk.core.model.ChannelInfo;
import app.util.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the AEPS answers: {"status", "message", "service_response_code": 200 on success,
 * "service_response_data": {"action_data": ...}}; success, message and payload as app.util.ResponseParser
 * reads them, the AEPS lists and the transaction from action_data.
 */
public class JsonParser {

    public static boolean isSuccess(String response) {
        return ResponseParser.isSuccess(response);
    }

    /**
     * service_response_data as JSON text, the object whose action_data the screens read (an answer that
     * also lists its items under "data" is read by its AEPS part); else the payload ResponseParser reads.
     */
    public static String getData(String response) {
        try {
            JSONObject data = new JSONObject(response).optJSONObject("service_response_data");
            if (data != null) return data.toString();
        } catch (JSONException | NullPointerException e) {
            return null;
        }
        return ResponseParser.getData(response);
    }

    public static String extractData(String response) {
        return getData(response);
    }

    public static boolean hasData(String response) {
        return getData(response) != null;
    }

    public static String getErrorMessage(String response) {
        return ResponseParser.getErrorMessage(response);
    }

    public static String extractError(String response) {
        return getErrorMessage(response);
    }

    /** A cached answer's data, kept as getData gave it. */
    public static String decodeResponse(String cached) {
        return cached;
    }

    public static String decode(String cached) {
        return decodeResponse(cached);
    }

    static JSONArray actionData(String response) throws JSONException {
        return new JSONObject(getData(response)).getJSONArray("action_data");
    }

    public static ArrayList<ChannelInfo> parseChannels(String response) throws JSONException {
        ArrayList<ChannelInfo> channels = new ArrayList<>();
        JSONArray array = actionData(response);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            ChannelInfo channel = new ChannelInfo();
            channel.channelId = item.getString("channel_id");
            channel.channelName = item.getString("channel_name");
            channel.resendOtpFlag = item.optString("resend_otp_flag", "false");
            channel.isXml = item.optString("is_xml", "true");
            channel.fType = item.optString("f_type", "2");
            channels.add(channel);
        }
        return channels;
    }

    public static ArrayList<AepsUser> parseUserDetails(String response) throws JSONException {
        ArrayList<AepsUser> users = new ArrayList<>();
        JSONArray array = actionData(response);
        for (int i = 0; i < array.length(); i++) {
            AepsUser user = new AepsUser();
            user.channelId = array.getJSONObject(i).getString("channel_id");
            user.status = array.getJSONObject(i).getString("status");
            users.add(user);
        }
        return users;
    }

    /** The transaction in action_data of an initiate answer; null when there is none. */
    public static TransactionResponse parseTransaction(String response) throws JSONException {
        JSONObject data = new JSONObject(getData(response)).optJSONObject("action_data");
        return data == null ? null : new TransactionResponse(data);
    }
}
