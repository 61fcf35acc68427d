/* Part of the stand-in backend (see StandInServer): the routes of part `aeps`. AEPS is a paid service: every
 * route answers "not purchased" until a test grants "AEPS" on server.accounts. State: the agent's eKYC status
 * per channel (server.accounts.channelKyc; "2" is the AEPS channel, activated by the channel eKYC: OTP, then
 * fingerprint), the OTP last sent, each customer's bank balance by Aadhaar and bank (an opening balance of
 * 25 000 for a customer not seen before), the transactions and the complaints. Answers: {"status", "message", "service_response_code", "service_response_data":
 * {"action_data": ...}}. */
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

public final class AepsRoutes {
    static final double OPENING_BALANCE = 25000;
    static final String[][] BANKS = {{"1", "State Bank"}, {"2", "Punjab Bank"}, {"3", "Union Bank"},
            {"4", "Canara Bank"}, {"5", "Baroda Bank"}};
    /** The bank whose withdrawals stay pending until a status check settles them. */
    static final String SLOW_BANK = "4";
    static final String[] STATUS = {"", "Successful", "Pending", "Rejected", "Refunded"};
    static final String[][] COMPLAINT_TYPES = {{"7", "0", "AEPS"}, {"71", "7", "Amount debited, cash not given"},
            {"72", "7", "Wrong balance shown"}, {"73", "7", "Transaction pending"}};

    final StandInServer server;
    /** The AEPS channel; its eKYC status is server.accounts.channelKyc.get(CHANNEL). */
    static final String CHANNEL = "2";
    /** The OTP sent last for a channel eKYC (the agent's phone would show it), null before any. */
    public String lastOtp;
    String otpAadhaar, otpChannel;
    boolean otpValidated;
    /** Customer balance by "aadhaar/bank id". */
    public final Map<String, Double> balances = new LinkedHashMap<>();
    public final List<JSONObject> transactions = new ArrayList<>();
    public final List<JSONObject> complaints = new ArrayList<>();
    final Random random = new Random();

