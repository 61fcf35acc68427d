/* Part of the stand-in backend (see StandInServer): the routes of part `recharge`. Mobile recharge (service 9),
 * DTH recharge (11) and the e-PAN card (24) are paid services: their routes answer "not purchased" until a test
 * grants "MOBILE_RECHARGE", "DTH_RECHARGE" or "PAN_CARD" on server.accounts.
 * Seeded: four mobile operators (BSNL's recharges stay Pending until a status check finds them done), six circles,
 * each mobile operator's plans (the same in every circle) and four DTH operators with their packs and subscribers
 * (Sun Direct's recharges stay Pending likewise). A mobile recharge needs a valid number, a known operator and
 * circle and the amount of one of the operator's plans; a DTH recharge a subscriber the operator knows and Rs
 * 100-10,000; both debit the agent's wallet with the amount less the agent's discount (mobile 2%, DTH 3%) and are
 * recorded (`recharges`), listed, searched and reported back. The PAN card button answers the address of the
 * partner portal's page served here (/pan-portal/<session>); an application posted on it (name, mobile, coupon:
 * e-PAN Rs 72 or physical PAN Rs 107) debits the wallet and is the service's transaction (`panApplications`).
 * The DTH complaints are those raised about service 11 through the complaint form (HelpProfileRoutes). The
 * recharge, status-check, transaction-search and complaint paths are shared: calls not about these services go on
 * to the route registered before. */
package stub.server;

import static stub.server.DmtRoutes.fail;
import static stub.server.DmtRoutes.ok;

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

public final class RechargeRoutes {
    static final int MOBILE = 9, DTH = 11, PAN = 24;
    /** Operators: id, name, code, kind; a recharge of the last of each kind waits for the operator (Pending). */
    static final String[][] OPERATORS = {{"1", "Airtel", "AT", "Mobile"}, {"2", "Jio", "RJ", "Mobile"}, {"3", "Vi", "VI", "Mobile"},
            {"4", "BSNL", "BS", "Mobile"}, {"11", "Tata Play", "TP", "DTH"}, {"12", "Airtel Digital TV", "AD", "DTH"},
            {"13", "Dish TV", "DT", "DTH"}, {"14", "Sun Direct", "SD", "DTH"}};
    static final String[] PENDING = {"4", "14"};
    static final String[] CIRCLES = {"Maharashtra and Goa", "Mumbai", "Delhi NCR", "Karnataka", "Tamil Nadu", "Gujarat"};
    /** Plans: kind, plan type id, type name, amount, data, validity, description. */
    static final String[][] PLANS = {{"Mobile", "1", "Unlimited", "199", "1.5 GB/day", "28", "Unlimited calls, 100 SMS/day"},
            {"Mobile", "1", "Unlimited", "299", "2 GB/day", "28", "Unlimited calls, 100 SMS/day"},
            {"Mobile", "1", "Unlimited", "719", "1.5 GB/day", "84", "Unlimited calls, 100 SMS/day"},
            {"Mobile", "2", "Data", "19", "1 GB", "1", "Data add-on"}, {"Mobile", "2", "Data", "58", "3 GB", "30", "Data add-on"},
            {"Mobile", "3", "Top-up", "10", "0 MB", "0", "Talk time Rs 7.47"}, {"Mobile", "3", "Top-up", "100", "0 MB", "0", "Talk time Rs 81.75"},
            {"DTH", "4", "Monthly", "153", "NA", "30", "Basic pack"}, {"DTH", "4", "Monthly", "299", "NA", "30", "Family pack"},
            {"DTH", "5", "Long term", "1650", "NA", "180", "Family pack, six months"}};
    /** DTH subscribers: operator code, subscriber id, name, pack, monthly recharge. */
    static final String[][] SUBSCRIBERS = {{"TP", "1012345678", "Ramesh Kulkarni", "Family pack", "299"},
            {"DT", "02512345678", "Sunita Rao", "Basic pack", "153"}, {"SD", "41234567", "Imran Shaikh", "Basic pack", "153"}};
    static final double MOBILE_DISCOUNT = 0.02, DTH_DISCOUNT = 0.03;
    /** PAN coupons: type, price, the agent's commission. */
    static final String[][] COUPONS = {{"e-PAN", "72", "5"}, {"Physical PAN", "107", "8"}};

