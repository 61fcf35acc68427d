/* Part of the stand-in backend (see StandInServer): the routes of part `matm` (micro ATM and mPOS). mATM is a
 * paid service (id 19): every route answers "not purchased" until a test grants "MATM" on server.accounts.
 * State: the card transactions of the two providers - "Fingpay" micro-ATM withdrawals (FP..., started at
 * /api/cash-withdrawal), "Mosambee" mini-ATM withdrawals (MW..., started at /api/recharge) and card sales
 * (MS..., started at /api/pos-transaction). Each stays Pending until the app reports the card device's result,
 * signed, on /api/recharge: a successful withdrawal credits the agent's wallet, a sale is recorded Successful,
 * a declined one is Rejected; a status check settles one still Pending as Rejected (no result came). The lists,
 * reports and status checks answer from these; the support lists from the complaints raised about mATM through the
 * complaint form (HelpProfileRoutes). The recharge, status-check and support report paths are shared with other
 * services: calls that are not about mATM go on to the route before. */
package stub.server;

import static stub.server.DmtRoutes.fail;
import static stub.server.DmtRoutes.ok;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public final class MatmRoutes {
    static final String[] STATUS = {"", "Successful", "Pending", "Rejected", "Refunded"};

    final StandInServer server;
    public final List<JSONObject> transactions = new ArrayList<>();

    MatmRoutes(StandInServer server) {
        this.server = server;
        server.matm = this;
        route("/api/cash-withdrawal", call -> start(call, "Fingpay", "FP"));
        route("/api/pos-transaction", call -> start(call, "Mosambee", "MS"));
        shared("/api/recharge", (call, before) -> recharge(call));
        route("/api/transaction-list", call -> list(call, "Mosambee", "Withdrawal"));
        route("/api/sale-transactions", call -> list(call, "Mosambee", "Sale"));
        route("/api/mpos-report", call -> list(call, "Mosambee", "Sale"));
        route("/api/transaction/", call -> list(call, "Fingpay", "Withdrawal"));
        route("/api/micro-atm-report", call -> list(call, "Fingpay", "Withdrawal"));
        route("/api/transaction-status", this::status);
        shared("/api/check-status", (call, before) -> find(call.param("transactionid")) == null ? null : status(call));
        shared("/api/search-support-reports/*", (call, before) -> complaintList(server, "19", call, before));
    }

    /** A card transaction the app is about to take to the device: checked, recorded Pending, its id answered. */
    Reply start(Call call, String provider, String prefix) throws JSONException {
        JSONObject body = call.json();
        boolean sale = body.optBoolean("is_sale");
        double amount = body.optDouble("amount", 0);
        String mobile = body.optString("mobile");
        if (!mobile.matches("[6-9]\\d{9}")) return fail("Invalid mobile number");
        if (sale && (amount < 10 || amount > 200000)) return fail("Amount must be from 10 to 200000");
        if (!sale && (amount < 100 || amount > 10000 || amount % 100 != 0)) return fail("Amount must be from 100 to 10000, in hundreds");
        String id = prefix + (100001 + transactions.size());
        transactions.add(new JSONObject().put("transactionId", id).put("provider", provider)
                .put("type", sale ? "Sale" : "Withdrawal").put("status", "Pending").put("amount", amount)
                .put("mobile", mobile).put("mobileNumber", mobile).put("remark", body.optString("remark"))
                .put("dateTime", AepsRoutes.now()).put("discount", 0.0).put("message", ""));
        return ok(id, id);
    }

    /** On /api/recharge: a new mini-ATM withdrawal, or the device's result of a transaction (Fingpay's or Mosambee's). */
    Reply recharge(Call call) throws Exception {
        JSONObject body = call.json();
        if (body.has("t_id")) {
            String status = body.optBoolean("roll_hash") ? "true" : "false";
            String sig = sha512(text(body, "user_id") + "@" + status + "@" + text(body, "t_id") + "@" + text(body, "ftr") + "@"
                    + text(body, "bank_rrn") + "@YOUR_SIGNATURE_SALT");
            if (!sig.equals(body.optString("sig")) || !Accounts.USER_ID.equals(body.optString("user_id"))) return fail("Invalid signature");
            JSONObject result = new JSONObject(body.optString("fing_data", "{}"));
            return settle(find(body.optString("t_id")), "Fingpay", body.optBoolean("roll_hash"), body.optString("txn_message"),
                    new JSONObject().put("cardNumber", body.optString("card_name")).put("cardType", body.optString("card_type"))
                            .put("referenceNumber", body.optString("bank_rrn")).put("bankName", result.optString("bank_name")));
        }
        if (body.has("transaction_ref")) {
            String checksum = sha512(text(body, "agent_id") + "@" + body.optBoolean("success") + "@" + text(body, "amount") + "@"
                    + text(body, "mobile") + "@" + text(body, "transaction_ref") + "@YOUR_HASH_SALT");
            if (!checksum.equals(body.optString("checksum"))) return fail("Invalid checksum");
            String payload = body.optString("status");
            JSONObject data = payload.startsWith("{") ? new JSONObject(payload).optJSONObject("data") : null;
            if (data == null) data = new JSONObject();
            return settle(find(body.optString("transaction_ref")), "Mosambee", body.optBoolean("success"),
                    data.optString("statusDescription"), new JSONObject().put("cardNumber", data.optString("cardNumber"))
                            .put("cardType", data.optString("cardType")).put("referenceNumber", data.optString("rrn")));
        }
        return "mosambee".equals(body.optString("provider")) && !body.optBoolean("is_sale") ? start(call, "Mosambee", "MW") : null;
    }

    /** The device's result of a pending transaction: Successful (a withdrawal credits the agent) or Rejected. */
    Reply settle(JSONObject t, String provider, boolean success, String message, JSONObject card) throws JSONException {
        if (t == null || !t.getString("provider").equals(provider)) return fail("No such transaction");
        if (!t.getString("status").equals("Pending")) return fail("Transaction " + t.getString("transactionId") + " is already " + t.getString("status"));
        for (String key : new String[]{"cardNumber", "cardType", "referenceNumber", "bankName"}) {
            if (!card.optString(key).isEmpty()) t.put(key, card.getString(key));
        }
        t.put("status", success ? "Successful" : "Rejected").put("message", message);
        if (success && t.getString("type").equals("Withdrawal")) {
            server.accounts.book("Micro ATM", "matm", t.get("transactionId"), t.getDouble("amount"), t.getDouble("amount"), 0, provider + " withdrawal");
        }
        return ok("Status updated", new JSONObject().put("transaction_id", t.get("transactionId")).put("status", t.get("status")));
    }

    /** A status check: a transaction still Pending had no result from the device and is Rejected. */
    Reply status(Call call) throws JSONException {
        JSONObject t = find(call.param("transactionid"));
        if (t == null) return fail("No such transaction");
        if (t.getString("status").equals("Pending")) t.put("status", "Rejected").put("message", "No result from the card device");
        return ok(t.getString("status"), new JSONObject().put("transaction_id", t.get("transactionId")).put("status", t.get("status")));
    }

    /** The provider's transactions of a type, newest first, by status id (0 all) and dates (yyyy/MM/dd, either may be empty). */
    Reply list(Call call, String provider, String type) throws JSONException {
        JSONObject body = call.json();
        int statusId = body.optInt("status");
        String from = AepsRoutes.isoDate(body.optString("from_date"), "0000"), to = AepsRoutes.isoDate(body.optString("to_date"), "9999");
        JSONArray list = new JSONArray();
        for (int i = transactions.size() - 1; i >= 0; i--) {
            JSONObject t = transactions.get(i);
            if (t.getString("provider").equals(provider) && t.getString("type").equals(type)
                    && (statusId == 0 || STATUS[statusId].equals(t.getString("status"))) && AepsRoutes.within(t, "dateTime", from, to)) {
                list.put(new JSONObject(t.toString()).put("time", t.get("dateTime")));
            }
        }
        return ok("Transactions", list);
    }

    /** .../{searchActive}/{search|null}/{from|null}/{to|null}/{status}: the complaints raised about a service (mATM's 19, kept by
     * the complaint form's routes), as the support lists read them, joined to the other services'. */
    static Reply complaintList(StandInServer server, String service, Call call, StandInServer.Route before) throws Exception {
        return join(call, before, "Complaints", LicRoutes.complaints(server, call, Integer.parseInt(service)));
    }

    JSONObject find(String transactionId) throws JSONException {
        for (JSONObject t : transactions) if (t.getString("transactionId").equals(transactionId)) return t;
        return null;
    }

    /** A body value as the app's string concatenation writes it ("null" when absent or null). */
    static String text(JSONObject body, String key) {
        return body.isNull(key) ? "null" : String.valueOf(body.opt(key));
    }

    static String sha512(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%0128x", new BigInteger(1, digest));
    }

    /** An mATM route: the agent's token and the mATM service (19) are needed. */
    void route(String path, StandInServer.Route route) {
        server.on(path, call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            if (!server.accounts.isGranted(19)) return fail("mATM service is not purchased");
            return route.handle(call);
        });
    }

    /** A route of a path other services answer as well; before is the route registered for it earlier. */
    interface SharedRoute {
        Reply handle(Call call, StandInServer.Route before) throws Exception;
    }

    /** Answers the mATM calls of a shared path; route's null (a call not about mATM) goes on to the route before. */
    void shared(String path, SharedRoute route) {
        StandInServer.Route before = server.route(path);
        server.on(path, call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            Reply reply = server.accounts.isGranted(19) ? route.handle(call, before) : null;
            return reply != null ? reply : before != null ? before.handle(call) : fail("mATM service is not purchased");
        });
    }

    /** The list the route before answers for the call (data, or service_response_data.action_data), then mine. */
    static Reply join(Call call, StandInServer.Route before, String message, JSONArray mine) throws Exception {
        JSONObject theirs = before == null ? new JSONObject() : new JSONObject(before.handle(call).body);
        JSONObject inner = theirs.optJSONObject("service_response_data");
        JSONArray list = theirs.optJSONArray("data") != null ? theirs.getJSONArray("data")
                : inner != null && inner.optJSONArray("action_data") != null ? inner.getJSONArray("action_data") : new JSONArray();
        for (int i = 0; i < mine.length(); i++) list.put(mine.get(i));
        return ok(message, list);
    }
}