    AepsRoutes(StandInServer server) {
        this.server = server;
        server.aeps = this;
        route("/api/aeps/get-active-channels", call -> ok("Channels", new JSONArray().put(new JSONObject()
                .put("channel_id", CHANNEL).put("channel_name", "Channel " + CHANNEL).put("resend_otp_flag", "false")
                .put("is_xml", "true").put("f_type", "2"))));
        route("/api/get-user-details/*", call -> ok("User details", new JSONArray().put(new JSONObject()
                .put("channel_id", CHANNEL).put("status", server.accounts.channelKyc.get(CHANNEL)))));
        route("/api/aeps/get-all-banks", call -> ok("Banks", banks(null)));
        route("/api/aeps/get-user-top-banks", call -> {
            List<String> used = new ArrayList<>();
            for (int i = transactions.size() - 1; i >= 0; i--) {
                String id = transactions.get(i).getString("bank_id");
                if (!used.contains(id)) used.add(id);
            }
            return ok("Top banks", banks(used));
        });
        route("/api/aeps/initiate", this::initiate);
        route("/api/aeps/search-user-transactions/*", call -> {
            String[] parts = call.path.split("/");
            String text = parts[parts.length - 2];
            JSONArray list = new JSONArray();
            for (int i = transactions.size() - 1; i >= 0 && (!text.equals("top10") || list.length() < 10); i--) {
                JSONObject t = transactions.get(i);
                if (text.equals("top10") || t.getString("transaction_id").contains(text)
                        || t.getString("mobile").contains(text) || t.getString("full_aadhaar").contains(text)) {
                    list.put(historyRow(t));
                }
            }
            return ok("Transactions", list);
        });
        route("/api/aeps/check-status", call -> {
            JSONObject t = find(call.param("transactionid"));
            if (t == null) return fail("No such transaction");
            if (t.getString("status").equals("Pending")) {
                t.put("status", "Successful");
                credit(t, "AEPS", "aeps");
            }
            return ok("Transaction is " + t.getString("status"), new JSONObject()
                    .put("transaction_id", t.getString("transaction_id")).put("status", t.getString("status")));
        });
        route("/api/b2b-reports/get-b2b-reports", call -> {
            JSONObject body = call.json();
            int statusId = body.optInt("status_id");
            String from = isoDate(body.optString("from_date"), "0000"), to = isoDate(body.optString("to_date"), "9999");
            JSONArray list = new JSONArray();
            for (JSONObject t : transactions) {
                if ((statusId == 0 || STATUS[statusId].equals(t.getString("status"))) && within(t, "date", from, to)) {
                    list.put(new JSONObject().put("transaction_id", t.get("transaction_id"))
                            .put("rrn_number", t.get("rrn")).put("transaction_type", t.get("transaction_type"))
                            .put("status", t.get("status")).put("source", "app").put("aadhar_number", t.get("aadhar_number"))
                            .put("date", t.get("date")).put("amount", t.get("amount")).put("tds", "0.00")
                            .put("user_name", server.accounts.name).put("commission", t.get("commission")));
                }
            }
            return ok("Report", list);
        });
        route("/api/Complain/complain-type-get", call -> {
            JSONArray list = new JSONArray();
            for (String[] c : COMPLAINT_TYPES) {
                list.put(new JSONObject().put("complain_type_id", c[0]).put("parent_id", c[1]).put("name", c[2]));
            }
            return ok("Complaint types", list);
        });
        route("/api/Complain/issue-complain-mapping-get", call -> ok("Issue mapping", new JSONArray()
                .put(new JSONObject().put("complain_type_id", "7").put("is_service", true))));
        route("/api/Complain/complain-raise", call -> {
            JSONObject body = call.json();
            String transactionId = body.optString("transaction_id");
            if (find(transactionId) == null) return fail("No such transaction: " + transactionId);
            int issue = body.getJSONObject("issue_type").getInt("issue_id");
            String issueName = "";
            for (String[] c : COMPLAINT_TYPES) if (c[0].equals(String.valueOf(issue))) issueName = c[2];
            if (issueName.isEmpty()) return fail("No such issue");
            JSONObject complaint = new JSONObject().put("inserted_on", now()).put("complain_id", "C" + (1001 + complaints.size()))
                    .put("complain_type_id", String.valueOf(body.getInt("service_id"))).put("complain_type_name", "AEPS")
                    .put("transaction_id", transactionId).put("issue_id", String.valueOf(issue)).put("issue_name", issueName)
                    .put("comments", body.optString("comments")).put("status_id", "5").put("status_name", "Open")
                    .put("resolution", "").put("inserted_by", Accounts.USER_ID);
            complaints.add(complaint);
            return ok("Complaint " + complaint.getString("complain_id") + " raised", complaint);
        });
        route("/api/Complain/complain-report-get/*", call -> {
            // .../{searchActive}/{search|null}/{from|null}/{to|null}/{status}; the dates may hold slashes
            String rest = java.net.URLDecoder.decode(call.path.substring(call.path.indexOf("complain-report-get/") + 20), "UTF-8");
            String[] p = rest.split("/", 3);
            String search = p[1], status = p[2].substring(p[2].lastIndexOf('/') + 1);
            String dates = p[2].substring(0, p[2].lastIndexOf('/'));
            String from = "0000", to = "9999";
            for (int cut = dates.indexOf('/'); cut >= 0; cut = dates.indexOf('/', cut + 1)) {
                String f = isoDate(dates.substring(0, cut), null), t = isoDate(dates.substring(cut + 1), null);
                if (f != null && t != null) {
                    from = f;
                    to = t;
                }
            }
            JSONArray list = new JSONArray();
            for (int i = complaints.size() - 1; i >= 0; i--) {
                JSONObject c = complaints.get(i);
                boolean text = search.equals("null") || c.getString("complain_id").contains(search)
                        || c.getString("transaction_id").contains(search);
                if (text && (status.equals("0") || status.equals(c.getString("status_id")))
                        && (p[0].equals("true") || within(c, "inserted_on", from, to))) {
                    list.put(c);
                }
            }
            return ok("Complaints", list);
        });
        kyc("/api/user-provider-kyc/send-otp", call -> {
            String aadhaar = call.param("aadhaar"), channel = call.param("ChannelId");
            if (aadhaar == null || !aadhaar.matches("\\d{12}")) return fail("Invalid Aadhaar number");
            if (!server.accounts.channelKyc.containsKey(channel)) return fail("No such channel");
            otpAadhaar = aadhaar;
            otpChannel = channel;
            otpValidated = false;
            lastOtp = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            return ok("OTP sent to the mobile linked with Aadhaar", "OTP sent");
        });
        kyc("/api/user-provider-kyc/resend-otp", call -> {
            if (otpAadhaar == null) return fail("Send the OTP first");
            lastOtp = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            return ok("OTP sent again", "OTP sent");
        });
        kyc("/api/user-provider-kyc/validate-otp", call -> {
            if (lastOtp == null || !lastOtp.equals(call.param("otp"))) return fail("Invalid OTP");
            otpValidated = true;
            return ok("OTP validated", "OTP validated");
        });
        kyc("/api/user-provider-kyc/biometric", call -> {
            JSONObject body = call.json();
            if (!otpValidated || !body.optString("aadhaar").equals(otpAadhaar)) return fail("Validate the OTP first");
            if (!body.optString("finger_print").contains("<PidData")) return fail("Fingerprint not captured");
            server.accounts.channelKyc.put(otpChannel, "Done");
            return ok("eKYC done", "Channel " + otpChannel + " activated");
        });
    }

