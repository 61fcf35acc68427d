package app.dmt.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.dmt.model.BankItem;
import app.dmt.model.Beneficiary;
import app.dmt.model.ChannelItem;
import app.dmt.model.ReportItem2;

/**
 * Reads the money-transfer answers. The envelope ({"status", "message", "data"}) is read by
 * app.util.ResponseParser; this class reads what "data" holds for the DMT endpoints.
 */
public class ResponseParser {

    public static boolean isSuccess(String response) {
        return app.util.ResponseParser.isSuccess(response);
    }

    public static String getErrorMessage(String response) {
        return app.util.ResponseParser.getErrorMessage(response);
    }

    public static String getMessage(String response) {
        return app.util.ResponseParser.getMessage(response);
    }

    private static JSONObject data(String response) throws JSONException {
        JSONObject data = new JSONObject(response).optJSONObject("data");
        return data == null ? new JSONObject() : data;
    }

    private static JSONArray list(String response) throws JSONException {
        JSONArray list = new JSONObject(response).optJSONArray("data");
        return list == null ? new JSONArray() : list;
    }

    private static String text(JSONObject o, String key) {
        return o.isNull(key) ? null : o.optString(key, null);
    }

    /** data.status of a sender or beneficiary registration: REGISTERED, NOTREGISTERED or OTPPENDING. */
    public static String getStatus(String response) throws JSONException {
        return text(data(response), "status");
    }

    public static String getBeneficiaryId(String response) throws JSONException {
        return text(data(response), "beneficiary_id");
    }

    public static boolean isOtpRequired(String response) throws JSONException {
        return data(response).optBoolean("otp_required");
    }

    /** The message of a transfer: data.message (of its first leg when data is a list), else the top-level one. */
    public static String getTransactionMessage(String response) throws JSONException {
        JSONArray legs = new JSONObject(response).optJSONArray("data");
        String message = text(legs != null && legs.length() > 0 ? legs.getJSONObject(0) : data(response), "message");
        return message != null ? message : getMessage(response);
    }

    /** data.balance: what the sender may still send this month. */
    public static double getBalance(String response) throws JSONException {
        return data(response).optDouble("balance", 0);
    }

    public static String getSenderName(String response) throws JSONException {
        JSONObject data = data(response);
        return (data.optString("first_name") + " " + data.optString("last_name")).trim();
    }

    public static double getServiceCharge(String response) throws JSONException {
        return data(response).optDouble("service_charge", 0);
    }

    public static String getTransactionId(String response) throws JSONException {
        return text(data(response), "transaction_id");
    }

    public static ArrayList<ChannelItem> parseChannels(String response) {
        ArrayList<ChannelItem> channels = new ArrayList<>();
        try {
            JSONArray list = list(response);
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                ChannelItem channel = new ChannelItem();
                channel.id = channel.channelId = channel.channelCode = o.optString("id");
                channel.name = o.optString("name");
                channels.add(channel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return channels;
    }

    public static ArrayList<Beneficiary> parseBeneficiaries(String response) {
        ArrayList<Beneficiary> beneficiaries = new ArrayList<>();
        try {
            JSONArray list = list(response);
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                Beneficiary b = new Beneficiary();
                b.id = o.optString("id");
                b.holderName = o.optString("name");
                b.accountNumber = o.optString("account_number");
                b.ifsc = o.optString("ifsc");
                b.bankCode = o.optString("bank_code");
                b.bankName = o.optString("bank_name");
                beneficiaries.add(b);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beneficiaries;
    }

    public static ArrayList<BankItem> parseBanks(String response) {
        ArrayList<BankItem> banks = new ArrayList<>();
        try {
            JSONArray list = list(response);
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                BankItem bank = new BankItem();
                bank.id = o.optString("bank_id");
                bank.name = o.optString("bank_name");
                bank.ifsc = o.optString("ifsc");
                banks.add(bank);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return banks;
    }

    /** One transaction object as get-agent-transaction and the reports send it. */
    public static ReportItem2 parseTransaction(JSONObject o) {
        ReportItem2 t = new ReportItem2();
        t.transactionId = text(o, "transaction_id");
        t.orderId = text(o, "order_id");
        t.referenceNumber = text(o, "reference_number");
        t.status = text(o, "status");
        t.channel = text(o, "channel");
        t.dateTime = text(o, "date_time");
        t.time = t.dateTime;
        t.senderName = text(o, "sender_name");
        t.senderMobileNumber = text(o, "sender_mobile_number");
        t.mobile = t.senderMobileNumber;
        t.beneficiaryName = text(o, "beneficiary_name");
        t.accountNumber = text(o, "account_number");
        t.bankName = text(o, "bank_name");
        t.ifscCode = text(o, "ifsc");
        t.agent = text(o, "agent");
        t.refTxn = t.referenceNumber;
        t.userId = text(o, "agent_id");
        t.agentId = t.userId;
        t.agentCommission = text(o, "agent_commission");
        t.amount = o.optDouble("amount", 0);
        t.serviceCharge = o.optDouble("service_charge", 0);
        t.isImps = o.optBoolean("is_imps");
        return t;
    }

    /** data as a list of transactions (history, receipt legs, reports). */
    public static ArrayList<ReportItem2> parseTransactions(String response) {
        ArrayList<ReportItem2> items = new ArrayList<>();
        try {
            JSONArray list = list(response);
            for (int i = 0; i < list.length(); i++) items.add(parseTransaction(list.getJSONObject(i)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    public static ArrayList<ReportItem2> parseReports(String response) {
        return parseTransactions(response);
    }

    /** data as a list of complaints, each kept as its JSON object. */
    public static ArrayList<JSONObject> parseComplaintReports(String response) {
        ArrayList<JSONObject> items = new ArrayList<>();
        try {
            JSONArray list = list(response);
            for (int i = 0; i < list.length(); i++) items.add(list.getJSONObject(i));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }
}
