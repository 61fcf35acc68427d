/* Part of the stand-in backend (see StandInServer): the routes of part `lic` (LIC premium). A small set of LIC
 * policies is seeded, each with its holder, registered mobile and the premium due; lookups, payments, status checks,
 * the report and the complaints list are answered from them, from the payments made through the app's calls and
 * from the LIC complaints (service 36) the complaint form raised (server.helpProfile). A payment debits the agent's
 * wallet (server.accounts.balance) and marks the premium paid; online payments are Successful at once, offline ones
 * Pending until a status check finds them credited. The LIC calls need the agent's token and the service granted
 * (server.accounts.grant("LIC")). The recharge, status, history and support paths are shared with other services:
 * a call that is not about LIC goes on to the route registered for the path before. */
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class LicRoutes {
    static final int SERVICE = 36;
    /** policy number, holder, e-mail, registered mobile, premium due (rupees), days until it is due */
    static final String[][] POLICIES = {
            {"123456789", "Ramesh Gupta", "ramesh.gupta@mail.example", "9812345670", "2500.00", "10"},
            {"234567891", "Sunita Devi", "sunita.devi@mail.example", "9823456781", "18000.00", "20"},
            {"345678912", "Kiran Patil", "kiran.patil@mail.example", "9834567892", "1200.00", "5"}};
    static final String[] STATUS = {"", "Successful", "Pending", "Rejected", "Refunded"};
    /** The complaint status a support-report status code names (0, all, names none). */
    static final Map<String, String> COMPLAINT_STATUS = Map.of("5", "Open", "6", "Closed", "7", "InProgress");

    final StandInServer server;
    /** The policies by number: holder, email, mobile, premium, due_date, paid. */
    public final Map<String, JSONObject> policies = new LinkedHashMap<>();
    /** The premium payments, oldest first. */
    public final List<JSONObject> transactions = new ArrayList<>();
    final Map<String, StandInServer.Route> previous = new LinkedHashMap<>();

    LicRoutes(StandInServer server) {
        this.server = server;
        server.lic = this;
        for (String[] p : POLICIES) {
            policies.put(p[0], new JSONObject(Map.of("name", p[1], "email", p[2], "mobile", p[3], "premium", p[4],
                    "due_date", LocalDate.now().plusDays(Long.parseLong(p[5])).toString(), "paid", false)));
        }
        shared("/api/recharge", call -> {
            JSONObject body = call.json();
            if (body.has("canumber")) return granted(c -> lookUp(body));
            if (body.has("policy_number")) return granted(c -> pay(body));
            return null;
        });
        route("/api/transaction", call -> items(transactions, "", 0, "", ""));
        shared("/api/transaction-history/*", call -> {
            String[] p = call.path.split("/");
            if (!decode(p[p.length - 1]).equals("LIC Premium")) return null;
            return granted(c -> items(transactions, decode(p[p.length - 2]), 0, "", ""));
        });
        shared("/api/check-status", call -> {
            JSONObject t = find(call.json().optString("TransactionId"));
            if (t == null) return null;
            return granted(c -> {
                // offline payments reach LIC later: the check finds them credited
                if (t.getString("status").equals("Pending")) t.put("status", "Successful");
                String message = "Transaction " + t.getString("transactionId") + " is " + t.getString("status");
                JSONObject reply = new JSONObject(DmtRoutes.ok(message, t).body);
                return Reply.json(200, reply.put("payload", new JSONObject().put("details", new JSONObject().put("message", message))));
            });
        });
        route("/api/lic-report", call -> {
            JSONObject body = call.json();
            return items(transactions, "", body.optInt("status"), day(body.optString("from_date")), day(body.optString("to_date")));
        });
        shared("/api/search-support-reports/*", call -> MatmRoutes.join(call, previous.get("/api/search-support-reports/*"), "Complaints",
                complaints(server, call, SERVICE)));
    }

    /** A policy lookup {canumber, mobile, mode, source}: whether the premium can be paid, and the policy. */
    Reply lookUp(JSONObject body) throws JSONException {
        String number = body.optString("canumber"), mobile = body.optString("mobile"), mode = body.optString("mode");
        JSONObject policy = policies.get(number);
        String problem = !number.matches("\\d{9}") ? "Invalid policy number: a LIC policy number has 9 digits"
                : policy == null ? "No policy found with number " + number
                : !policy.getString("mobile").equals(mobile) ? "Mobile number " + mobile + " is not registered with policy " + number
                : !mode.equals("Online") && !mode.equals("Offline") ? "Select online or offline payment"
                : policy.getBoolean("paid") ? "No premium due on policy " + number : null;
        JSONObject result = new JSONObject().put("valid", problem == null).put("message", problem == null ? "Policy found" : problem);
        JSONObject data = new JSONObject().put("result", result);
        if (problem == null) {
            data.put("detail", new JSONObject().put("name", policy.get("name")).put("email", policy.get("email"))
                    .put("amount", policy.get("premium")).put("dueDate", policy.get("due_date")).put("operator", "LIC " + mode)
                    .put("message", "Premium of Rs " + policy.get("premium") + " due on " + policy.get("due_date")));
        }
        return Reply.json(200, new JSONObject().put("statusCode", 200).put("status", 200).put("message", result.get("message")).put("data", data));
    }

    /** A premium payment with the keys NetworkUtils.buildLicPremiumBody sends: policy_number, amount, mobile, source, remark, operator, name, email. */
    Reply pay(JSONObject body) throws JSONException {
        String number = body.optString("policy_number"), operator = body.optString("operator");
        JSONObject policy = policies.get(number);
        double amount = body.optDouble("amount", 0);
        String problem = policy == null ? "No policy found with number " + number
                : policy.getBoolean("paid") ? "No premium due on policy " + number
                : amount != policy.getDouble("premium") ? "The amount must be the premium due, Rs " + policy.get("premium")
                : !body.optString("mobile").equals(policy.getString("mobile")) ? "Mobile number is not registered with policy " + number
                : !operator.equals("LIC Online") && !operator.equals("LIC Offline") ? "Unknown operator " + operator
                : amount > server.accounts.balance ? "Insufficient wallet balance" : null;
        if (problem != null) {
            return Reply.json(200, new JSONObject().put("status", 400).put("message", problem)
                    .put("data", new JSONObject().put("detail", new JSONObject().put("message", problem))));
        }
        policy.put("paid", true);
        String mode = operator.substring(4);
        JSONObject t = new JSONObject().put("transactionId", "LIC" + (100001 + transactions.size())).put("policyNo", number)
                .put("name", policy.get("name")).put("mobile", policy.get("mobile")).put("amount", policy.getString("premium"))
                .put("mode", mode).put("status", mode.equals("Online") ? "Successful" : "Pending").put("time", DmtRoutes.now())
                .put("commission", String.format(Locale.ROOT, "%.2f", amount * 0.005)).put("source", body.optString("source"));
        transactions.add(t);
        server.accounts.book("LIC Premium", "lic", t.get("transactionId"), -amount, amount, t.getDouble("commission"), "Policy " + number);
        String message = "Premium of Rs " + t.get("amount") + " for policy " + number + ": " + t.get("status") + " (" + t.get("transactionId") + ")";
        return Reply.json(200, new JSONObject().put("status", 200).put("message", message)
                .put("data", new JSONObject().put("detail", new JSONObject(t.toString()).put("message", message))));
    }

    /** The transactions (newest first) whose id, policy or mobile holds search, of status (0: all), made from..to (yyyy-MM-dd; "" open). */
    static Reply items(List<JSONObject> rows, String search, int status, String from, String to) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JSONObject t = rows.get(i);
            String on = t.getString("time").substring(0, 10);
            boolean text = t.getString("transactionId").contains(search) || t.getString("policyNo").contains(search) || t.getString("mobile").contains(search);
            boolean dates = (from.isEmpty() || on.compareTo(from) >= 0) && (to.isEmpty() || on.compareTo(to) <= 0);
            if (text && dates && (status == 0 || STATUS[status].equals(t.getString("status")))) {
                list.put(new JSONObject(t.toString()).put("payMode", t.get("mode")).put("mobileNo", t.get("mobile")).put("tds", "0.00"));
            }
        }
        return DmtRoutes.ok("Transactions", new JSONObject().put("items", list));
    }

    JSONObject find(String id) throws JSONException {
        for (JSONObject t : transactions) if (t.getString("transactionId").equals(id)) return t;
        return null;
    }

    /** yyyy-MM-dd of a date sent as dd MMM yyyy, MM-dd-yyyy, yyyy/MM/dd or yyyy-MM-dd; "" for none ("", "null"). */
    static String day(String date) {
        for (String format : new String[]{"dd MMM yyyy", "MM-dd-yyyy", "yyyy/MM/dd", "yyyy-MM-dd"}) {
            SimpleDateFormat in = new SimpleDateFormat(format, Locale.US);
            in.setLenient(false);
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(in.parse(date.trim()));
            } catch (ParseException e) {
                // next format
            }
        }
        return "";
    }

    static String decode(String segment) {
        return URLDecoder.decode(segment, StandardCharsets.UTF_8);
    }

    /** An answer of the paid LIC service, or "not purchased". */
    Reply granted(StandInServer.Route answer) throws Exception {
        if (!server.accounts.isGranted(SERVICE)) return DmtRoutes.fail("LIC premium service is not purchased");
        return answer.handle(null);
    }

    /** A LIC path: the agent's token and the LIC service are needed. */
    void route(String path, StandInServer.Route route) {
        server.on(path, call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            return granted(c -> route.handle(call));
        });
    }

    /** A path other services answer too: route answers the LIC calls, null for the others, which go on to the route before. */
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

    /** The complaints raised about service, filtered as the support lists' path says: /{flag}/{search}/{from}/{to}/{status}. */
    static JSONArray complaints(StandInServer server, Call call, int service) throws JSONException {
        String[] p = call.path.split("/");
        String search = decode(p[p.length - 4]), from = day(decode(p[p.length - 3])), to = day(decode(p[p.length - 2]));
        String status = COMPLAINT_STATUS.get(p[p.length - 1]);
        JSONArray list = new JSONArray();
        for (int i = server.helpProfile.complaints.size() - 1; i >= 0; i--) {
            JSONObject c = server.helpProfile.complaints.get(i);
            String on = day(c.getString("dateTime").substring(0, 11));
            boolean text = search.equals("null") || c.getString("complaintId").contains(search) || c.getString("transactionId").contains(search);
            boolean dates = (from.isEmpty() || on.compareTo(from) >= 0) && (to.isEmpty() || on.compareTo(to) <= 0);
            if (c.getString("serviceId").equals(String.valueOf(service)) && text && dates && (status == null || status.equals(c.getString("status")))) {
                list.put(new JSONObject(c.toString()).put("time", c.get("dateTime")).put("comments", c.get("comment")));
            }
        }
        return list;
    }
}