    /** Registers path behind the bearer token and the AEPS purchase. */
    void route(String path, StandInServer.Route route) {
        server.on(path, call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            if (!server.accounts.isGranted(7)) return fail("AEPS service is not purchased");
            return route.handle(call);
        });
    }

    /** Credits the agent's wallet with a successful withdrawal t of service (AEPS, Aadhaar Pay), journalled under code. */
    void credit(JSONObject t, String service, String code) throws JSONException {
        server.accounts.book(service, code, t.get("transaction_id"), t.getDouble("amount"), t.getDouble("amount"), t.getDouble("commission"),
                "Withdrawal at " + t.get("bank_name"));
    }

    /** Registers a channel eKYC path behind the token and the purchase of the channel's service (1: payment
     * acceptance, 2: AEPS). */
    void kyc(String path, StandInServer.Route route) {
        server.on(path, call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            String channel = call.param("ChannelId") != null ? call.param("ChannelId") : call.param("channel_id");
            if (channel == null) channel = otpChannel;
            if (!server.accounts.isGranted("1".equals(channel) ? 23 : 7)) return fail("Service is not purchased");
            return route.handle(call);
        });
    }

    Reply initiate(Call call) throws JSONException {
        JSONObject body = call.json();
        String type = body.optString("transaction_type"), aadhaar = body.optString("aadhar_number");
        String bankId = body.optString("bank_id"), channel = body.optString("channel_id");
        if (!"Done".equals(server.accounts.channelKyc.get(channel))) return fail("Channel " + channel + " is not activated");
        if (!body.optString("finger_print").contains("<PidData")) return fail("Fingerprint not captured");
        if (!aadhaar.matches("\\d{12}")) return fail("Invalid Aadhaar number");
        String bankName = null;
        for (String[] b : BANKS) if (b[0].equals(bankId)) bankName = b[1];
        if (bankName == null) return fail("No such bank");
        String account = aadhaar + "/" + bankId;
        double balance = balances.getOrDefault(account, OPENING_BALANCE);
        double amount = type.equals("Withdrawal") ? body.optDouble("amount", 0) : 0;
        String status = "Successful";
        if (type.equals("Withdrawal")) {
            if (amount < 100 || amount > 10000) return fail("Amount must be from 100 to 10000");
            if (amount > balance) {
                status = "Rejected";
            } else {
                balance -= amount;
                if (bankId.equals(SLOW_BANK)) status = "Pending";
            }
        } else if (!type.equals("Enquiry") && !type.equals("Statement")) {
            return fail("No such transaction type");
        }
        balances.put(account, balance);
        JSONArray statement = new JSONArray();
        for (JSONObject t : transactions) {
            if (t.getString("full_aadhaar").equals(aadhaar) && t.getString("bank_id").equals(bankId)
                    && t.getString("transaction_type").equals("Withdrawal") && t.getString("status").equals("Successful")) {
                statement.put(new JSONObject().put("date", t.get("date")).put("type", "Dr").put("amount", t.get("amount")));
            }
        }
        JSONObject t = new JSONObject().put("transaction_id", "AEPS" + (100001 + transactions.size()))
                .put("rrn", String.valueOf(300000000000L + transactions.size())).put("transaction_type", type)
                .put("status", status).put("full_aadhaar", aadhaar).put("aadhar_number", "XXXXXXXX" + aadhaar.substring(8))
                .put("mobile", body.optString("mobile")).put("bank_id", bankId).put("bank_name", bankName)
                .put("amount", String.format(Locale.ROOT, "%.2f", amount)).put("balance", String.format(Locale.ROOT, "%.2f", balance))
                .put("commission", String.format(Locale.ROOT, "%.2f", status.equals("Rejected") ? 0 : amount * 0.005))
                .put("date", now()).put("remark", status.equals("Rejected") ? "Insufficient balance" : "");
        transactions.add(t);
        if (type.equals("Withdrawal") && status.equals("Successful")) credit(t, "AEPS", "aeps");
        return ok("Transaction " + status, new JSONObject().put("transaction_id", t.get("transaction_id"))
                .put("status", status).put("response_code", status.equals("Successful") ? "1" : "0")
                .put("transaction_type", type).put("balance", t.get("balance")).put("amount", t.get("amount"))
                .put("aadhar_number", t.get("aadhar_number")).put("mobile", t.get("mobile")).put("bank_name", bankName)
                .put("rrn_number", t.get("rrn")).put("date", t.get("date")).put("statement", statement));
    }

    JSONObject historyRow(JSONObject t) throws JSONException {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"super_distributor_tds", "master_distributor_tds", "distributor_tds", "agent_tds",
                "super_distributor_id", "master_distributor_id", "distributor_id", "super_distributor_commission",
                "master_distributor_commission", "distributor_commission", "discount", "terminal_id", "stan"}) {
            row.put(key, "");
        }
        int statusId = java.util.Arrays.asList(STATUS).indexOf(t.getString("status"));
        return row.put("transaction_id", t.get("transaction_id")).put("status_id", String.valueOf(statusId))
                .put("bank_rrn", t.get("rrn")).put("mobile", t.get("mobile")).put("bank_name", t.get("bank_name"))
                .put("balance_amount", t.get("balance")).put("transaction_type", t.get("transaction_type"))
                .put("message", t.get("remark")).put("status_name", t.get("status")).put("aadhar_number", t.get("aadhar_number"))
                .put("inserted_on", t.get("date")).put("amount", t.get("amount")).put("user_id", Accounts.USER_ID)
                .put("agent_id", Accounts.USER_ID).put("agent_commission", t.get("commission"))
                .put("current_balance", String.format(Locale.ROOT, "%.2f", server.accounts.balance))
                .put("mini_statement_structure_model", "");
    }

    JSONArray banks(List<String> only) throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] b : BANKS) {
            if (only == null || only.contains(b[0])) {
                list.put(new JSONObject().put("bank_id", b[0]).put("bank_name", b[1]).put("bank_logo", ""));
            }
        }
        return list;
    }

    JSONObject find(String transactionId) throws JSONException {
        for (JSONObject t : transactions) if (t.getString("transaction_id").equals(transactionId)) return t;
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** yyyy-MM-dd of a date as the app sends it (yyyy-MM-dd, yyyy/MM/dd, MM-dd-yyyy, MM/dd/yyyy, dd MMM yyyy);
     * dflt when there is none. */
    static String isoDate(String date, String dflt) {
        for (String pattern : new String[]{"yyyy-MM-dd", "yyyy/MM/dd", "MM-dd-yyyy", "MM/dd/yyyy", "dd MMM yyyy"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            java.text.ParsePosition at = new java.text.ParsePosition(0);
            Date parsed = date == null ? null : format.parse(date.trim(), at);
            if (parsed != null && at.getIndex() == date.trim().length()) {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(parsed);
            }
        }
        return dflt;
    }

    static boolean within(JSONObject row, String key, String from, String to) throws JSONException {
        String day = row.getString(key).substring(0, 10);
        return day.compareTo(from) >= 0 && day.compareTo(to) <= 0;
    }

    static Reply ok(String message, Object data) throws JSONException {
        return Reply.json(200, new JSONObject().put("status", 200).put("message", message)
                .put("service_response_code", 200)
                .put("service_response_data", new JSONObject().put("action_data", data)));
    }

    static Reply fail(String message) throws JSONException {
        return Reply.json(200, new JSONObject().put("status", 400).put("message", message)
                .put("service_response_code", 400).put("service_response_data", JSONObject.NULL));
    }
}
