/* Part of the stand-in backend (see StandInServer): the routes of part `dmt` (domestic money transfer).
 * Channels, the bank list and a small directory of bank accounts (for the penny-drop check) are seeded; senders,
 * their OTPs, beneficiaries, transfers and complaints are made through the app's own calls. A transfer debits the
 * agent's wallet (server.accounts.balance) and the sender's monthly limit, and is recorded. The remittance calls
 * need the agent's token and the DMT service granted (server.accounts.grant("DMT")). The report and complaint
 * paths are shared with other services: a call that is not about money transfer goes on to the route that was
 * registered for the path before. */
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class DmtRoutes {
    /** What a sender may send a month on one channel, in rupees. */
    public static final double MONTHLY_LIMIT = 25000;
    static final String[][] CHANNELS = {{"1", "Partner Bank One"}, {"2", "Partner Bank Two"}};
    /** bank id, name, IFSC prefix */
    static final String[][] BANKS = {{"1", "State Bank", "SBIN"}, {"2", "Punjab Bank", "PUNB"}, {"3", "Union Bank", "UBIN"},
            {"4", "Canara Bank", "CNRB"}};
    /** The accounts the banks know: account number, IFSC, holder. */
    static final String[][] ACCOUNTS = {{"123456789012", "SBIN0001234", "Ravi Kumar"},
            {"987654321098", "PUNB0004321", "Meena Shah"}, {"555566667777", "UBIN0005555", "Arjun Rao"}};
    static final String[] STATUS = {"", "Successful", "Pending", "Rejected", "Refunded"};
    /** Complaint types of the money-transfer service (type id, parent id, name): "1" is the service, the rest its issues. */
    static final String[][] COMPLAINT_TYPES = {{"1", "0", "Money Transfer"}, {"11", "1", "Amount debited, not credited"},
            {"12", "1", "Transfer pending too long"}, {"13", "1", "Sent to a wrong account"}};

    final StandInServer server;
    /** Senders by "channel/mobile". */
    public final Map<String, JSONObject> senders = new LinkedHashMap<>();
    public final List<JSONObject> beneficiaries = new ArrayList<>();
    public final List<JSONObject> transactions = new ArrayList<>();
    public final List<JSONObject> complaints = new ArrayList<>();
    /** The OTP last sent by SMS to each mobile (the phone would show it). */
    public final Map<String, String> otps = new LinkedHashMap<>();
    final Random random = new Random();

    DmtRoutes(StandInServer server) {
        this.server = server;
        server.dmt = this;
        route("/api/remittance/get-channels", call -> {
            JSONArray list = new JSONArray();
            for (String[] c : CHANNELS) list.put(new JSONObject().put("id", c[0]).put("name", c[1]));
            return ok("Channels", list);
        });
        route("/api/remittance/is-sender-registered/*", call -> {
            String mobile = call.lastSegment(), channel = channel(call);
            if (channel == null) return fail("No such channel");
            JSONObject sender = senders.get(channel + "/" + mobile);
            String status = sender == null ? "NOTREGISTERED" : sender.getBoolean("verified") ? "REGISTERED" : "OTPPENDING";
            if (status.equals("OTPPENDING")) sendOtp(mobile);
            return ok(sender == null ? "Sender " + mobile + " is not registered" : "Sender " + status.toLowerCase(Locale.ROOT),
                    new JSONObject().put("status", status));
        });
        route("/api/remittance/register-sender", call -> {
            JSONObject body = call.json();
            String mobile = body.optString("mobile"), channel = body.optString("channel");
            if (!mobile.matches("[6-9]\\d{9}")) return fail("Invalid mobile number");
            if (!isChannel(channel)) return fail("No such channel");
            if (body.optString("first_name").trim().isEmpty() || body.optString("last_name").trim().isEmpty())
                return fail("Name is required");
            JSONObject sender = senders.get(channel + "/" + mobile);
            if (sender != null && sender.getBoolean("verified")) return fail("Sender already registered");
            senders.put(channel + "/" + mobile, new JSONObject().put("mobile", mobile).put("channel", channel)
                    .put("first_name", body.optString("first_name")).put("last_name", body.optString("last_name"))
                    .put("address", body.optString("address")).put("verified", false).put("used", 0.0)
                    .put("month", month()));
            sendOtp(mobile);
            return ok("OTP sent to " + mobile, new JSONObject().put("status", "OTPPENDING").put("otp_required", true));
        });
        route("/api/remittance/verify-otp", call -> {
            JSONObject body = call.json();
            String mobile = body.optString("mobile"), otp = body.optString("otp");
            if (otps.get(mobile) == null || !otps.get(mobile).equals(otp)) return fail("Invalid OTP");
            otps.remove(mobile);
            if (body.optBoolean("for_beneficiary")) {
                JSONObject b = beneficiary(body.optString("beneficiary_id"));
                if (b == null) return fail("No such beneficiary");
                b.put("verified", true);
                return ok("Beneficiary registered", new JSONObject().put("status", "REGISTERED").put("beneficiary_id", b.get("id")));
            }
            JSONObject sender = senders.get(body.optString("channel") + "/" + mobile);
            if (sender == null) return fail("Sender not registered");
            sender.put("verified", true);
            return ok("Sender verified", new JSONObject().put("status", "REGISTERED"));
        });
        route("/api/remittance/sender-balance/*", call -> {
            JSONObject sender = senders.get(channel(call) + "/" + call.lastSegment());
            if (sender == null || !sender.getBoolean("verified")) return fail("Sender not registered");
            return ok("Sender balance", new JSONObject(sender.toString()).put("balance", remaining(sender)).put("limit", MONTHLY_LIMIT));
        });
        route("/api/remittance/get-beneficiaries/*", call -> {
            String mobile = call.lastSegment(), channel = channel(call);
            JSONArray list = new JSONArray();
            for (JSONObject b : beneficiaries) {
                if (b.getString("sender").equals(mobile) && b.getString("channel").equals(channel) && b.getBoolean("verified"))
                    list.put(b);
            }
            return ok("Beneficiaries", list);
        });
        route("/api/remittance/validate-beneficiary", call -> {
            JSONObject body = call.json();
            String[] account = account(body.optString("beneficiary_account_number"), body.optString("beneficiary_ifsc_code"));
            if (account == null) return fail("Account not found at the bank");
            return ok("Account verified", new JSONObject().put("beneficiary_name", account[2]));
        });
        route("/api/remittance/register-beneficiary", call -> {
            JSONObject body = call.json();
            String mobile = body.optString("sender_mobile_number"), channel = body.optString("channel");
            String number = body.optString("beneficiary_account_number"), ifsc = body.optString("beneficiary_ifsc_code").toUpperCase(Locale.ROOT);
            JSONObject sender = senders.get(channel + "/" + mobile);
            if (sender == null || !sender.getBoolean("verified")) return fail("Sender not registered");
            if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) return fail("Invalid IFSC code");
            if (!number.matches("\\d{6,18}")) return fail("Invalid account number");
            String[] bank = bankOf(ifsc);
            if (bank == null) return fail("No bank for IFSC " + ifsc);
            String name = body.optString("beneficiary_name").trim();
            if (body.optBoolean("validate")) {
                String[] account = account(number, ifsc);
                if (account == null) return fail("Account not found at the bank");
                name = account[2];
            }
            if (name.isEmpty()) return fail("Beneficiary name is required");
            for (JSONObject b : beneficiaries) {
                if (b.getString("sender").equals(mobile) && b.getString("channel").equals(channel)
                        && b.getString("account_number").equals(number) && b.getBoolean("verified"))
                    return ok("Beneficiary already registered", new JSONObject().put("status", "REGISTERED").put("beneficiary_id", b.get("id")));
            }
            JSONObject b = new JSONObject().put("id", String.valueOf(101 + beneficiaries.size())).put("sender", mobile)
                    .put("channel", channel).put("name", name).put("account_number", number).put("ifsc", ifsc)
                    .put("bank_code", bank[0]).put("bank_name", bank[1]).put("mobile", body.optString("beneficiary_mobile_number"))
                    .put("verified", false);
            beneficiaries.add(b);
            sendOtp(mobile);
            return ok("OTP sent to the sender to confirm " + name, new JSONObject().put("status", "OTPPENDING")
                    .put("beneficiary_id", b.get("id")).put("otp_required", true));
        });
        route("/api/remittance/get-service-charge/*", call -> {
            String[] p = call.path.split("/");
            double amount;
            try {
                amount = Double.parseDouble(p[p.length - 1]);
            } catch (NumberFormatException e) {
                return fail("Invalid amount");
            }
            String channelName = java.net.URLDecoder.decode(p[p.length - 2], "UTF-8");
            boolean known = false;
            for (String[] c : CHANNELS) known |= c[1].equals(channelName);
            if (!known) return fail("No such channel: " + channelName);
            return ok("Service charge", new JSONObject().put("amount", amount).put("service_charge", charge(amount)));
        });
        route("/api/remittance/transfer-fund-full", this::transfer);
        route("/api/remittance/get-agent-transaction/*", call -> {
            String[] p = call.path.split("/");
            String id = p[p.length - 2];
            JSONArray list = new JSONArray();
            if (id.equals("top10")) {
                for (int i = transactions.size() - 1; i >= 0 && list.length() < 10; i--) list.put(row(transactions.get(i), false));
            } else {
                // by transaction id: the transaction as the lists show it; by order id: the order's legs for its receipt
                for (JSONObject t : transactions) {
                    if (t.getString("transaction_id").equals(id)) list.put(row(t, false));
                    if (t.getString("order_id").equals(id)) list.put(row(t, true));
                }
                if (list.length() == 0) return fail("No such transaction: " + id);
            }
            return ok("Transactions", list);
        });
        route("/api/remittance/get-transaction-details", call -> {
            JSONObject t = find(call.param("transactionid"));
            if (t == null) return fail("No such transaction");
            return ok("Transaction " + t.getString("status"), row(t, false));
        });
        server.on("/api/Miscellaneous/get-banks", call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            JSONArray list = new JSONArray();
            for (String[] b : BANKS) list.put(new JSONObject().put("bank_id", b[0]).put("bank_name", b[1]).put("ifsc", b[2] + "0000001"));
            return ok("Banks", list);
        });
        shared("/api/b2b-reports/get-b2b-reports", call -> {
            JSONObject body = call.json();
            if (body.optInt("service_id") != 1) return null;
            int statusId = body.optInt("status_id");
            String from = day(body.optString("from_date")), to = day(body.optString("to_date"));
            JSONArray list = new JSONArray();
            for (JSONObject t : transactions) {
                String day = t.getString("date_time").substring(0, 10);
                if ((statusId == 0 || STATUS[statusId].equals(t.getString("status"))) && day.compareTo(from) >= 0 && day.compareTo(to) <= 0)
                    list.put(row(t, false));
            }
            return ok("Report", list);
        });
        shared("/api/Complain/complain-type-get", call -> {
            JSONArray list = new JSONArray();
            for (String[] c : COMPLAINT_TYPES) list.put(new JSONObject().put("complain_type_id", c[0]).put("parent_id", c[1]).put("name", c[2]));
            return merge(call, "Complaint types", list);
        });
        shared("/api/Complain/issue-complain-mapping-get", call -> merge(call, "Issue mapping",
                new JSONArray().put(new JSONObject().put("complain_type_id", "1").put("is_service", true))));
        shared("/api/Complain/complain-raise", call -> {
            JSONObject body = call.json();
            String transactionId = body.optString("transaction_id");
            if (body.optInt("service_id") != 1 && find(transactionId) == null) return null;
            if (find(transactionId) == null) return fail("No such transaction: " + transactionId);
            int issue = body.getJSONObject("issue_type").getInt("issue_id");
            String issueName = null;
            for (String[] c : COMPLAINT_TYPES) if (c[0].equals(String.valueOf(issue)) && c[1].equals("1")) issueName = c[2];
            if (issueName == null) return fail("No such issue");
            if (body.optString("comments").trim().isEmpty()) return fail("Comments are required");
            JSONObject complaint = new JSONObject().put("inserted_on", now()).put("complain_id", "D" + (5001 + complaints.size()))
                    .put("complain_type_id", "1").put("complain_type_name", "Money Transfer").put("transaction_id", transactionId)
                    .put("issue_id", String.valueOf(issue)).put("issue_name", issueName).put("comments", body.optString("comments"))
                    .put("status_id", "5").put("status_name", "Open").put("inserted_by", Accounts.USER_ID);
            complaints.add(complaint);
            return ok("Complaint " + complaint.getString("complain_id") + " raised", complaint);
        });
        shared("/api/Complain/complain-report-get/*", call -> {
            // .../{searchActive}/{search|null}/{from|null}/{to|null}/{status}
            String[] p = call.path.split("/");
            String search = p[p.length - 4], from = p[p.length - 3], to = p[p.length - 2], status = p[p.length - 1];
            JSONArray list = new JSONArray();
            for (int i = complaints.size() - 1; i >= 0; i--) {
                JSONObject c = complaints.get(i);
                String day = c.getString("inserted_on").substring(0, 10);
                boolean text = search.equals("null") || c.getString("complain_id").contains(search) || c.getString("transaction_id").contains(search);
                boolean dates = (from.equals("null") || day.compareTo(day(from)) >= 0) && (to.equals("null") || day.compareTo(day(to)) <= 0);
                if (text && dates && (status.equals("0") || status.equals(c.getString("status_id")))) list.put(c);
            }
            return merge(call, "Complaints", list);
        });
    }

    /** The OTP last sent to a mobile, as the phone would show it; null if none is pending. */
    public String otpSentTo(String mobile) {
        return otps.get(mobile);
    }

    void sendOtp(String mobile) {
        otps.put(mobile, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
    }

    Reply transfer(Call call) throws JSONException {
        JSONObject body = call.json();
        String mobile = body.optString("sender_mobile_number"), channel = body.optString("channel");
        JSONObject sender = senders.get(channel + "/" + mobile);
        if (sender == null || !sender.getBoolean("verified")) return fail("Sender not registered");
        JSONObject b = beneficiary(body.optString("beneficiary_id"));
        if (b == null || !b.getBoolean("verified") || !b.getString("sender").equals(mobile)) return fail("No such beneficiary");
        double amount = body.optDouble("amount", 0);
        if (amount < 100) return fail("The amount must be at least Rs 100");
        if (amount > remaining(sender)) return fail("The amount is over the sender's remaining monthly limit of Rs " + remaining(sender));
        double charge = charge(amount);
        if (amount + charge > server.accounts.balance) return fail("Insufficient wallet balance");
        sender.put("used", sender.getDouble("used") + amount);
        boolean imps = body.optBoolean("is_imps");
        int n = 1 + transactions.size();
        JSONObject t = new JSONObject().put("transaction_id", "DMT" + (100000 + n)).put("order_id", "ORD" + (500000 + n))
                .put("reference_number", String.format(Locale.ROOT, "%012d", 400000000000L + random.nextInt(1000000)))
                .put("status", imps ? "Successful" : "Pending").put("channel", channel).put("date_time", now())
                .put("sender_name", sender.getString("first_name") + " " + sender.getString("last_name"))
                .put("sender_mobile_number", mobile).put("beneficiary_name", b.get("name"))
                .put("account_number", b.get("account_number")).put("bank_name", b.get("bank_name")).put("ifsc", b.get("ifsc"))
                .put("agent", server.accounts.name).put("agent_id", Accounts.USER_ID).put("amount", amount)
                .put("service_charge", charge).put("is_imps", imps)
                .put("agent_commission", String.format(Locale.ROOT, "%.2f", charge * 0.4));
        t.put("message", "Rs " + amount + " to " + b.get("name") + ": " + t.get("status"));
        transactions.add(t);
        server.accounts.book("Money Transfer", "dmt", t.get("transaction_id"), -(amount + charge), amount, t.getDouble("agent_commission"),
                "To " + b.get("name"));
        return ok("Rs " + amount + " sent to " + b.get("name"), new JSONObject().put("transaction_id", t.get("transaction_id"))
                .put("status", t.get("status")).put("message", t.get("message")));
    }

    /** 1% of the amount, at least Rs 10. */
    static double charge(double amount) {
        return Math.max(10, Math.round(amount) / 100.0);
    }

    double remaining(JSONObject sender) throws JSONException {
        if (!sender.getString("month").equals(month())) sender.put("month", month()).put("used", 0.0);
        return MONTHLY_LIMIT - sender.getDouble("used");
    }

    /** A transaction as the lists show it; a receipt leg carries the status code ("1" successful). */
    static JSONObject row(JSONObject t, boolean leg) throws JSONException {
        JSONObject row = new JSONObject(t.toString());
        if (leg) {
            for (int i = 1; i < STATUS.length; i++) if (STATUS[i].equals(t.getString("status"))) row.put("status", String.valueOf(i));
        }
        return row;
    }

    JSONObject find(String id) throws JSONException {
        for (JSONObject t : transactions) if (t.getString("transaction_id").equals(id)) return t;
        return null;
    }

    JSONObject beneficiary(String id) throws JSONException {
        for (JSONObject b : beneficiaries) if (b.getString("id").equals(id)) return b;
        return null;
    }

    static boolean isChannel(String id) {
        for (String[] c : CHANNELS) if (c[0].equals(id)) return true;
        return false;
    }

    /** The channel id in the JSON body, or null when it is not a known one. */
    static String channel(Call call) {
        String id = call.json().optString("channel");
        return isChannel(id) ? id : null;
    }

    static String[] bankOf(String ifsc) {
        for (String[] b : BANKS) if (ifsc.startsWith(b[2])) return b;
        return null;
    }

    static String[] account(String number, String ifsc) {
        for (String[] a : ACCOUNTS) if (a[0].equals(number) && a[1].equalsIgnoreCase(ifsc)) return a;
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String month() {
        return now().substring(0, 7);
    }

    /** yyyy-MM-dd of a date sent as yyyy/MM/dd, yyyy-MM-dd or MM-dd-yyyy. */
    static String day(String date) {
        String d = date.trim().replace('/', '-');
        return d.matches("\\d{2}-\\d{2}-\\d{4}.*") ? d.substring(6, 10) + "-" + d.substring(0, 2) + "-" + d.substring(3, 5) : d;
    }

    /** A remittance route: the agent's token and the DMT service are needed. */
    void route(String path, StandInServer.Route route) {
        server.on(path, call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            if (!server.accounts.isGranted(1)) return fail("Money transfer service is not purchased");
            return route.handle(call);
        });
    }

    /**
     * A path other services answer as well: the route answers money-transfer calls and returns null for the
     * others, which go on to the route registered for the path before.
     */
    void shared(String path, StandInServer.Route route) {
        StandInServer.Route before = server.route(path);
        server.on(path, call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            Reply reply = route.handle(call);
            if (reply != null) return reply;
            return before != null ? before.handle(call) : fail("Not found");
        });
        previous.put(path, before);
    }

    final Map<String, StandInServer.Route> previous = new LinkedHashMap<>();

    /** This service's list joined to what the route before answers for the same call. */
    Reply merge(Call call, String message, JSONArray mine) throws Exception {
        String key = null;
        for (String k : previous.keySet()) if (call.path.equals(k) || k.endsWith("*") && call.path.startsWith(k.substring(0, k.length() - 1))) key = k;
        StandInServer.Route before = key == null ? null : previous.get(key);
        JSONArray list = new JSONArray();
        if (before != null) {
            try {
                JSONObject theirs = new JSONObject(before.handle(call).body);
                JSONArray items = theirs.optJSONArray("data");
                if (items == null && theirs.optJSONObject("service_response_data") != null)
                    items = theirs.getJSONObject("service_response_data").optJSONArray("action_data");
                if (items != null) for (int i = 0; i < items.length(); i++) list.put(items.get(i));
            } catch (JSONException e) {
                // the route before answered with no list (e.g. a service not purchased): only this service's items
            }
        }
        for (int i = 0; i < mine.length(); i++) list.put(mine.get(i));
        return ok(message, list);
    }

    /** {"status": 200, "message", "data"}; the list also under service_response_data.action_data for shared paths. */
    static Reply ok(String message, Object data) throws JSONException {
        return Reply.json(200, new JSONObject().put("status", 200).put("message", message).put("data", data)
                .put("service_response_code", 200).put("service_response_data", new JSONObject().put("action_data", data)));
    }

    static Reply fail(String message) throws JSONException {
        return Reply.json(200, new JSONObject().put("status", 400).put("message", message));
    }
}