    final StandInServer server;
    /** The recharges made, oldest first (keys as app.model.RechargeTransaction reads them, plus kind, operator and dates). */
    public final List<JSONObject> recharges = new ArrayList<>();
    /** The PAN applications made on the partner portal, oldest first (keys as app.entity.PanCardTransaction reads them). */
    public final List<JSONObject> panApplications = new ArrayList<>();
    /** The DTH subscribers' balances, by operator code and subscriber id ("TP/1012345678"). */
    public final Map<String, Double> subscriberBalances = new LinkedHashMap<>();
    /** The portal sessions the PAN card button opened. */
    final List<String> portalSessions = new ArrayList<>();

    RechargeRoutes(StandInServer server) {
        this.server = server;
        server.recharge = this;
        for (String[] s : SUBSCRIBERS) subscriberBalances.put(s[0] + "/" + s[1], 45.50);
        server.on("/api/operators/*", call -> paid(call, call.lastSegment().equals("DTH") ? DTH : MOBILE, () -> operators(call.lastSegment())));
        server.on("/api/circles", call -> paid(call, MOBILE, this::circles));
        server.on("/api/mobile-plans/*", call -> paid(call, MOBILE, () -> plans(call)));
        server.on("/api/dth-customer-info", call -> paid(call, DTH, () -> customerInfo(call)));
        shared("/api/recharge", (call, before) -> {
            String type = call.json().optString("type");
            return type.equals("Mobile") ? paid(call, MOBILE, () -> recharge(call.json(), "Mobile"))
                    : type.equals("DTH") ? paid(call, DTH, () -> recharge(call.json(), "DTH")) : null;
        });
        shared("/api/check-status", (call, before) -> find(call.param("transactionid")) == null ? null : status(call.param("transactionid")));
        server.on("/api/transactions/*", call -> {
            String kind = kind(call.lastSegment());
            return paid(call, kind.equals("DTH") ? DTH : MOBILE, () -> ok("Transactions", list(kind, "")));
        });
        server.on("/api/mobile-recharge/*", call -> paid(call, MOBILE, () -> ok("Transactions", list("Mobile", search(call)))));
        server.on("/api/recharge-info/*", call -> paid(call, DTH, () -> ok("Transactions", list("DTH", search(call)))));
        server.on("/api/transaction-report", call -> paid(call, MOBILE, () -> ok("Report", mobileReport(call.json()))));
        server.on("/api/aeps-report", call -> paid(call, DTH,
                () -> ok("Report", new JSONObject().put("transactions", dthReport(call.json())))));
        shared("/api/search-support-reports/*", (call, before) -> server.accounts.isGranted(DTH)
                ? MatmRoutes.complaintList(server, String.valueOf(DTH), call, before) : null);
        server.on("/api/pan-card", call -> paid(call, PAN, this::portal));
        server.on("/pan-portal/*", this::portalPage);
        shared("/api/transaction-search/*", (call, before) -> call.path.endsWith("/PAN") ? paid(call, PAN, () -> panTransactions(call)) : null);
        server.on("/api/pan-card-report", call -> paid(call, PAN, () -> ok("Report", panReport(call.json()))));
        server.on("/static/*", server.route("/banners/static/*"));
    }

    interface Answer {
        Reply get() throws Exception;
    }

    /** The answer of a paid service's route: the agent's token and the service are needed. */
    Reply paid(Call call, int service, Answer answer) throws Exception {
        if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
        if (!server.accounts.isGranted(service)) return fail(Accounts.SERVICES.get(service).replace('_', ' ') + " service is not purchased");
        return answer.get();
    }

    /** A path other services answer as well: route's null (a call not about recharge or PAN) goes on to the route before. */
    void shared(String path, MatmRoutes.SharedRoute route) {
        StandInServer.Route before = server.route(path);
        server.on(path, call -> {
            Reply reply = route.handle(call, before);
            return reply != null ? reply : before != null ? before.handle(call) : fail("No such transaction");
        });
    }

