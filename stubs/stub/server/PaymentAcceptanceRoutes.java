/* Part of the stand-in backend (see StandInServer): the routes of part `payacc` (payment acceptance: payment links, QRs
 * and UPI collect requests). Payment acceptance is a paid service (23): its calls answer "not purchased" until a test
 * grants "PAYMENT_ACCEPTANCE" on server.accounts. Its channel eKYC (channel "1": Aadhaar, OTP, fingerprint) is
 * AepsRoutes'; this file adds channel 1 to the active channels and to the agent's channel registrations. State: the
 * payment links (transaction type 18), QRs for an amount (19) and collect requests to a customer's UPI id (21), each
 * Pending until the customer pays, which only the stand-in's own pay() does (Successful, the agent's wallet credited);
 * a refund takes a paid one back (Refunded, the wallet debited) and is refused for any other; the complaints raised
 * about them. The static QR and the QR for an amount are real QR images of the UPI string (zxing). The active-channel,
 * user-details, report and complaint paths are shared: a call that is not payment acceptance's goes on to the route
 * registered before (the lists are joined). Answers: {"status", "message", "data", "service_response_code",
 * "service_response_data": {"action_data"}}. */
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

public final class PaymentAcceptanceRoutes {
    static final int SERVICE = 23;
    /** The payment-acceptance channel; its eKYC status is server.accounts.channelKyc.get(CHANNEL). */
    static final String CHANNEL = "1";
    static final int LINK = 18, QR = 19, COLLECT = 21;
    /** Payment acceptance as a complaint type (a service) and its issues: id, parent id, name. */
    static final String[][] COMPLAINT_TYPES = {{"23", "0", "Payment Acceptance"}, {"231", "23", "Customer paid, amount not credited"},
            {"232", "23", "Refund not received by the customer"}, {"233", "23", "Payment link not delivered"}};

    final StandInServer server;
    /** The links, QRs and collect requests, oldest first (keys as the app's TransactionItem reads them). */
    public final List<JSONObject> transactions = new ArrayList<>();
    public final List<JSONObject> complaints = new ArrayList<>();

