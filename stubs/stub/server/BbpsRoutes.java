/* Part of the stand-in backend (see StandInServer): the routes of part `bbps` (bill payments). Seeded: the
 * biller categories, the states and LPG districts and distributors, and the billers with their input field (its
 * name, data type and lengths), whether their bills are fetched first and which amounts a bill takes. A bill is
 * computed per biller and consumer number when it is first fetched and kept until it is paid; a payment debits
 * the agent's wallet (server.accounts.balance) with its Rs 5 fee, lowers the bill's due (paid at 0) and records
 * the transaction: Successful, Pending for Tata Play until a status check. Transactions, search, status, the
 * report (by dates and status) and the bill payment complaints (raised about the transactions) answer from these.
 * The calls need the agent's token and the service granted (server.accounts.grant("BBPS")); the report and
 * complaint paths are shared with other services: a call that is not about bill payments goes on to the route
 * registered for the path before. */
package stub.server;

import static stub.server.DmtRoutes.fail;
import static stub.server.DmtRoutes.ok;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class BbpsRoutes {
    static final int SERVICE = 6;
    static final double FEE = 5;
    /** id, name, electricity flag */
    static final String[][] CATEGORIES = {{"1", "ELECTRICITY", "1"}, {"2", "WATER", "0"}, {"3", "LPG GAS", "0"},
            {"4", "MOBILE POSTPAID", "0"}, {"5", "DTH", "0"}};
    static final String[][] STATES = {{"21", "Maharashtra"}, {"10", "Gujarat"}, {"7", "Delhi"}};
    /** id, name, state */
    static final String[][] DISTRICTS = {{"1", "Pune", "21"}, {"2", "Mumbai", "21"}, {"3", "Ahmedabad", "10"}};
    /** id, name, district */
    static final String[][] DISTRIBUTORS = {{"11", "Shree Gas Agency", "1"}, {"12", "Sai Gas Service", "1"},
            {"21", "Mumbai Gas Agency", "2"}, {"31", "Sabarmati Gas", "3"}};
    /**
     * id, name, category, state ("0": every state), fetch option, the amounts a bill takes ("Exact", "Exact and
     * below": part of the due, "Exact and above": more than the due; "" for billers paid by amount), input field
     * name, data type, minimum and maximum length.
     */
    static final String[][] BILLERS = {
            {"101", "Maharashtra State Electricity", "ELECTRICITY", "21", "MANDATORY", "Exact and below", "Consumer Number", "NUMERIC", "12", "12"},
            {"102", "Tata Power Mumbai", "ELECTRICITY", "21", "MANDATORY", "Exact", "CA Number", "NUMERIC", "9", "12"},
            {"103", "Uttar Gujarat Vij", "ELECTRICITY", "10", "MANDATORY", "Exact", "Consumer Number", "NUMERIC", "11", "11"},
            {"104", "BSES Rajdhani", "ELECTRICITY", "7", "MANDATORY", "Exact and above", "CA Number", "NUMERIC", "9", "9"},
            {"201", "Pune Municipal Water", "WATER", "21", "NOT_SUPPORTED", "", "Connection ID", "ALPHANUMERIC", "6", "10"},
            {"301", "Bharat Gas", "LPG GAS", "21", "MANDATORY", "Exact", "LPG ID", "NUMERIC", "10", "10"},
            {"302", "HP Gas", "LPG GAS", "10", "MANDATORY", "Exact", "LPG ID", "NUMERIC", "10", "10"},
            {"401", "Airtel Postpaid", "MOBILE POSTPAID", "0", "MANDATORY", "Exact and above", "Mobile Number", "NUMERIC", "10", "10"},
            {"501", "Tata Play", "DTH", "0", "NOT_SUPPORTED", "", "Subscriber ID", "NUMERIC", "10", "10"}};
    static final String[] CUSTOMERS = {"Ramesh Patil", "Sunita Rao", "Imran Shaikh", "Meena Joshi", "Arjun Nair"};
    static final String[] STATUS = {"", "Successful", "Pending", "Rejected", "Refunded"};
    /** The bill payment complaint type (a service) and its issues: id, parent, name. */
    static final String[][] COMPLAINT_TYPES = {{"6", "0", "Bill Payment"}, {"61", "6", "Amount debited, bill not paid"},
            {"62", "6", "Payment not updated by the biller"}, {"63", "6", "Paid the wrong bill"}};
    static final Map<String, String> COMPLAINT_STATUS = Map.of("5", "Open", "6", "Closed", "7", "InProgress");

    final StandInServer server;
    /** The bills fetched, by "biller/consumer number": number, customer, due, dates; paid once the due is 0. */
    public final Map<String, JSONObject> bills = new LinkedHashMap<>();
    /** The payments, oldest first (keys as app.model.Transaction reads them). */
    public final List<JSONObject> transactions = new ArrayList<>();
    /** The complaints raised about the payments, oldest first (keys as app.model.ComplaintItem reads them). */
    public final List<JSONObject> complaints = new ArrayList<>();

    BbpsRoutes(StandInServer server) {
        this.server = server;
        server.bbps = this;
        route("/api/bbps/get-biller-category-list", call -> {
            JSONArray list = new JSONArray();
            for (String[] c : CATEGORIES) list.put(new JSONObject().put("id", Integer.parseInt(c[0])).put("categoryName", c[1]).put("electricityFlag", c[2]));
            return ok("Biller categories", list);
        });
        route("/api/bbps/get-states-by-biller-category", call -> {
            String category = category(call.param("CategoryId"));
            JSONArray list = new JSONArray();
            for (String[] s : STATES) {
                for (String[] b : BILLERS) {
                    if (b[2].equals(category) && b[3].equals(s[0])) {
                        list.put(new JSONObject().put("id", Integer.parseInt(s[0])).put("name", s[1]));
                        break;
                    }
                }
            }
            // a category whose billers serve every state has no state list: an empty answer
            return list.length() == 0 ? new Reply(200, "", "application/json") : ok("States", list);
        });
        route("/api/bbps/get-biller-list/*", call -> {
            String[] p = call.path.split("/");
            String category = category(p[p.length - 2]), state = p[p.length - 1];
            JSONArray list = new JSONArray();
            for (String[] b : BILLERS) if (b[2].equals(category) && (b[3].equals("0") || b[3].equals(state))) list.put(biller(b));
            return ok("Billers", list);
        });
        route("/api/biller-detail/*", call -> {
            String[] b = find(call.lastSegment());
            if (b == null) return fail("No such biller");
            JSONObject input = new JSONObject().put("parameterId", 1).put("paramName", b[6]).put("dataType", b[7])
                    .put("minLength", Integer.parseInt(b[8])).put("maxLength", Integer.parseInt(b[9])).put("isOptional", false);
            return ok("Biller", biller(b).put("inputs", new JSONArray().put(input)));
        });
        route("/api/bbps/get-default-biller-list", call -> {
            JSONArray list = new JSONArray();
            List<String> seen = new ArrayList<>();
            for (int i = transactions.size() - 1; i >= 0; i--) {
                String id = transactions.get(i).getString("billerId");
                if (!seen.contains(id)) list.put(biller(find(id)));
                seen.add(id);
            }
            return ok("Default billers", list);
        });
        route("/api/miscellaneous/get-district", call -> {
            JSONArray list = new JSONArray();
            for (String[] d : DISTRICTS) list.put(new JSONObject().put("id", Integer.parseInt(d[0])).put("name", d[1]).put("stateId", Integer.parseInt(d[2])));
            return ok("Districts", list);
        });
        route("/api/bbps/get-lpg-distributor-list", call -> {
            JSONArray list = new JSONArray();
            for (String[] d : DISTRIBUTORS) list.put(new JSONObject().put("id", Integer.parseInt(d[0])).put("name", d[1]).put("districtId", Integer.parseInt(d[2])));
            return ok("Distributors", list);
        });
        route("/api/bbps/bill-fetch-request", call -> fetch(call.json()));
        route("/api/bbps/bill-payment-request", call -> pay(call.json()));
        route("/api/bbps/get-transaction-list/*", call -> {
            // .../get-transaction-list/{search: "top10", "" or an id}/{category}
            String rest = call.path.substring(call.path.indexOf("get-transaction-list/") + 21);
            String search = LicRoutes.decode(rest.substring(0, rest.lastIndexOf('/')));
            JSONArray list = new JSONArray();
            for (int i = transactions.size() - 1; i >= 0 && !(search.equals("top10") && list.length() == 10); i--) {
                JSONObject t = transactions.get(i);
                if (search.equals("top10") || t.getString("transactionId").contains(search) || t.getString("refTxnId").contains(search)) list.put(t);
            }
            return ok("Transactions", list);
        });
        route("/api/bbps/transaction-status", call -> {
            JSONObject t = null;
            for (JSONObject each : transactions) if (each.getString("refTxnId").equals(call.param("txnrefid"))) t = each;
            if (t == null) return fail("No such transaction");
            // Tata Play confirms its payments later: the check finds them Successful
            if (t.getString("status").equals("Pending")) t.put("status", "Successful");
            return ok("Transaction " + t.getString("transactionId") + " is " + t.getString("status"), new JSONObject()
                    .put("transactionId", t.get("transactionId")).put("status", t.get("status")));
        });
        shared("/api/b2b-reports/get-b2b-reports", (call, before) -> {
            JSONObject body = call.json();
            if (body.optInt("service_id") != SERVICE) return null;
            int status = body.optInt("status_id");
            String from = LicRoutes.day(body.optString("from_date")), to = LicRoutes.day(body.optString("to_date"));
            JSONArray list = new JSONArray();
            for (JSONObject t : transactions) {
                String day = t.getString("time").substring(0, 10);
                if ((status == 0 || STATUS[status].equals(t.getString("status"))) && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                    list.put(new JSONObject().put("transactionId", t.get("transactionId")).put("billerName", t.get("billerName"))
                            .put("inputValue", t.get("inputValue")).put("amount", String.format(Locale.ROOT, "%.2f", t.getDouble("amount")))
                            .put("commission", String.format(Locale.ROOT, "%.2f", t.getDouble("amount") * 0.005))
                            .put("status", t.get("status")).put("time", t.get("time")));
                }
            }
            return ok("Report", list);
        });
        shared("/api/Complain/complain-type-get", (call, before) -> {
            JSONArray list = new JSONArray();
            for (String[] c : COMPLAINT_TYPES) list.put(new JSONObject().put("complain_type_id", c[0]).put("parent_id", c[1]).put("name", c[2]));
            return MatmRoutes.join(call, before, "Complaint types", list);
        });
        shared("/api/Complain/issue-complain-mapping-get", (call, before) -> MatmRoutes.join(call, before, "Issue mapping",
                new JSONArray().put(new JSONObject().put("complain_type_id", String.valueOf(SERVICE)).put("is_service", true))));
        shared("/api/Complain/complain-raise", (call, before) -> {
            JSONObject body = call.json();
            JSONObject t = transaction(body.optString("transaction_id"));
            if (body.optInt("service_id") != SERVICE && t == null) return null;
            if (t == null) return fail("No bill payment with transaction id " + body.optString("transaction_id"));
            String issue = null, id = String.valueOf(body.getJSONObject("issue_type").optInt("issue_id"));
            for (String[] c : COMPLAINT_TYPES) if (c[0].equals(id) && c[1].equals(String.valueOf(SERVICE))) issue = c[2];
            if (issue == null) return fail("No such issue");
            if (body.optString("comments").trim().isEmpty()) return fail("Comments are required");
            JSONObject complaint = new JSONObject().put("complaintId", "B" + (8001 + complaints.size())).put("complaintType", "Bill Payment")
                    .put("issueType", issue).put("transactionId", t.get("transactionId")).put("comments", body.optString("comments"))
                    .put("status", "Open").put("statusId", "5").put("resolution", "").put("time", DmtRoutes.now());
            complaints.add(complaint);
            return ok("Complaint " + complaint.getString("complaintId") + " raised", complaint);
        });
        shared("/api/Complain/complain-report-get/*", (call, before) -> {
            // .../{dateFilter}/{search|null}/{from|null}/{to|null}/{status: 0 all, 5 open, 6 closed, 7 in progress}
            String[] p = call.path.split("/");
            String search = LicRoutes.decode(p[p.length - 4]), from = LicRoutes.day(p[p.length - 3]), to = LicRoutes.day(p[p.length - 2]);
            String status = COMPLAINT_STATUS.get(p[p.length - 1]);
            JSONArray list = new JSONArray();
            for (int i = complaints.size() - 1; i >= 0; i--) {
                JSONObject c = complaints.get(i);
                String day = c.getString("time").substring(0, 10);
                boolean text = search.equals("null") || c.getString("complaintId").contains(search) || c.getString("transactionId").contains(search);
                boolean dates = (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
                if (text && dates && (status == null || status.equals(c.getString("status")))) list.put(c);
            }
            return MatmRoutes.join(call, before, "Complaints", list);
        });
    }

    /** A bill fetch {biller_id, customer_mobile, biller_inputs}: the bill of the consumer, computed when first fetched. */
    Reply fetch(JSONObject body) throws JSONException {
        String[] b = find(body.optString("biller_id"));
        String problem = problem(b, body);
        if (problem == null && b[4].equals("NOT_SUPPORTED")) problem = b[1] + " bills are not fetched: pay by amount";
        if (problem != null) return fail(problem);
        String consumer = consumer(body);
        JSONObject bill = bills.get(b[0] + "/" + consumer);
        if (bill == null) {
            int hash = Math.abs((b[0] + "/" + consumer).hashCode());
            LocalDate today = LocalDate.now();
            bill = new JSONObject().put("bill_number", "BN" + b[0] + consumer.substring(consumer.length() - 4) + today.getMonthValue())
                    .put("customer_name", CUSTOMERS[hash % CUSTOMERS.length]).put("due", 200 + hash % 3800)
                    .put("bill_date", today.minusDays(10).toString()).put("due_date", today.plusDays(10).toString())
                    .put("bill_period", "MONTHLY");
            bills.put(b[0] + "/" + consumer, bill);
        }
        double due = bill.getDouble("due");
        if (due == 0) return fail("No bill due for " + b[6] + " " + consumer + ": bill " + bill.getString("bill_number") + " is paid");
        JSONArray options = new JSONArray();
        if (b[5].equals("Exact and below")) options.put(new JSONObject().put("amount_name", "Minimum Amount Due").put("amount_value", money(Math.ceil(due / 4))));
        if (b[5].equals("Exact and above")) options.put(new JSONObject().put("amount_name", "Advance Payment").put("amount_value", money(due + 500)));
        JSONObject response = new JSONObject(bill.toString()).put("bill_amount", money(due))
                .put("amount_options", new JSONObject().put("option", options));
        JSONObject data = new JSONObject().put("action_data", new JSONObject().put("biller_response", response)
                .put("cust_conv_fee", money(FEE)).put("pay_mode", "Cash"));
        return Reply.json(200, new JSONObject().put("status", 200).put("message", "Bill of " + response.get("customer_name"))
                .put("service_response_code", 200).put("service_response_data", data));
    }

    /** A payment {biller_id, amount, customer_mobile, biller_inputs}: of a fetched bill, within the amounts it takes, or by amount. */
    Reply pay(JSONObject body) throws JSONException {
        String[] b = find(body.optString("biller_id"));
        String problem = problem(b, body);
        if (problem != null) return fail(problem);
        String consumer = consumer(body);
        double amount = body.optDouble("amount", 0);
        JSONObject bill = bills.get(b[0] + "/" + consumer);
        if (b[4].equals("NOT_SUPPORTED")) {
            if (amount < 10 || amount > 50000) return fail("The amount must be from Rs 10 to Rs 50,000");
        } else if (bill == null) {
            return fail("Fetch the bill of " + b[6] + " " + consumer + " first");
        } else {
            double due = bill.getDouble("due");
            if (due == 0) return fail("No bill due for " + b[6] + " " + consumer + ": bill " + bill.getString("bill_number") + " is paid");
            if (b[5].equals("Exact") && amount != due) return fail(b[1] + " takes the bill amount only, Rs " + money(due));
            if (b[5].equals("Exact and below") && (amount <= 0 || amount > due)) return fail(b[1] + " takes up to the bill amount, Rs " + money(due));
            if (b[5].equals("Exact and above") && amount < due) return fail(b[1] + " takes at least the bill amount, Rs " + money(due));
        }
        if (amount + FEE > server.accounts.balance) return fail("Insufficient wallet balance");
        if (bill != null) bill.put("due", Math.max(0, bill.getDouble("due") - amount));
        int n = transactions.size() + 1;
        JSONObject t = new JSONObject().put("transactionId", "BBPS" + (700000 + n)).put("refTxnId", "BR" + (5400000000L + n * 7919L))
                .put("time", DmtRoutes.now()).put("status", b[0].equals("501") ? "Pending" : "Successful")
                .put("mobile", body.optString("customer_mobile")).put("amount", amount).put("serviceCharge", money(FEE))
                .put("inputLabel", b[6]).put("inputValue", consumer).put("billerName", b[1]).put("billerId", b[0]);
        transactions.add(t);
        server.accounts.book("BBPS", "bbps", t.get("transactionId"), -(amount + FEE), amount, 0, b[1] + " " + consumer);
        return ok("Rs " + money(amount) + " paid to " + b[1] + ": " + t.get("status"), new JSONObject()
                .put("stan", t.get("refTxnId")).put("transactionId", t.get("transactionId")).put("status", t.get("status")));
    }

    /** Why a fetch or payment of biller b is refused: an unknown biller, the customer's mobile, the consumer number. */
    static String problem(String[] b, JSONObject body) throws JSONException {
        if (b == null) return "No such biller";
        if (!body.optString("customer_mobile").matches("[6-9]\\d{9}")) return "Invalid customer mobile number";
        String consumer = consumer(body);
        boolean type = b[7].equals("NUMERIC") ? consumer.matches("\\d+") : consumer.matches("[a-zA-Z0-9]+");
        int length = consumer.length();
        if (!type || length < Integer.parseInt(b[8]) || length > Integer.parseInt(b[9])) return "Invalid " + b[6] + " for " + b[1];
        return null;
    }

    /** The value of the biller's input field. */
    static String consumer(JSONObject body) throws JSONException {
        JSONArray inputs = body.optJSONArray("biller_inputs");
        return inputs == null || inputs.length() == 0 ? "" : inputs.getJSONObject(0).optString("value");
    }

    static String[] find(String id) {
        for (String[] b : BILLERS) if (b[0].equals(id)) return b;
        return null;
    }

    JSONObject transaction(String id) throws JSONException {
        for (JSONObject t : transactions) if (t.getString("transactionId").equals(id)) return t;
        return null;
    }

    /** The name of the category with id. */
    static String category(String id) {
        for (String[] c : CATEGORIES) if (c[0].equals(id)) return c[1];
        return "";
    }

    /** A biller as app.model.Biller reads it. */
    static JSONObject biller(String[] b) throws JSONException {
        return new JSONObject().put("billerId", b[0]).put("billerName", b[1]).put("billerCategory", b[2]).put("stateId", b[3])
                .put("billerType", "BBPS").put("paymentMode", "Cash").put("fetchOption", b[4]).put("validationOption", "NOT_SUPPORTED");
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    /** A bill payment route: the agent's token and the service are needed. */
    void route(String path, StandInServer.Route route) {
        server.on(path, call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            if (!server.accounts.isGranted(SERVICE)) return fail("Bill payment service is not purchased");
            return route.handle(call);
        });
    }

    /** Answers the bill payment calls of a shared path; a null answer (another service's call) goes on to the route before. */
    void shared(String path, MatmRoutes.SharedRoute route) {
        StandInServer.Route before = server.route(path);
        server.on(path, call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            Reply reply = server.accounts.isGranted(SERVICE) ? route.handle(call, before) : null;
            return reply != null ? reply : before != null ? before.handle(call) : fail("Not found");
        });
    }
}