    Reply operators(String kind) throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] o : OPERATORS) {
            if (o[3].equals(kind)) {
                list.put(new JSONObject().put("id", Integer.parseInt(o[0])).put("name", o[1]).put("operatorCode", o[2])
                        .put("planId", Integer.parseInt(o[0])).put("logo", server.url() + "/banners/static/" + o[0] + ".png"));
            }
        }
        return ok(kind + " operators", list);
    }

    Reply circles() throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < CIRCLES.length; i++) list.put(new JSONObject().put("id", i + 1).put("name", CIRCLES[i]));
        return ok("Circles", list);
    }

    /** .../{circle}/{operator}: the operator's plans, grouped by type (a DTH operator's in circle 0). */
    Reply plans(Call call) throws JSONException {
        String[] p = call.path.split("/");
        String[] operator = operator(p[p.length - 1]);
        int circle = Integer.parseInt(p[p.length - 2]);
        if (operator == null) return fail("Select a valid operator");
        if (operator[3].equals("Mobile") ? circle < 1 || circle > CIRCLES.length : circle != 0) return fail("Select a valid circle");
        JSONArray list = new JSONArray();
        for (String[] plan : PLANS) {
            if (plan[0].equals(operator[3])) {
                list.put(new JSONObject().put("planTypeId", Integer.parseInt(plan[1])).put("planTypeName", plan[2])
                        .put("amount", Double.parseDouble(plan[3])).put("data", plan[4]).put("validity", plan[5]).put("description", plan[6]));
            }
        }
        return ok(operator[1] + " plans", list);
    }

    /** ?Operator={code}&SubscriberId={id}: the subscriber's details, or the operator's error (data.result). */
    Reply customerInfo(Call call) throws JSONException {
        String code = call.param("Operator"), id = call.param("SubscriberId");
        String[] s = subscriber(code, id);
        JSONObject result = new JSONObject();
        if (s == null) {
            result.put("error", new JSONObject().put("message", "Subscriber " + id + " not found with this operator"));
        } else {
            result.put("info", new JSONObject().put("customerName", s[2]).put("planName", s[3])
                    .put("balance", money(subscriberBalances.get(code + "/" + id))).put("monthlyRecharge", s[4])
                    .put("nextRechargeDate", "before the balance runs out").put("status", "Active"));
        }
        return ok("Subscriber details", new JSONObject().put("result", result));
    }

    /** A recharge {amount, mobile | subscriber_id, operator_id, plan_id, source, type}: checked, paid from the wallet, recorded. */
    Reply recharge(JSONObject body, String kind) throws JSONException {
        boolean mobile = kind.equals("Mobile");
        double amount = body.optDouble("amount", 0);
        String[] operator = operator(body.optString(mobile ? "operator_id" : "plan_id"));
        String number = body.optString(mobile ? "mobile" : "subscriber_id");
        String problem;
        if (mobile) {
            int circle = body.optInt("plan_id");
            boolean planned = false;
            for (String[] plan : PLANS) planned |= plan[0].equals(kind) && Double.parseDouble(plan[3]) == amount;
            problem = !number.matches("[6-9]\\d{9}") ? "Invalid mobile number"
                    : operator == null || !operator[3].equals(kind) ? "Select a valid operator"
                    : circle < 1 || circle > CIRCLES.length ? "Select a valid circle"
                    : !planned ? "Rs " + money(amount) + " is not a plan of " + operator[1] : null;
        } else {
            problem = operator == null || !operator[3].equals(kind) ? "Select a valid operator"
                    : subscriber(operator[2], number) == null ? "Subscriber " + number + " not found with " + operator[1]
                    : amount < 100 || amount > 10000 ? "Amount must be from 100 to 10000" : null;
        }
        double discount = Math.round(amount * (mobile ? MOBILE_DISCOUNT : DTH_DISCOUNT) * 100) / 100.0;
        if (problem == null && amount - discount > server.accounts.balance) problem = "Insufficient wallet balance";
        if (problem != null) return fail(problem);
        if (!mobile) subscriberBalances.merge(operator[2] + "/" + number, amount, Double::sum);
        String id = (mobile ? "MR" : "DT") + (100001 + recharges.size());
        boolean pending = java.util.Arrays.asList(PENDING).contains(operator[0]);
        JSONObject t = new JSONObject().put("transactionId", id).put("kind", kind).put("time", DmtRoutes.now())
                .put("status", pending ? "Pending" : "Successful").put("mobile", number).put("operator", operator[1])
                .put("amount", amount).put("discount", discount).put("rrn", operator[2] + (700001 + recharges.size()));
        recharges.add(t);
        server.accounts.book("Recharge", "recharge", id, discount - amount, amount, discount, "Recharge of " + number + " on " + operator[1]);
        String message = "Rs " + money(amount) + " recharge of " + (mobile ? "" : "subscriber ") + number + " on " + operator[1]
                + (pending ? " is waiting for the operator" : " done") + ": transaction " + id;
        return ok(message, new JSONObject().put("title", pending ? "Recharge Pending" : "Recharge Successful")
                .put("transaction_id", id).put("rrn", t.getString("rrn")).put("balance", server.accounts.balance));
    }

    /** A status check: a recharge still Pending has been done by the operator since (Successful). */
    Reply status(String id) throws JSONException {
        JSONObject t = find(id);
        if (!server.accounts.isGranted(t.getString("kind").equals("DTH") ? DTH : MOBILE)) return fail("Service is not purchased");
        if (t.getString("status").equals("Pending")) t.put("status", "Successful");
        return ok(t.getString("status"), new JSONObject().put("transaction_id", id).put("status", t.get("status")));
    }

    /** The kind's recharges, newest first, whose id or number contains text. */
    JSONArray list(String kind, String text) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = recharges.size() - 1; i >= 0; i--) {
            JSONObject t = recharges.get(i);
            if (t.getString("kind").equals(kind) && (t.getString("transactionId").contains(text) || t.getString("mobile").contains(text))) {
                list.put(t);
            }
        }
        return list;
    }

    /** The mobile report {service_id, status_id, from_date, to_date (yyyy/MM/dd, either may be empty)}. */
    JSONArray mobileReport(JSONObject body) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject t : reported("Mobile", body.optInt("status_id"), body)) {
            list.put(new JSONObject().put("transactionId", t.get("transactionId")).put("time", t.get("time")).put("status", t.get("status"))
                    .put("aadhaar", t.get("mobile")).put("amount", t.get("amount")).put("commission", t.get("discount")));
        }
        return list;
    }

    /** The DTH report {status, from_date, to_date}. */
    JSONArray dthReport(JSONObject body) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject t : reported("DTH", body.optInt("status"), body)) {
            list.put(new JSONObject().put("transactionId", t.get("transactionId")).put("time", t.get("time")).put("status", t.get("status"))
                    .put("mobile", t.get("mobile")).put("name", t.get("operator")).put("source", "App")
                    .put("dthAmount", money(t.getDouble("amount"))).put("dthDisAmount", money(t.getDouble("discount")))
                    .put("netAmount", money(t.getDouble("amount") - t.getDouble("discount"))));
        }
        return list;
    }

    /** The kind's recharges of a status id (0 all) between the body's dates, newest first. */
    List<JSONObject> reported(String kind, int statusId, JSONObject body) throws JSONException {
        List<JSONObject> found = InsuranceRoutes.reported(recharges, statusId, body);
        found.removeIf(t -> !t.optString("kind").equals(kind));
        return found;
    }

    /** The PAN card button: a portal session for the agent, answered as the page's address. */
    Reply portal() throws JSONException {
        String session = "PS" + (5001 + portalSessions.size());
        portalSessions.add(session);
        return ok("PAN card portal", new JSONObject().put("url", server.url() + "/pan-portal/" + session));
    }

    /** The partner portal's page: the application form (GET), or an application (POST name, mobile, coupon) made on it. */
    Reply portalPage(Call call) throws JSONException {
        if (!portalSessions.contains(call.lastSegment())) return new Reply(404, "<html><body>Session expired</body></html>", "text/html");
        if (!call.method.equals("POST")) {
            StringBuilder coupons = new StringBuilder();
            for (String[] c : COUPONS) coupons.append("<option>").append(c[0]).append("</option>");
            return new Reply(200, "<html><body><h1>PAN Card Application</h1><p>Agent " + server.accounts.name + "</p><form method=\"post\">"
                    + "<input name=\"name\"><input name=\"mobile\"><select name=\"coupon\">" + coupons + "</select></form></body></html>", "text/html");
        }
        String name = call.param("name"), mobile = call.param("mobile"), couponType = call.param("coupon");
        String[] coupon = null;
        for (String[] c : COUPONS) if (c[0].equals(couponType)) coupon = c;
        double price = coupon == null ? 0 : Double.parseDouble(coupon[1]);
        String problem = name == null || name.trim().length() < 3 ? "Enter the applicant's name"
                : mobile == null || !mobile.matches("[6-9]\\d{9}") ? "Enter a valid mobile number"
                : coupon == null ? "Choose a coupon" : price > server.accounts.balance ? "Insufficient wallet balance" : null;
        if (problem != null) return new Reply(400, "<html><body><p>" + problem + "</p></body></html>", "text/html");
        String id = "PN" + (100001 + panApplications.size());
        server.accounts.book("PAN Card", "pan", id, -price, price, Double.parseDouble(coupon[2]), "PAN application of " + name.trim());
        panApplications.add(new JSONObject().put("transactionId", id).put("time", DmtRoutes.now()).put("status", "Successful")
                .put("couponType", coupon[0]).put("applicationNo", "A" + (88000001 + panApplications.size())).put("refTxn", call.lastSegment())
                .put("amount", price).put("name", name.trim()).put("mobile", mobile).put("userId", Accounts.USER_ID)
                .put("loginId", Accounts.USER_ID).put("agentId", Accounts.USER_ID).put("agentCommission", coupon[2]));
        return new Reply(200, "<html><body><p>Application " + id + " for " + name.trim() + " submitted</p></body></html>", "text/html");
    }

    /** .../{text|top10}/PAN: the latest ten applications, or those whose id, application number or mobile contains the text. */
    Reply panTransactions(Call call) throws JSONException {
        String text = search(call);
        JSONArray list = new JSONArray();
        for (int i = panApplications.size() - 1; i >= 0; i--) {
            JSONObject a = panApplications.get(i);
            boolean found = text.equals("top10") ? list.length() < 10 : a.getString("transactionId").contains(text)
                    || a.getString("applicationNo").contains(text) || a.getString("mobile").contains(text);
            if (found) list.put(a);
        }
        return ok("PAN transactions", list);
    }

    /** The PAN report {service_id, status_id, from_date, to_date}. */
    JSONArray panReport(JSONObject body) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject a : InsuranceRoutes.reported(panApplications, body.optInt("status_id"), body)) {
            list.put(new JSONObject().put("transactionId", a.get("transactionId")).put("time", a.get("time"))
                    .put("status", a.get("status")).put("amount", a.get("amount")).put("commission", a.getDouble("agentCommission")));
        }
        return list;
    }

    String[] operator(String id) {
        for (String[] o : OPERATORS) if (o[0].equals(id)) return o;
        return null;
    }

    String[] subscriber(String code, String id) {
        for (String[] s : SUBSCRIBERS) if (s[0].equals(code) && s[1].equals(id)) return s;
        return null;
    }

    JSONObject find(String id) throws JSONException {
        for (JSONObject t : recharges) if (t.getString("transactionId").equals(id)) return t;
        return null;
    }

    /** The search text of .../{text}/{service}, empty when none was typed. */
    static String search(Call call) {
        String[] p = call.path.split("/", -1);
        return URLDecoder.decode(p[p.length - 2], StandardCharsets.UTF_8);
    }

    /** "Mobile" or "DTH" of a service segment ("Mobile%20Recharge", "DTH%20Recharge"). */
    static String kind(String segment) {
        return URLDecoder.decode(segment, StandardCharsets.UTF_8).startsWith("DTH") ? "DTH" : "Mobile";
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }
}