    PaymentAcceptanceRoutes(StandInServer server) {
        this.server = server;
        server.paymentAcceptance = this;
        shared("/api/aeps/get-active-channels", (call, before) -> MatmRoutes.join(call, before, "Channels", new JSONArray().put(
                new JSONObject().put("channel_id", CHANNEL).put("channel_name", "Channel " + CHANNEL).put("resend_otp_flag", "false")
                        .put("is_xml", "true").put("f_type", "2"))));
        shared("/api/get-user-details/*", (call, before) -> MatmRoutes.join(call, before, "User details", new JSONArray().put(
                new JSONObject().put("channel_id", CHANNEL).put("status", server.accounts.channelKyc.get(CHANNEL))
                        .put("business_name", server.accounts.businessName))));
        // The channel calls are AEPS's and payment acceptance's alike (a Khata row opens payment acceptance unbought): with
        // neither bought, the refusal names both.
        for (String path : new String[]{"/api/aeps/get-active-channels", "/api/get-user-details/*"}) {
            StandInServer.Route either = server.route(path);
            server.on(path, call -> granted() || server.accounts.isGranted(7) || !server.accounts.authorized(call)
                    ? either.handle(call) : fail("AEPS and payment acceptance services are not purchased"));
        }
        route("/api/payment/link-create", call -> {
            JSONObject body = call.json();
            String mobile = body.optString("mobile"), email = body.optString("email");
            double amount = body.optDouble("amount", 0);
            if (!(amount > 0 && amount <= 100000)) return fail("Amount must be from 1 to 100000");
            if (!mobile.matches("[6-9]\\d{9}")) return fail("Invalid mobile number");
            if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Invalid e-mail");
            JSONObject t = record(LINK, amount, mobile).put("name", body.optString("name")).put("email", email)
                    .put("description", body.optString("description"));
            t.put("payLink", "https://pay.example/" + t.getString("transactionId"));
            return ok("Payment link sent to " + mobile, t);
        });
        route("/api/qr/upi-qr-accept", call -> {
            JSONObject body = call.json();
            String mobile = body.optString("mobile"), vpa = body.optString("vpa_id");
            double amount = body.optDouble("amount", 0);
            if (!(amount > 0 && amount <= 100000)) return fail("Amount must be from 1 to 100000");
            if (!mobile.isEmpty() && !mobile.matches("[6-9]\\d{9}")) return fail("Invalid mobile number");
            String amountText = String.format(Locale.ROOT, "%.2f", amount);
            if (body.optString("paymode").equals(String.valueOf(QR))) {
                JSONObject t = record(QR, amount, mobile).put("email", body.optString("email"));
                return ok("Scan to pay Rs " + amountText, new JSONObject().put("transactionId", t.get("transactionId"))
                        .put("qr_image", "data:image/png;base64," + WalletRoutes.qr(upi() + "&am=" + amountText + "&tr=" + t.get("transactionId"))));
            }
            if (!body.optString("paymode").equals(String.valueOf(COLLECT))) return fail("No such pay mode");
            if (!vpa.matches("[\\w.-]+@[\\w.-]+")) return fail("Invalid UPI ID");
            JSONObject t = record(COLLECT, amount, mobile).put("vpa", vpa);
            return ok("Collect request of Rs " + amountText + " sent to " + vpa, t);
        });
        route("/api/qr/generate-static-qr", call -> ok("Static QR", new JSONObject().put("upi", upi())
                .put("qr_image", "data:image/png;base64," + WalletRoutes.qr(upi()))
                .put("sticker_url", "https://backend.example/api/qr/static-qr-sticker")));
        route("/api/qr/static-qr-sticker", call -> Reply.binary(200, Base64.getDecoder().decode(WalletRoutes.qr(upi())), "image/png"));
        route("/api/payment/link-search/*", call -> {
            // .../{text or top10}/Payment%20Acceptance
            String[] p = call.path.split("/");
            String text = URLDecoder.decode(p[p.length - 2], StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
            JSONArray list = new JSONArray();
            for (int i = transactions.size() - 1; i >= 0 && (!text.equals("top10") || list.length() < 10); i--) {
                JSONObject t = transactions.get(i);
                boolean found = false;
                for (String key : new String[]{"transactionId", "mobile", "email", "name"}) {
                    found |= t.optString(key).toLowerCase(Locale.ROOT).contains(text);
                }
                if (text.equals("top10") || found) list.put(t);
            }
            return ok("Transactions", list);
        });
        route("/api/qr/callback-status-check", call -> {
            JSONObject t = find(call.param("TransactionId"));
            if (t == null) return fail("No such transaction");
            return ok("Transaction is " + t.getString("status"), t);
        });
        route("/api/qr/refund", call -> {
            JSONObject t = find(call.param("TransactionId"));
            if (t == null) return fail("No such transaction");
            if (!t.getString("status").equals("Successful")) return fail("Only a paid transaction can be refunded");
            t.put("status", "Refunded");
            server.accounts.book("Payment Acceptance", "payment_acceptance", t.get("transactionId"), -t.getDouble("amount"), 0, 0, "Refund to the customer");
            return ok(String.format(Locale.ROOT, "Rs %.2f refunded to the customer", t.getDouble("amount")), t);
        });
        shared("/api/b2b-reports/get-b2b-reports", (call, before) -> {
            JSONObject body = call.json();
            if (body.optInt("service_id") != SERVICE) return null;
            int statusId = body.optInt("status_id");
            String from = AepsRoutes.isoDate(body.optString("from_date"), "0000"), to = AepsRoutes.isoDate(body.optString("to_date"), "9999");
            JSONArray list = new JSONArray();
            for (JSONObject t : transactions) {
                if ((statusId == 0 || AepsRoutes.STATUS[statusId].equals(t.getString("status"))) && AepsRoutes.within(t, "time", from, to)) {
                    int type = t.getInt("transactionType");
                    list.put(new JSONObject().put("transactionId", t.get("transactionId")).put("status", t.get("status"))
                            .put("transactionType", type == LINK ? "Payment Link" : type == QR ? "QR" : "UPI Collect")
                            .put("date", t.get("time")).put("amount", String.format(Locale.ROOT, "%.2f", t.getDouble("amount")))
                            .put("mobile", t.get("mobile")));
                }
            }
            return ok("Report", list);
        });
        shared("/api/Complain/complain-type-get", (call, before) -> {
            JSONArray mine = new JSONArray();
            for (String[] c : COMPLAINT_TYPES) mine.put(new JSONObject().put("complain_type_id", c[0]).put("parent_id", c[1]).put("name", c[2]));
            return MatmRoutes.join(call, before, "Complaint types", mine);
        });
        shared("/api/Complain/issue-complain-mapping-get", (call, before) -> MatmRoutes.join(call, before, "Issue mapping", new JSONArray()
                .put(new JSONObject().put("complain_type_id", String.valueOf(SERVICE)).put("is_service", true))));
        shared("/api/Complain/complain-raise", (call, before) -> {
            JSONObject body = call.json();
            if (body.optInt("service_id") != SERVICE) return null;
            String transactionId = body.optString("transaction_id");
            if (find(transactionId) == null) return fail("No such payment acceptance transaction: " + transactionId);
            String issue = String.valueOf(body.getJSONObject("issue_type").optInt("issue_id")), issueName = null;
            for (String[] c : COMPLAINT_TYPES) if (c[0].equals(issue) && c[1].equals(String.valueOf(SERVICE))) issueName = c[2];
            if (issueName == null) return fail("No such issue");
            if (body.optString("comments").trim().isEmpty()) return fail("Comments are required");
            JSONObject complaint = new JSONObject().put("inserted_on", AepsRoutes.now()).put("complain_id", "Q" + (4001 + complaints.size()))
                    .put("complain_type_id", String.valueOf(SERVICE)).put("complain_type_name", "Payment Acceptance")
                    .put("transaction_id", transactionId).put("issue_id", issue).put("issue_name", issueName)
                    .put("comments", body.optString("comments")).put("status_id", "5").put("status_name", "Open")
                    .put("resolution", "").put("inserted_by", Accounts.USER_ID);
            complaints.add(complaint);
            return ok("Complaint " + complaint.getString("complain_id") + " raised", complaint);
        });
        shared("/api/Complain/complain-report-get/*", (call, before) -> {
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
            return MatmRoutes.join(call, before, "Complaints", mine);
        });
    }

    /** The customer pays a Pending link, QR or collect request (as the UPI app would tell the server): Successful, the agent's wallet credited. */
    public void pay(String transactionId) throws JSONException {
        JSONObject t = find(transactionId);
        if (t == null || !t.getString("status").equals("Pending")) throw new IllegalStateException("Nothing to pay: " + transactionId);
        t.put("status", "Successful");
        server.accounts.book("Payment Acceptance", "payment_acceptance", t.get("transactionId"), t.getDouble("amount"), t.getDouble("amount"), 0,
                "Paid by " + t.get("mobile"));
    }

    /** The agent's UPI string: its UPI id and business name. */
    String upi() {
        return "upi://pay?pa=" + server.accounts.mobile + "@upi&pn=" + server.accounts.businessName.replace(" ", "%20") + "&cu=INR";
    }

    /** A new Pending transaction of type. */
    JSONObject record(int type, double amount, String mobile) throws JSONException {
        JSONObject t = new JSONObject().put("transactionId", "PA" + (100001 + transactions.size())).put("transactionType", type)
                .put("amount", amount).put("mobile", mobile).put("status", "Pending").put("time", AepsRoutes.now()).put("payLink", "");
        transactions.add(t);
        return t;
    }

    JSONObject find(String transactionId) throws JSONException {
        for (JSONObject t : transactions) if (t.getString("transactionId").equals(transactionId)) return t;
        return null;
    }

    boolean granted() {
        return server.accounts.isGranted(SERVICE);
    }

    /** A payment-acceptance path: the agent's token and the service are needed. */
    void route(String path, StandInServer.Route route) {
        server.on(path, call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            if (!granted()) return fail("Payment acceptance service is not purchased");
            return route.handle(call);
        });
    }

    /** A path other services answer too: route answers payment acceptance's calls once it is bought, null for the others, which go on to the route before. */
    void shared(String path, MatmRoutes.SharedRoute route) {
        StandInServer.Route before = server.route(path);
        server.on(path, call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            Reply reply = granted() ? route.handle(call, before) : null;
            return reply != null ? reply : before != null ? before.handle(call) : fail("Payment acceptance service is not purchased");
        });
    }

    static Reply ok(String message, Object data) throws JSONException {
        return DmtRoutes.ok(message, data);
    }

    static Reply fail(String message) throws JSONException {
        return AepsRoutes.fail(message);
    }
}
