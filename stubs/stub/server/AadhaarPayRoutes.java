/* Part of the stand-in backend (see StandInServer): the routes of part `aadhaarpay` (Aadhaar Pay). Aadhaar Pay is a
 * paid service (28): its calls answer "not purchased" until a test grants "AADHAAR_PAY" on server.accounts. State:
 * the agent's Aadhaar Pay eKYC (server.accounts.aadhaarPayKyc, "Done" once the eKYC's Aadhaar, OTP (lastOtp) and
 * fingerprint went through), the payments and the complaints. A payment debits the customer's bank account (the same
 * accounts as AEPS: server.aeps.balances by "aadhaar/bank id", 25 000 for a customer not seen before) and credits the
 * agent's wallet; one over the customer's balance is Rejected; Canara Bank's stay Pending until a status check. The
 * eKYC, status, report and complaint paths are shared with AEPS and DMT: a call that is not Aadhaar Pay's goes on to
 * the route registered before. Answers: {"status", "message", "service_response_code", "service_response_data":
 * {"action_data": ...}}; the shared lists also under "data", as DmtRoutes answers them. */
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class AadhaarPayRoutes {
    static final int SERVICE = 28;
    /** Aadhaar Pay as a complaint type (a service) and its issues: id, parent id, name. */
    static final String[][] COMPLAINT_TYPES = {{"28", "0", "Aadhaar Pay"}, {"281", "28", "Amount debited, payment not received"},
            {"282", "28", "Payment pending too long"}, {"283", "28", "Wrong amount debited"}};

    final StandInServer server;
    /** The eKYC OTP sent last (the agent's phone would show it), null before any. */
    public String lastOtp;
    String otpAadhaar;
    boolean otpValidated;
    /** The payments, oldest first. */
    public final List<JSONObject> transactions = new ArrayList<>();
    public final List<JSONObject> complaints = new ArrayList<>();
    final Map<String, StandInServer.Route> previous = new LinkedHashMap<>();
    final Random random = new Random();

    AadhaarPayRoutes(StandInServer server) {
        this.server = server;
        server.aadhaarPay = this;
        // the Aadhaar Pay eKYC: the agent's Aadhaar with no channel (the AEPS channel eKYC names its channel)
        shared("/api/user-provider-kyc/send-otp", call -> !ekyc(call) ? null : granted(() -> {
            String aadhaar = call.param("aadhaar");
            if (!aadhaar.matches("\\d{12}")) return AepsRoutes.fail("Invalid Aadhaar number");
            otpAadhaar = aadhaar;
            otpValidated = false;
            lastOtp = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            return AepsRoutes.ok("OTP sent to the mobile linked with Aadhaar", "OTP sent");
        }));
        shared("/api/user-provider-kyc/resend-otp", call -> !ekyc(call) ? null : granted(() -> {
            if (!call.param("aadhaar").equals(otpAadhaar)) return AepsRoutes.fail("Send the OTP first");
            lastOtp = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            return AepsRoutes.ok("OTP sent again", "OTP sent");
        }));
        shared("/api/user-provider-kyc/validate-otp", call -> !ekyc(call) ? null : granted(() -> {
            if (lastOtp == null || !call.param("aadhaar").equals(otpAadhaar) || !lastOtp.equals(call.param("otp"))) {
                return AepsRoutes.fail("Invalid OTP");
            }
            otpValidated = true;
            return AepsRoutes.ok("OTP validated", "OTP validated");
        }));
        shared("/api/user-provider-kyc/biometric", call -> !ekyc(call) ? null : granted(() -> {
            if (!otpValidated || !call.param("aadhaar").equals(otpAadhaar)) return AepsRoutes.fail("Validate the OTP first");
            if (!captured(call.param("finger_print"))) return AepsRoutes.fail("Fingerprint not captured");
            server.accounts.aadhaarPayKyc = "Done";
            return AepsRoutes.ok("Aadhaar Pay eKYC done", "Done");
        }));
        route("/api/aadhaar-pay/get-all-banks", call -> AepsRoutes.ok("Banks", server.aeps.banks(null)));
        route("/api/aadhaar-pay/get-user-top-banks", call -> {
            List<String> used = new ArrayList<>();
            for (int i = transactions.size() - 1; i >= 0; i--) {
                String id = transactions.get(i).getString("bank_id");
                if (!used.contains(id)) used.add(id);
            }
            return AepsRoutes.ok("Top banks", server.aeps.banks(used));
        });
        route("/api/aadhaar-pay/initiate", this::initiate);
        route("/api/aadhaar-pay/search-user-transactions/*", call -> {
            // .../{text or top10}/{service name}
            String[] p = call.path.split("/");
            String text = URLDecoder.decode(p[p.length - 2], StandardCharsets.UTF_8);
            JSONArray list = new JSONArray();
            for (int i = transactions.size() - 1; i >= 0 && (!text.equals("top10") || list.length() < 10); i--) {
                JSONObject t = transactions.get(i);
                if (text.equals("top10") || t.getString("transaction_id").contains(text)
                        || t.getString("mobile").contains(text) || t.getString("full_aadhaar").contains(text)) {
                    list.put(row(t));
                }
            }
            return AepsRoutes.ok("Transactions", list);
        });
        shared("/api/aeps/check-status", call -> {
            JSONObject t = find(call.param("transactionid"));
            return t == null ? null : granted(() -> {
                if (t.getString("status").equals("Pending")) {
                    t.put("status", "Successful");
                    server.aeps.credit(t, "Aadhaar Pay", "adhar_pay");
                }
                return AepsRoutes.ok("Transaction is " + t.getString("status"), new JSONObject()
                        .put("transaction_id", t.get("transaction_id")).put("status", t.get("status")));
            });
        });
        shared("/api/b2b-reports/get-b2b-reports", call -> {
            JSONObject body = call.json();
            if (body.optInt("service_id") != SERVICE) return null;
            return granted(() -> {
                int statusId = body.optInt("status_id");
                String from = AepsRoutes.isoDate(body.optString("from_date"), "0000"), to = AepsRoutes.isoDate(body.optString("to_date"), "9999");
                JSONArray list = new JSONArray();
                for (JSONObject t : transactions) {
                    if ((statusId == 0 || AepsRoutes.STATUS[statusId].equals(t.getString("status"))) && AepsRoutes.within(t, "date", from, to)) {
                        list.put(new JSONObject().put("transaction_id", t.get("transaction_id")).put("rrn_number", t.get("rrn"))
                                .put("transaction_type", "Aadhaar Pay").put("status", t.get("status")).put("source", "App")
                                .put("aadhar_number", t.get("aadhar_number")).put("date", t.get("date")).put("amount", t.get("amount"))
                                .put("tds", "0.00").put("user_name", server.accounts.name).put("commission", t.get("commission")));
                    }
                }
                return AepsRoutes.ok("Report", list);
            });
        });
        shared("/api/Complain/complain-type-get", call -> {
            JSONArray mine = new JSONArray();
            for (String[] c : COMPLAINT_TYPES) mine.put(new JSONObject().put("complain_type_id", c[0]).put("parent_id", c[1]).put("name", c[2]));
            return merge(call, "Complaint types", mine);
        });
        shared("/api/Complain/issue-complain-mapping-get", call -> merge(call, "Issue mapping", new JSONArray()
                .put(new JSONObject().put("complain_type_id", String.valueOf(SERVICE)).put("is_service", true))));
        shared("/api/Complain/complain-raise", call -> {
            JSONObject body = call.json();
            return body.optInt("service_id") != SERVICE ? null : granted(() -> raise(body));
        });
        shared("/api/Complain/complain-report-get/*", call -> {
            // .../{searchActive}/{search|null}/{from|null}/{to|null}/{status}
            String[] p = call.path.split("/");
            String search = URLDecoder.decode(p[p.length - 4], StandardCharsets.UTF_8), status = p[p.length - 1];
            String from = AepsRoutes.isoDate(URLDecoder.decode(p[p.length - 3], StandardCharsets.UTF_8), "0000");
            String to = AepsRoutes.isoDate(URLDecoder.decode(p[p.length - 2], StandardCharsets.UTF_8), "9999");
            JSONArray mine = new JSONArray();
            for (int i = complaints.size() - 1; i >= 0; i--) {
                JSONObject c = complaints.get(i);
                boolean text = search.equals("null") || c.getString("complain_id").contains(search) || c.getString("transaction_id").contains(search);
                if (text && (status.equals("0") || status.equals(c.getString("status_id")))
                        && (p[p.length - 5].equals("true") || AepsRoutes.within(c, "inserted_on", from, to))) {
                    mine.put(c);
                }
            }
            return merge(call, "Complaints", mine);
        });
    }

    /** An Aadhaar Pay eKYC call: the agent's Aadhaar and no channel. */
    static boolean ekyc(Call call) {
        return call.param("aadhaar") != null && call.param("ChannelId") == null && call.param("channel_id") == null;
    }

    /** A PID of a successful capture. */
    static boolean captured(String pid) {
        return pid != null && pid.contains("<PidData") && pid.contains("errCode=\"0\"");
    }

    /** A payment {mobile, aadhar_number, bank_name, finger_print, amount}. */
    Reply initiate(Call call) throws JSONException {
        JSONObject body = call.json();
        String aadhaar = body.optString("aadhar_number"), mobile = body.optString("mobile"), bankName = body.optString("bank_name");
        if (!"Done".equals(server.accounts.aadhaarPayKyc)) return AepsRoutes.fail("Aadhaar Pay eKYC is not done");
        if (!captured(body.optString("finger_print"))) return AepsRoutes.fail("Fingerprint not captured");
        if (!aadhaar.matches("\\d{12}")) return AepsRoutes.fail("Invalid Aadhaar number");
        if (!mobile.matches("[6-9]\\d{9}")) return AepsRoutes.fail("Invalid mobile number");
        String bankId = null;
        for (String[] b : AepsRoutes.BANKS) if (b[1].equals(bankName)) bankId = b[0];
        if (bankId == null) return AepsRoutes.fail("No such bank: " + bankName);
        double amount = body.optDouble("amount", 0);
        if (amount < 100 || amount > 10000) return AepsRoutes.fail("Amount must be from 100 to 10000");
        String account = aadhaar + "/" + bankId;
        double balance = server.aeps.balances.getOrDefault(account, AepsRoutes.OPENING_BALANCE);
        String status;
        if (amount > balance) {
            status = "Rejected";
        } else {
            server.aeps.balances.put(account, balance - amount);
            status = bankId.equals(AepsRoutes.SLOW_BANK) ? "Pending" : "Successful";
        }
        JSONObject t = new JSONObject().put("transaction_id", "AP" + (200001 + transactions.size()))
                .put("rrn", String.valueOf(400000000000L + transactions.size())).put("status", status).put("full_aadhaar", aadhaar)
                .put("aadhar_number", "XXXXXXXX" + aadhaar.substring(8)).put("mobile", mobile).put("bank_id", bankId)
                .put("bank_name", bankName).put("amount", String.format(Locale.ROOT, "%.2f", amount))
                .put("commission", String.format(Locale.ROOT, "%.2f", status.equals("Rejected") ? 0 : amount * 0.005))
                .put("date", AepsRoutes.now()).put("remark", status.equals("Rejected") ? "Insufficient balance" : "");
        transactions.add(t);
        if (status.equals("Successful")) server.aeps.credit(t, "Aadhaar Pay", "adhar_pay");
        return AepsRoutes.ok("Transaction " + status, new JSONObject().put("transactionId", t.get("transaction_id"))
                .put("transactionStatus", status).put("status", status.equals("Successful") ? 1 : 0).put("amount", t.get("amount"))
                .put("aadharNumber", t.get("aadhar_number")).put("mobile", mobile).put("bankName", bankName)
                .put("bankRrn", t.get("rrn")).put("insertedOn", t.get("date")).put("message", t.get("remark")));
    }

    /** A payment as the transaction list reads it. */
    JSONObject row(JSONObject t) throws JSONException {
        return new JSONObject().put("transaction_id", t.get("transaction_id")).put("amount", t.get("amount"))
                .put("mobile", t.get("mobile")).put("bank_rrn", t.get("rrn")).put("bank_name", t.get("bank_name"))
                .put("aadhar_number", t.get("aadhar_number")).put("status", t.get("status")).put("status_name", t.get("status"))
                .put("status_id", java.util.Arrays.asList(AepsRoutes.STATUS).indexOf(t.getString("status")))
                .put("inserted_on", t.get("date")).put("message", t.get("remark")).put("transaction_source", "App")
                .put("user_id", Accounts.USER_ID).put("agent_id", Accounts.USER_ID).put("agent_profit", t.get("commission"));
    }

    /** A complaint {complain_type, issue_type {issue_id}, service_id 28, transaction_id, comments} about a payment. */
    Reply raise(JSONObject body) throws JSONException {
        String transactionId = body.optString("transaction_id");
        if (find(transactionId) == null) return AepsRoutes.fail("No such Aadhaar Pay transaction: " + transactionId);
        String issue = String.valueOf(body.getJSONObject("issue_type").optInt("issue_id")), issueName = null;
        for (String[] c : COMPLAINT_TYPES) if (c[0].equals(issue) && c[1].equals(String.valueOf(SERVICE))) issueName = c[2];
        if (issueName == null) return AepsRoutes.fail("No such issue");
        if (body.optString("comments").trim().isEmpty()) return AepsRoutes.fail("Comments are required");
        JSONObject complaint = new JSONObject().put("inserted_on", AepsRoutes.now()).put("complain_id", "P" + (3001 + complaints.size()))
                .put("complain_type_id", String.valueOf(SERVICE)).put("complain_type_name", "Aadhaar Pay")
                .put("transaction_id", transactionId).put("issue_id", issue).put("issue_name", issueName)
                .put("comments", body.optString("comments")).put("status_id", "5").put("status_name", "Open")
                .put("resolution", "").put("inserted_by", Accounts.USER_ID);
        complaints.add(complaint);
        return AepsRoutes.ok("Complaint " + complaint.getString("complain_id") + " raised", complaint);
    }

    JSONObject find(String transactionId) throws JSONException {
        for (JSONObject t : transactions) if (t.getString("transaction_id").equals(transactionId)) return t;
        return null;
    }

    interface Answer {
        Reply get() throws Exception;
    }

    /** An answer of the paid Aadhaar Pay service, or "not purchased". */
    Reply granted(Answer answer) throws Exception {
        if (!server.accounts.isGranted(SERVICE)) return AepsRoutes.fail("Aadhaar Pay service is not purchased");
        return answer.get();
    }

    /** An Aadhaar Pay path: the agent's token and the service are needed. */
    void route(String path, StandInServer.Route route) {
        server.on(path, call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            return granted(() -> route.handle(call));
        });
    }

    /** A path other services answer too: route answers Aadhaar Pay's calls, null for the others, which go on to the route before. */
    void shared(String path, StandInServer.Route route) {
        StandInServer.Route before = server.route(path);
        previous.put(path, before);
        server.on(path, call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            Reply reply = route.handle(call);
            if (reply != null) return reply;
            return before != null ? before.handle(call) : Reply.error(404, "No such endpoint: " + call.path);
        });
    }

    /** What the route before answers for the same call (its list under data or action_data), with Aadhaar Pay's items. */
    Reply merge(Call call, String message, JSONArray mine) throws Exception {
        String key = call.path.contains("complain-report-get") ? "/api/Complain/complain-report-get/*" : call.path;
        return MatmRoutes.join(call, previous.get(key), message, server.accounts.isGranted(SERVICE) ? mine : new JSONArray());
    }
}
