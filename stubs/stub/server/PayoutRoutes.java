/* Part of the stand-in backend (see StandInServer): the routes of part `payout` (payout to a customer's bank
 * account, service 30, granted as "PAYOUT"; server.payout). A payout request (Rs 100-200,000, the customer's name,
 * e-mail, mobile and a description, with the agent's consent) debits the agent's wallet with the amount, the Rs 5
 * charge and its 18% GST, and stays Pending with a link for the customer: the page behind it (/payout/<id>, served
 * here) takes the customer's bank account and IFSC, which the banks must know (DmtRoutes' directory), and pays the
 * payout out (Successful, with an RRN). A status check answers the payout's status; a cancel refunds a payout still
 * Pending to the wallet (Refunded) and is refused for one already paid. The transactions, their search, the report
 * (by dates and status) and the complaints raised about service 30 are computed from these; the complaint path is
 * shared with other services, whose route registered before adds theirs. */
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class PayoutRoutes {
    /** The service charge of a payout (the deal sheet's flat Rs 5) and the GST on it. */
    public static final double CHARGE = 5, GST = CHARGE * 0.18;
    /** The report's status chips: id, name ("1" is every status). */
    static final String[][] STATUSES = {{"1", "All"}, {"2", "Successful"}, {"3", "Pending"}, {"4", "Refunded"}};

    final StandInServer server;
    /** The payouts made, oldest first (keys as app.model.PayoutItem reads them, and the customer's bank account once given). */
    public final List<JSONObject> payouts = new ArrayList<>();

    PayoutRoutes(StandInServer server) {
        this.server = server;
        server.payout = this;
        route("/api/customer-request", this::request);
        route("/api/payout-transactions/*", call -> {
            // .../{top10 | the text searched}/payout-transactions-list
            String text = MediSellerOttRoutes.segment(call, 2);
            return DmtRoutes.ok("Payouts", MediSellerOttRoutes.latest(payouts, text.equals("top10") ? "" : text,
                    "transactionId", "mobileNo", "emailId", "name"));
        });
        route("/api/check-payout-status/*", call -> {
            JSONObject o = find(call.lastSegment());
            return o == null ? DmtRoutes.fail("No such payout: " + call.lastSegment()) : DmtRoutes.ok(o.getString("status"), o);
        });
        route("/api/status/*", this::cancel);
        route("/api/payout-chips/*", call -> DmtRoutes.ok("Statuses", SavingAccountRoutes.list(STATUSES, "id", "name")));
        route("/api/payout-report", this::report);
        server.on("/payout/*", this::customerPage);
        SavingAccountRoutes.complaintSearch(server, "/api/support-reports/*", "30");
    }

    /** A payout request: checked, the wallet debited, the payout Pending with the customer's link. */
    Reply request(Call call) throws JSONException {
        JSONObject body = call.json();
        String name = body.optString("name").trim(), mobile = body.optString("mobile"), email = body.optString("email");
        double amount;
        try {
            amount = Double.parseDouble(body.optString("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        double debit = amount + CHARGE + GST;
        String message = !body.optBoolean("consent") ? "The agent's consent is needed"
                : name.length() < 3 ? "Invalid customer name" : !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Invalid e-mail id"
                : !mobile.matches("[6-9]\\d{9}") ? "Invalid mobile number" : amount < 100 || amount > 200000 ? "Amount must be from 100 to 200000"
                : body.optString("description").trim().length() < 5 ? "Invalid description"
                : debit > server.accounts.balance ? "Insufficient wallet balance" : null;
        if (message != null) return DmtRoutes.fail(message);
        String id = "PO" + (100001 + payouts.size());
        JSONObject o = new JSONObject().put("transactionId", id).put("date", DmtRoutes.now()).put("status", "Pending")
                .put("name", name).put("mobileNo", mobile).put("emailId", email).put("amount", money(amount))
                .put("charge", money(CHARGE)).put("gst", money(GST)).put("description", body.optString("description"))
                .put("source", body.optString("source")).put("link", server.url() + "/payout/" + id).put("prnNo", "");
        payouts.add(o);
        server.accounts.book("Payout", "payout", id, -debit, amount, 0, "Payout to " + name);
        return DmtRoutes.ok("Payout " + id + " of Rs " + o.getString("amount") + " requested; the link to give the bank account is sent to "
                + mobile + " and " + email, o);
    }

    /** A cancel: a payout still Pending is refunded to the wallet. */
    Reply cancel(Call call) throws JSONException {
        JSONObject o = find(call.lastSegment());
        if (o == null) return DmtRoutes.fail("No such payout: " + call.lastSegment());
        if (!o.getString("status").equals("Pending")) {
            return DmtRoutes.fail("Payout " + o.getString("transactionId") + " is " + o.getString("status") + " and can no longer be cancelled");
        }
        double refund = o.getDouble("amount") + o.getDouble("charge") + o.getDouble("gst");
        server.accounts.book("Payout", "payout", o.get("transactionId"), refund, 0, 0, "Payout cancelled");
        o.put("status", "Refunded");
        return DmtRoutes.ok("Payout " + o.getString("transactionId") + " cancelled; Rs " + money(refund) + " credited to the wallet", o);
    }

    /** The report: {"type": days, "status": chip id, "from_date", "to_date" (empty: the last days of type)}. */
    Reply report(Call call) throws JSONException {
        JSONObject body = call.json();
        String status = null;
        for (String[] s : STATUSES) if (s[0].equals(body.optString("status")) && !s[0].equals("1")) status = s[1];
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -body.optInt("type", 30));
        String days = String.format(Locale.ROOT, "%tF", start);
        boolean dated = !body.optString("from_date").isEmpty() || !body.optString("to_date").isEmpty();
        String from = dated ? AepsRoutes.isoDate(body.optString("from_date"), "0000") : days;
        String to = AepsRoutes.isoDate(body.optString("to_date"), "9999");
        JSONArray list = new JSONArray();
        for (int i = payouts.size() - 1; i >= 0; i--) {
            JSONObject o = payouts.get(i);
            if ((status == null || status.equals(o.getString("status"))) && AepsRoutes.within(o, "date", from, to)) {
                list.put(new JSONObject().put("transactionId", o.get("transactionId")).put("dateTime", o.get("date"))
                        .put("status", o.get("status")).put("mobileNumber", o.get("mobileNo")).put("amount", o.get("amount"))
                        .put("gst", o.get("gst")).put("source", o.get("source")));
            }
        }
        return DmtRoutes.ok("Payout report", list);
    }

    /** The customer's page behind a payout's link: GET shows the payout, POST {account, ifsc} pays it out there. */
    Reply customerPage(Call call) throws JSONException {
        JSONObject o = find(call.lastSegment());
        if (o == null) return page(404, "No such payout");
        String payout = "Rs " + o.getString("amount") + " from " + server.accounts.businessName + " to " + o.getString("name");
        if (!call.method.equals("POST")) return page(200, payout + " (" + o.getString("status") + ")");
        if (!o.getString("status").equals("Pending")) return page(409, "This payout is " + o.getString("status"));
        String account = String.valueOf(call.param("account")).trim(), ifsc = String.valueOf(call.param("ifsc")).trim().toUpperCase(Locale.ROOT);
        if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) return page(400, "Invalid IFSC " + ifsc);
        String[] known = DmtRoutes.account(account, ifsc);
        if (known == null) return page(400, "No account " + account + " at " + ifsc);
        o.put("status", "Successful").put("account", account).put("ifsc", ifsc).put("payee", known[2])
                .put("prnNo", String.format(Locale.ROOT, "%012d", 400000000000L + payouts.indexOf(o) + 1));
        return page(200, payout + " paid to " + known[2] + ", RRN " + o.getString("prnNo"));
    }

    JSONObject find(String transactionId) throws JSONException {
        for (JSONObject o : payouts) if (o.getString("transactionId").equals(transactionId)) return o;
        return null;
    }

    static Reply page(int status, String text) {
        return new Reply(status, "<html><body><h1>Payout</h1><p>" + text + "</p></body></html>", "text/html");
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** A payout route: the agent's token and service 30 are needed. */
    void route(String path, StandInServer.Route route) {
        server.on(path, call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            if (!server.accounts.isGranted(30)) return DmtRoutes.fail("Payout service is not purchased");
            return route.handle(call);
        });
    }
}
