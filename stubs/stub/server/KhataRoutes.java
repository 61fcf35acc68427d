/* Part of the stand-in backend (see StandInServer): the routes of part `khata` (the agent's khata credit book,
 * service 201, granted as "KHATA"; server.khata). The agent's accounts: customers (the receivable book) and
 * suppliers (the payable book), each opened with a name, a valid mobile number free in its book and an opening
 * balance. Entries: a Sale or a Receipt on a customer, a Purchase or a Payment on a supplier, with a positive amount
 * and a date. An account's due is computed from its entries: the opening balance, plus its sales or purchases, less
 * its receipts or payments. The lists (the last ten, or those a search finds by name or mobile) and the ledger
 * (an account's entries between two dates) answer from these. */
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class KhataRoutes {
    final StandInServer server;
    /** The agent's accounts, oldest first: accountId, type (Customer / Supplier), name, mobile, email, shopName, address, openingBalance. */
    public final List<JSONObject> accounts = new ArrayList<>();
    /** The entries made, oldest first (keys as app.model.KhataLedgerEntry reads them, and accountId, reference). */
    public final List<JSONObject> entries = new ArrayList<>();

    KhataRoutes(StandInServer server) {
        this.server = server;
        server.khata = this;
        route("/api/add-khata-account", this::open);
        // .../{top10 | the text searched}/Khata
        route("/api/receivable-khata/*", call -> book(call, "Customer"));
        route("/api/payable-khata/*", call -> book(call, "Supplier"));
        route("/api/add-khata-entry", this::entry);
        route("/api/khata-ledger", this::ledger);
    }

    /** A new account: {opening_balance, account_type, name, mobile, email, shop_name, address}. */
    Reply open(Call call) throws JSONException {
        JSONObject body = call.json();
        String type = body.optString("account_type"), name = body.optString("name").trim(), mobile = body.optString("mobile");
        String email = body.optString("email").trim();
        double opening = amount(body.optString("opening_balance"));
        JSONObject taken = null;
        for (JSONObject a : accounts) if (a.getString("type").equals(type) && a.getString("mobile").equals(mobile)) taken = a;
        String message = !type.equals("Customer") && !type.equals("Supplier") ? "Unknown account type " + type
                : name.length() < 3 ? "Invalid name" : !mobile.matches("[6-9]\\d{9}") ? "Invalid mobile number"
                : !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Invalid e-mail id"
                : Double.isNaN(opening) || opening < 0 ? "Invalid opening balance"
                : taken != null ? "The " + type.toLowerCase(Locale.ROOT) + " " + taken.getString("name") + " has khata " + taken.getString("accountId") + " with " + mobile : null;
        if (message != null) return DmtRoutes.fail(message);
        JSONObject a = new JSONObject().put("accountId", "KH" + (1001 + accounts.size())).put("type", type).put("name", name)
                .put("mobile", mobile).put("email", email).put("shopName", body.optString("shop_name")).put("address", body.optString("address"))
                .put("openingBalance", PayoutRoutes.money(opening));
        accounts.add(a);
        return DmtRoutes.ok("Khata " + a.getString("accountId") + " opened for " + name + ", due Rs " + PayoutRoutes.money(due(a)), a);
    }

    /** The receivable (Customer) or payable (Supplier) accounts with their dues: the last ten, or those whose name or mobile holds the text. */
    Reply book(Call call, String type) throws JSONException {
        String text = MediSellerOttRoutes.segment(call, 2);
        List<JSONObject> book = new ArrayList<>();
        for (JSONObject a : accounts) {
            if (a.getString("type").equals(type)) book.add(new JSONObject(a.toString()).put("totalDue", due(a)));
        }
        return DmtRoutes.ok(type + " accounts", MediSellerOttRoutes.latest(book, text.equals("top10") ? "" : text.trim(), "name", "mobile"));
    }

    /** A new entry: {khata_account_id, transaction_type, amount, service, mode, date, due_date, remark, reference}. */
    Reply entry(Call call) throws JSONException {
        JSONObject body = call.json();
        JSONObject a = find(body.optString("khata_account_id"));
        String type = body.optString("transaction_type");
        double amount = amount(body.optString("amount"));
        String date = AepsRoutes.isoDate(body.optString("date"), null);
        // a customer's entries are sales and receipts, a supplier's purchases and payments
        String[] kinds = a == null ? new String[]{"", ""} : a.getString("type").equals("Customer") ? new String[]{"Sale", "Receipt"} : new String[]{"Purchase", "Payment"};
        boolean sale = type.equals(kinds[0]), receipt = type.equals(kinds[1]);
        String message = a == null ? "No such khata account" : !sale && !receipt ? "A " + type + " is no entry of a " + a.getString("type").toLowerCase(Locale.ROOT) + "'s khata"
                : Double.isNaN(amount) || amount <= 0 ? "Invalid amount" : date == null ? "Invalid date" : null;
        if (message != null) return DmtRoutes.fail(message);
        JSONObject e = new JSONObject().put("accountId", a.getString("accountId")).put("transactionType", type)
                .put("serviceMode", body.optString(sale ? "service" : "mode")).put("txnDate", date)
                .put("dueDate", AepsRoutes.isoDate(body.optString("due_date"), "")).put("remark", body.optString("remark"))
                .put("amount", PayoutRoutes.money(amount)).put("reference", body.optString("reference"));
        entries.add(e);
        return DmtRoutes.ok(type + " of Rs " + e.getString("amount") + " added to the khata of " + a.getString("name")
                + "; due Rs " + PayoutRoutes.money(due(a)), e);
    }

    /** An account's entries between two dates: {khata_account_id, from_date, to_date}, oldest first. */
    Reply ledger(Call call) throws JSONException {
        JSONObject body = call.json();
        JSONObject a = find(body.optString("khata_account_id"));
        String from = AepsRoutes.isoDate(body.optString("from_date"), null), to = AepsRoutes.isoDate(body.optString("to_date"), null);
        if (a == null) return DmtRoutes.fail("No such khata account");
        if (from == null || to == null) return DmtRoutes.fail("Invalid dates");
        if (from.compareTo(to) > 0) return DmtRoutes.fail("The from date is after the to date");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject e : entries) {
            if (e.getString("accountId").equals(a.getString("accountId")) && AepsRoutes.within(e, "txnDate", from, to)) mine.add(e);
        }
        mine.sort((x, y) -> x.optString("txnDate").compareTo(y.optString("txnDate")));
        return DmtRoutes.ok("Ledger of " + a.getString("name"), new JSONArray(mine));
    }

    /** The account's due: the opening balance, plus its sales or purchases, less its receipts or payments. */
    public double due(JSONObject a) throws JSONException {
        double due = a.getDouble("openingBalance");
        for (JSONObject e : entries) {
            if (!e.getString("accountId").equals(a.getString("accountId"))) continue;
            String type = e.getString("transactionType");
            due += (type.equals("Sale") || type.equals("Purchase") ? 1 : -1) * e.getDouble("amount");
        }
        return Math.round(due * 100) / 100.0;
    }

    JSONObject find(String accountId) throws JSONException {
        for (JSONObject a : accounts) if (a.getString("accountId").equals(accountId)) return a;
        return null;
    }

    static double amount(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** A khata route: the agent's token and service 201 are needed. */
    void route(String path, StandInServer.Route route) {
        server.on(path, call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            if (!server.accounts.isGranted(201)) return DmtRoutes.fail("Khata service is not purchased");
            return route.handle(call);
        });
    }
}
