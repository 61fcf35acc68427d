/* Part of the stand-in backend (see StandInServer): the routes of part `cashcoll` (cash collection for lenders).
 * Seeded: the services, two billers with their forms (Sahayog Microfinance asks the customer's OTP before
 * collecting, Sugam Vehicle Finance does not) and a small directory of the loan accounts they know, each with its
 * customer, mobile and amount due. Verifying an account fills the form; an OTP request remembers the account,
 * amount and mobile under a session token and "sends" the OTP (otpSentTo reads it); collecting checks the OTP,
 * keeps the amount within the due and the agent's wallet, debits the wallet, lowers the due and records the
 * transaction (Successful; Pending for billers without OTP until a status check settles it). History, search,
 * receipt, status and report answer from those records; the complaint list from the complaints raised about them
 * through the complaint form (server.helpProfile). Every route needs the agent's token and the
 * service granted (server.accounts.grant("CASH_COLLECTION")). */
package stub.server;

import static stub.server.DmtRoutes.fail;
import static stub.server.DmtRoutes.ok;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class CashCollectionRoutes {
    static final int SERVICE = 27;
    static final String[][] SERVICES = {{"1", "Microfinance"}, {"2", "Loan Repayment"}};
    /** The report's status chips: id, status ("All" lists every status). */
    static final String[][] STATUSES = {{"1", "All"}, {"2", "Successful"}, {"3", "Pending"}};

    final StandInServer server;
    public final List<JSONObject> billers = new ArrayList<>();
    /** The loan accounts the billers know: biller, reference, customer, mobile, due. */
    public final List<JSONObject> accounts = new ArrayList<>();
    public final List<JSONObject> transactions = new ArrayList<>();
    /** OTP requests by session token: biller, reference, amount, mobile, otp. */
    final Map<String, JSONObject> sessions = new LinkedHashMap<>();
    final Random random = new Random();

    CashCollectionRoutes(StandInServer server) {
        this.server = server;
        server.cashcoll = this;
        try {
            seed();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        route("/api/cash-collection-home", call -> {
            JSONArray list = new JSONArray();
            for (String[] s : SERVICES) list.put(new JSONObject().put("id", s[0]).put("name", s[1]));
            return ok("Services", list);
        });
        route("/api/biller-list", call -> ok("Billers", new JSONArray(billers)));
        route("/api/verification-request", call -> {
            JSONObject body = call.json(), biller = biller(body.optString("biller_id"));
            if (biller == null) return fail("No such biller");
            JSONObject account = account(biller, body.optString("param1"));
            if (account == null) return fail("No account " + body.optString("param1") + " with " + biller.getString("billerName"));
            if (account.getDouble("due") <= 0) return fail("Nothing is due on account " + account.getString("reference"));
            String due = amount(account.getDouble("due"));
            JSONArray values = new JSONArray();
            String[][] filled = {{"CustomerName", account.getString("customer")}, {"DueAmount", due}, {"Amount", due},
                    {"MobileNo", account.getString("mobile")}, {"VerificationId", "V" + (1001 + random.nextInt(9000))}};
            for (String[] v : filled) values.put(new JSONObject().put("name", v[0]).put("value", v[1]));
            return ok("Customer verified", new JSONArray().put(new JSONObject().put("status", "1").put("message", "Verified")
                    .put("serviceId", String.valueOf(SERVICE)).put("values", values)));
        });
        route("/api/cms-transaction", call -> {
            JSONObject body = call.json(), biller = biller(body.optString("biller_id"));
            if (biller == null) return fail("No such biller");
            Map<String, String> params = params(body);
            String refused = refused(biller, params);
            if (refused != null) return fail(refused);
            // a new request replaces the customer's earlier one
            sessions.values().removeIf(s -> s.optString("biller").equals(body.optString("biller_id")) && s.optString("mobile").equals(body.optString("param1")));
            JSONObject session = new JSONObject().put("biller", biller.getString("billerId"))
                    .put("reference", reference(biller, params)).put("amount", params.get("amount")).put("mobile", body.optString("param1"));
            return sendOtp(UUID.randomUUID().toString(), session);
        });
        route("/api/cash-collection-resend-otp", call -> {
            JSONObject body = call.json();
            for (Map.Entry<String, JSONObject> s : sessions.entrySet()) {
                if (s.getValue().getString("biller").equals(body.optString("biller_id"))
                        && s.getValue().getString("mobile").equals(body.optString("param1"))) return sendOtp(s.getKey(), s.getValue());
            }
            return fail("No OTP was requested for this customer");
        });
        route("/api/cash-collection-transaction", this::collect);
        route("/api/cash-collection-history", call -> {
            JSONArray list = new JSONArray();
            for (int i = transactions.size() - 1; i >= 0; i--) list.put(transactions.get(i));
            return ok("Transactions", list);
        });
        // a receipt by transaction id, and the search of the transactions (id, account or mobile)
        StandInServer.Route lookUp = call -> {
            String[] p = call.path.split("/");
            String text = URLDecoder.decode(p[p.length - 2], "UTF-8").trim();
            JSONArray list = new JSONArray();
            for (int i = transactions.size() - 1; i >= 0; i--) {
                JSONObject t = transactions.get(i);
                if (text.equals(t.getString("transactionId")) || text.equals(t.getString("consumerId"))
                        || text.equals(t.getString("mobileNo"))) list.put(t);
            }
            return ok("Transactions", list);
        };
        route("/api/biller-info-base/*", lookUp);
        route("/api/cash-collection-base/*", lookUp);
        route("/api/get-status-list/*", call -> {
            JSONArray list = new JSONArray();
            for (String[] s : STATUSES) list.put(new JSONObject().put("id", s[0]).put("name", s[1]));
            return ok("Statuses", list);
        });
        route("/api/get-cash-collection-report", call -> {
            JSONObject body = call.json();
            String status = "All";
            for (String[] s : STATUSES) if (s[0].equals(body.optString("status_id"))) status = s[1];
            String from = AepsRoutes.isoDate(body.optString("from_date"), "0000"), to = AepsRoutes.isoDate(body.optString("to_date"), "9999");
            JSONArray list = new JSONArray();
            for (JSONObject t : transactions) {
                if ((status.equals("All") || status.equals(t.getString("status"))) && AepsRoutes.within(t, "transactionDate", from, to)) {
                    list.put(new JSONObject().put("transactionId", t.get("transactionId")).put("dateTime", t.get("transactionDate"))
                            .put("status", t.get("status")).put("mobile", t.get("mobileNo")).put("amount", t.get("amount"))
                            .put("billerType", t.get("category")).put("billerName", t.get("billerName")).put("commission", t.get("commission")));
                }
            }
            return ok("Report", list);
        });
        // paths other services answer too (through the money-transfer routes' helpers): null hands a call on
        server.dmt.shared("/api/check-status/*", call -> {
            JSONObject t = find(call.lastSegment());
            if (t == null) return null;
            // a pending collection is settled by the lender when it is asked about
            if (t.getString("status").equals("Pending")) t.put("status", "Successful");
            return ok("Status", t.getString("status"));
        });
        server.dmt.shared("/api/search-support-reports/*", call -> {
            // .../{refresh}/{search|null}/{from|null}/{to|null}/{status}; a date may be "dd MMM yyyy" or hold slashes
            String[] p = URLDecoder.decode(call.path, "UTF-8").substring(28).split("/");
            String search = p[1], status = p[p.length - 1];
            String from = AepsRoutes.isoDate(p[2], "0000"), to = AepsRoutes.isoDate(p[p.length - 2], "9999");
            JSONArray list = new JSONArray();
            // the complaints raised about cash collection through the complaint form (the help centre's records)
            List<JSONObject> raised = server.helpProfile.complaints;
            for (int i = raised.size() - 1; i >= 0; i--) {
                JSONObject c = raised.get(i);
                String day = AepsRoutes.isoDate(c.getString("dateTime").substring(0, 11), "");
                String statusId = c.getString("status").equals("Open") ? "5" : c.getString("status").equals("Closed") ? "6" : "7";
                boolean text = search.equals("null") || c.getString("complaintId").contains(search) || c.getString("transactionId").contains(search);
                if (c.getString("serviceId").equals(String.valueOf(SERVICE)) && text && (status.equals("0") || status.equals(statusId))
                        && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                    list.put(new JSONObject().put("time", c.get("dateTime")).put("complaintId", c.get("complaintId"))
                            .put("complaintType", c.get("complaintType")).put("transactionId", c.get("transactionId"))
                            .put("issueType", c.get("issueType")).put("comments", c.get("comment")).put("status", c.get("status"))
                            .put("resolution", c.get("resolution")));
                }
            }
            return server.dmt.merge(call, "Complaints", list);
        });
    }

    void seed() throws JSONException {
        billers.add(biller("CC01", "Sahayog Microfinance", "Microfinance", true, "100", "50000",
                field("loan_account", "LoanAccountNo", "Loan", "Loan Account No", "1", true, "8", "12", "[0-9]+")));
        billers.add(biller("CC02", "Sugam Vehicle Finance", "Loan Repayment", false, "500", "100000",
                field("agreement_no", "AgreementNo", "Loan", "Agreement No", "1", true, "6", "10", "[A-Z0-9]+")));
        account("CC01", "10002345", "Ramesh Patil", "9812345670", 2450);
        account("CC01", "10007788", "Sunita Rao", "9822001122", 1200);
        account("CC02", "AG5521", "Imran Shaikh", "9833445566", 6800);
    }

    /** The OTP the customer's phone would show for mobile, last sent; null if none. */
    public String otpSentTo(String mobile) {
        String otp = null;
        for (JSONObject s : sessions.values()) if (s.optString("mobile").equals(mobile)) otp = s.optString("otp");
        return otp;
    }

    Reply sendOtp(String token, JSONObject session) throws JSONException {
        sessions.remove(token);
        sessions.put(token, session.put("otp", String.format(Locale.ROOT, "%06d", random.nextInt(1000000))));
        return ok("OTP sent to the customer's mobile " + session.getString("mobile"),
                new JSONArray().put(new JSONObject().put("status", "1").put("token", token)));
    }

    Reply collect(Call call) throws JSONException {
        JSONObject body = call.json(), biller = biller(body.optString("biller_id"));
        if (biller == null) return fail("No such biller");
        Map<String, String> params = params(body);
        String refused = refused(biller, params);
        if (refused != null) return fail(refused);
        JSONObject account = account(biller, reference(biller, params));
        boolean otp = biller.getString("otpRequired").equals("true");
        if (otp) {
            JSONObject session = sessions.get(body.optString("session_token"));
            if (session == null) return fail("Ask for an OTP first");
            if (!session.getString("otp").equals(body.optString("otp"))) return fail("Invalid OTP");
            if (!session.getString("reference").equals(account.getString("reference")) || !session.getString("amount").equals(params.get("amount")))
                return fail("The details changed after the OTP was sent; ask for a new OTP");
            sessions.remove(body.optString("session_token"));
        }
        double amount = Double.parseDouble(params.get("amount"));
        if (amount > server.accounts.balance) return fail("Insufficient wallet balance");
        account.put("due", account.getDouble("due") - amount);
        JSONArray receipt = new JSONArray();
        for (int i = 0; i < biller.getJSONArray("fields").length(); i++) {
            JSONObject field = biller.getJSONArray("fields").getJSONObject(i);
            if (field.getString("filled").equals("1") && params.containsKey(field.getString("fieldId")))
                receipt.put(new JSONObject().put("key", field.getString("label")).put("value", params.get(field.getString("fieldId"))));
        }
        String now = DmtRoutes.now();
        JSONObject t = new JSONObject().put("transactionId", "CC" + (100001 + transactions.size()))
                .put("category", biller.get("billerCategory")).put("billerName", biller.get("billerName")).put("billDate", now.substring(0, 10))
                .put("status", otp ? "Successful" : "Pending").put("mobileNo", account.get("mobile")).put("consumerId", account.get("reference"))
                .put("amount", amount(amount)).put("commission", amount(Math.round(amount * 0.5) / 100.0)).put("transactionDate", now)
                .put("items", receipt).put("receiptData", receipt);
        transactions.add(t);
        server.accounts.book("Cash Collection", "cash_collection", t.get("transactionId"), -amount, amount, t.getDouble("commission"),
                biller.get("billerName") + " " + account.get("reference"));
        return ok("Rs " + amount(amount) + " collected", new JSONArray().put(new JSONObject().put("status", "1")
                .put("value", t.get("transactionId")).put("message", t.get("status"))));
    }

    /** Why the collection of params can't go ahead (no such account, amount out of the limits or over the due), or null. */
    String refused(JSONObject biller, Map<String, String> params) throws JSONException {
        JSONObject account = account(biller, reference(biller, params));
        if (account == null) return "No account " + reference(biller, params) + " with " + biller.getString("billerName");
        double amount;
        try {
            amount = Double.parseDouble(params.get("amount"));
        } catch (RuntimeException e) {
            return "Invalid amount";
        }
        if (amount < biller.getDouble("minAmount")) return "The amount must be at least Rs " + biller.getString("minAmount");
        if (amount > account.getDouble("due")) return "The amount is more than the due of Rs " + amount(account.getDouble("due"));
        return null;
    }

    static Map<String, String> params(JSONObject body) {
        Map<String, String> params = new LinkedHashMap<>();
        JSONArray list = body.optJSONArray("request_params");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject p = list.optJSONObject(i);
            params.put(p.optString("key"), p.optString("value"));
        }
        return params;
    }

    /** The account reference among params: the value of the biller's first field. */
    static String reference(JSONObject biller, Map<String, String> params) throws JSONException {
        return params.get(biller.getJSONArray("fields").getJSONObject(0).getString("fieldId"));
    }

    JSONObject biller(String id) throws JSONException {
        for (JSONObject b : billers) if (b.getString("billerId").equals(id)) return b;
        return null;
    }

    JSONObject account(JSONObject biller, String reference) throws JSONException {
        for (JSONObject a : accounts) {
            if (a.getString("biller").equals(biller.getString("billerId")) && a.getString("reference").equals(reference)) return a;
        }
        return null;
    }

    JSONObject find(String transactionId) throws JSONException {
        for (JSONObject t : transactions) if (t.getString("transactionId").equals(transactionId)) return t;
        return null;
    }

    static String amount(double rupees) {
        return rupees == Math.rint(rupees) ? String.valueOf((long) rupees) : String.format(Locale.ROOT, "%.2f", rupees);
    }

    void account(String biller, String reference, String customer, String mobile, double due) throws JSONException {
        accounts.add(new JSONObject().put("biller", biller).put("reference", reference).put("customer", customer)
                .put("mobile", mobile).put("due", due));
    }

    /**
     * A biller and its form: the account field (asked before verification, locked after it), the customer's name,
     * the due, the amount and the mobile (filled by the verification; amount and mobile stay editable), the
     * payment mode (a picker) and the verification id (not shown). OTP billers send the OTP to the mobile (slot 1).
     */
    static JSONObject biller(String id, String name, String category, boolean otp, String min, String max, JSONObject account)
            throws JSONException {
        JSONArray fields = new JSONArray().put(account)
                .put(field("customer_name", "CustomerName", "Customer", "Customer Name", "1", false, "", "", ""))
                .put(field("due_amount", "DueAmount", "Loan", "Amount Due", "1", false, "", "", ""))
                .put(field("amount", "Amount", "Payment", "Amount", "1", false, "", "", "[0-9]+").put("mandatory", "1"))
                .put(field("mobile", "MobileNo", "Customer", "Mobile No", "1", false, "10", "10", "[6-9][0-9]{9}").put("mandatory", "1"))
                .put(field("payment_mode", "PaymentMode", "Payment", "Payment Mode", "4", false, "", "", "").put("mandatory", "1")
                        .put("options", "Cash|Cheque"))
                .put(field("verification_id", "VerificationId", "Loan", "Verification", "3", false, "", "", "")
                        .put("filled", "0").put("hidden", "1"));
        JSONArray otpParams = new JSONArray();
        if (otp) otpParams.put(new JSONObject().put("name", "otp_param1").put("value", "mobile"));
        return new JSONObject().put("billerId", id).put("billerName", name).put("billerCategory", category)
                .put("otpRequired", String.valueOf(otp)).put("minAmount", min).put("maxAmount", max).put("fields", fields)
                .put("otpParams", otpParams);
    }

    /** A form field (app.model.FormField); the one asked before verification is mandatory and locked after it. */
    static JSONObject field(String id, String name, String section, String label, String type, boolean asked,
                            String min, String max, String regExp) throws JSONException {
        String flag = asked ? "1" : "0";
        return new JSONObject().put("fieldId", id).put("fieldName", name).put("sectionName", section).put("label", label)
                .put("fieldType", type).put("editable", flag).put("filled", "1").put("mandatory", flag).put("hidden", "0")
                .put("readOnly", flag).put("options", "").put("minLength", min).put("maxLength", max).put("regExp", regExp)
                .put("fieldValue", "");
    }

    /** A cash collection route: the agent's token and the service are needed. */
    void route(String path, StandInServer.Route route) {
        server.on(path, call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            if (!server.accounts.isGranted(SERVICE)) return fail("Cash collection service is not purchased");
            return route.handle(call);
        });
    }
}
