/* Part of the stand-in backend (see StandInServer): the routes of part `saving` (saving / bank account opening,
 * service 32, granted as "BANK_ACCOUNT"). Seeded: the nominee relationships, the income ranges and a small pin code
 * directory. The agent's consent (after the slides), the partner journeys (their pages are served here), the OTPs
 * sent to customers (server.saving.otpSentTo(mobile)) and the accounts opened are made through the app's own calls.
 * Opening an account needs the customer's mobile verified by OTP, a PAN and a mobile that hold no account yet, and
 * the charge in the agent's wallet, which it debits; the account stays Pending until a status check settles it. The
 * complaint search lists the complaints raised about service 32 (HelpProfileRoutes keeps them); its path is shared
 * with other services, whose route registered before adds theirs. */
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class SavingAccountRoutes {
    /** The account-opening charge, in rupees. */
    public static final double CHARGE = 150;
    static final String[][] RELATIONSHIPS = {{"1", "Father"}, {"2", "Mother"}, {"3", "Spouse"}, {"4", "Son"}, {"5", "Daughter"}};
    static final String[][] INCOMES = {{"1", "Up to 1 Lakh"}, {"2", "1 to 5 Lakh"}, {"3", "5 to 10 Lakh"}, {"4", "Above 10 Lakh"}};
    /** Post offices: area id, name, pin code. */
    static final String[][] AREAS = {{"101", "Pune City", "411001"}, {"102", "Shivajinagar", "411005"},
            {"103", "Kothrud", "411038"}, {"104", "Andheri East", "400069"}};
    /** The report's status chips: id, name ("4" is every status). */
    static final String[][] STATUSES = {{"4", "All"}, {"1", "Successful"}, {"2", "Pending"}, {"3", "Failed"}};

    final StandInServer server;
    public boolean consented;
    /** Partner journeys by reference: bank name. */
    public final Map<String, String> journeys = new LinkedHashMap<>();
    /** The OTP last sent to each customer mobile, and the mobiles whose OTP was entered right. */
    public final Map<String, String> otps = new LinkedHashMap<>();
    public final Set<String> verified = new LinkedHashSet<>();
    public final List<JSONObject> accounts = new ArrayList<>();
    final Random random = new Random();

    SavingAccountRoutes(StandInServer server) {
        this.server = server;
        server.saving = this;
        server.on("/assets/nsdl/images/*", server.route("/banners/static/*"));
        route("/api/saving-account", call -> {
            consented = true;
            String message = "Consent of " + server.accounts.name + " recorded";
            return DmtRoutes.ok(message, message);
        });
        route("/api/account-open", call -> journey("bom", "Bank of Maharashtra"));
        route("/api/fetch-data", call -> journey("axis", "Axis Bank"));
        server.on("/partner/*", call -> {
            String bank = journeys.get(call.lastSegment());
            if (bank == null) return new Reply(404, "<html><body>No such journey</body></html>", "text/html");
            return new Reply(200, "<html><body><h1>" + bank + "</h1><p>Saving account opening, reference " + call.lastSegment()
                    + ", agent " + server.accounts.name + "</p></body></html>", "text/html");
        });
        route("/api/status", call -> {
            boolean own = false;
            for (JSONObject a : accounts) own |= a.getString("mobile").equals(Accounts.USER_ID);
            return DmtRoutes.ok("Status", new JSONObject().put("status", own ? "Active" : "Pending"));
        });
        route("/api/relationship", call -> DmtRoutes.ok("Relationships", list(RELATIONSHIPS, "id", "name")));
        route("/api/state", call -> DmtRoutes.ok("Income ranges", list(INCOMES, "id", "billerName")));
        route("/api/pincode/*", call -> {
            JSONArray list = new JSONArray();
            for (String[] a : AREAS) {
                if (a[2].startsWith(call.lastSegment())) list.put(new JSONObject().put("id", a[0]).put("name", a[1]).put("pincode", a[2]));
            }
            return list.length() == 0 ? DmtRoutes.fail("Invalid pin code") : DmtRoutes.ok("Areas", list);
        });
        route("/api/otp", this::otp);
        route("/api/customer-check", call -> DmtRoutes.ok("Account opening charge", String.format(Locale.ROOT, "%.2f", CHARGE)));
        route("/api/customer-form", call -> DmtRoutes.ok("Account opening charge",
                new JSONObject().put("amount", String.format(Locale.ROOT, "%.2f", CHARGE))));
        route("/api/saving-account-otp", this::open);
        route("/api/saving-account-transaction", call -> {
            JSONArray list = new JSONArray();
            for (int i = accounts.size() - 1; i >= 0; i--) list.put(accounts.get(i));
            return DmtRoutes.ok("Accounts", list);
        });
        route("/api/transaction-status*", call -> {
            JSONObject a = find(call.path.substring("/api/transaction-status".length()).replace("/", ""));
            if (a == null) return DmtRoutes.fail("No such transaction");
            a.put("status", "Successful");
            return DmtRoutes.ok("Successful", a);
        });
        route("/api/transaction-receipt/*", call -> {
            JSONObject a = find(call.path.split("/")[3]);
            return a == null ? DmtRoutes.fail("No such transaction") : DmtRoutes.ok("Receipt", new JSONArray().put(a));
        });
        route("/api/saving-account-list/*", call -> DmtRoutes.ok("Statuses", list(STATUSES, "id", "name")));
        route("/api/saving-account-report", call -> {
            JSONObject body = call.json();
            String status = null;
            for (String[] s : STATUSES) if (s[0].equals(body.optString("status_id")) && !s[0].equals("4")) status = s[1];
            String from = AepsRoutes.isoDate(body.optString("from_date"), "0000"), to = AepsRoutes.isoDate(body.optString("to_date"), "9999");
            JSONArray list = new JSONArray();
            for (JSONObject a : accounts) {
                if ((status == null || status.equals(a.getString("status"))) && AepsRoutes.within(a, "dateTime", from, to)) {
                    list.put(new JSONObject().put("transactionId", a.get("transactionId")).put("dateTime", a.get("dateTime"))
                            .put("status", a.get("status")).put("mobileNumber", a.get("mobile")).put("amount", a.get("amount"))
                            .put("accountNumber", a.get("accountNumber")).put("ifscCode", a.get("ifsc")).put("type", a.get("type"))
                            .put("source", "App").put("tds", String.format(Locale.ROOT, "%.2f", CHARGE * 0.05)));
                }
            }
            return DmtRoutes.ok("Report", list);
        });
        complaintSearch(server, "/api/search-user-support-reports/*", "32");
    }

    /**
     * A complaint search path shared with other services (.../{refresh}/{search|null}/{from|null}/{to|null}/{status}):
     * the complaints raised about service (HelpProfileRoutes keeps them), then those the route registered before lists.
     */
    static void complaintSearch(StandInServer server, String path, String service) {
        StandInServer.Route before = server.route(path);
        server.on(path, call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            String[] p = java.net.URLDecoder.decode(call.path, "UTF-8").split("/");
            String search = p[p.length - 4], status = p[p.length - 1];
            String from = AepsRoutes.isoDate(p[p.length - 3], "0000"), to = AepsRoutes.isoDate(p[p.length - 2], "9999");
            JSONArray list = new JSONArray();
            for (JSONObject c : server.helpProfile.complaints) {
                String code = String.valueOf(5 + java.util.Arrays.asList("Open", "Closed", "InProgress").indexOf(c.getString("status")));
                String day = AepsRoutes.isoDate(c.getString("dateTime").substring(0, 11), "");
                boolean text = search.equals("null") || c.getString("complaintId").contains(search) || c.getString("transactionId").contains(search);
                if (c.getString("serviceId").equals(service) && text && (status.equals("0") || status.equals(code))
                        && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                    list.put(new JSONObject().put("time", c.get("dateTime")).put("complaintId", c.get("complaintId"))
                            .put("complaintType", c.get("complaintType")).put("issueType", c.get("issueType"))
                            .put("comments", c.get("comment")).put("status", c.get("status")).put("statusId", code)
                            .put("transactionId", c.get("transactionId")).put("resolution", c.get("resolution")));
                }
            }
            JSONArray theirs = before == null ? null : new JSONObject(before.handle(call).body).optJSONArray("data");
            for (int i = 0; theirs != null && i < theirs.length(); i++) list.put(theirs.get(i));
            return DmtRoutes.ok("Complaints", list);
        });
    }

    /** The OTP last sent to a customer's mobile, as the phone would show it; null if none is pending. */
    public String otpSentTo(String mobile) {
        return otps.get(mobile);
    }

    /** A raw mobile number sends it an OTP; {"mobile", "mobile_otp"} checks the OTP entered. */
    Reply otp(Call call) throws JSONException {
        JSONObject body = call.json();
        if (!body.has("mobile_otp")) {
            String mobile = call.body.trim();
            if (!mobile.matches("[6-9]\\d{9}")) return DmtRoutes.fail("Invalid mobile number");
            otps.put(mobile, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
            return DmtRoutes.ok("OTP sent to " + mobile, new JSONObject());
        }
        String mobile = body.optString("mobile");
        boolean right = otps.containsKey(mobile) && otps.get(mobile).equals(body.optString("mobile_otp"));
        if (right) {
            otps.remove(mobile);
            verified.add(mobile);
        }
        return DmtRoutes.ok(right ? "OTP verified" : "Wrong OTP", new JSONObject().put("verified", right));
    }

    /** Opens the customer's account: OTP verified, PAN and mobile new, charge in the wallet. */
    Reply open(Call call) throws JSONException {
        JSONObject body = call.json();
        String mobile = body.optString("mobile_number"), pan = body.optString("pan_number").toUpperCase(Locale.ROOT);
        String name = (body.optString("first_name") + " " + body.optString("last_name")).trim();
        if (!verified.contains(mobile)) return DmtRoutes.fail("The customer's mobile is not verified");
        if (!pan.matches("[A-Z]{5}\\d{4}[A-Z]")) return DmtRoutes.fail("Invalid PAN");
        for (JSONObject a : accounts) {
            if (a.getString("pan").equals(pan) || a.getString("mobile").equals(mobile)) {
                return DmtRoutes.fail("A saving account already exists for " + (a.getString("pan").equals(pan) ? "PAN " + pan : "mobile " + mobile));
            }
        }
        String area = null;
        for (String[] a : AREAS) if (a[0].equals(body.optString("pin_code_id")) && a[2].equals(body.optString("pin_code"))) area = a[1];
        if (area == null) return DmtRoutes.fail("Invalid pin code");
        if (CHARGE > server.accounts.balance) return DmtRoutes.fail("Insufficient wallet balance");
        verified.remove(mobile);
        int n = 1 + accounts.size();
        Date now = new Date();
        JSONObject a = new JSONObject().put("transactionId", "SAV" + (100000 + n)).put("referenceId", "NSDL" + (800000 + n))
                .put("customerId", "C" + (500000 + n)).put("accountNumber", String.format(Locale.ROOT, "5004%08d", 10000 + n))
                .put("ifsc", "NSPB0000001").put("ifscCode", "NSPB0000001").put("branchCode", "0001").put("branchName", area)
                .put("bank", "NSDL Payments Bank").put("type", "Saving Account").put("status", "Pending")
                .put("amount", String.format(Locale.ROOT, "%.2f", CHARGE)).put("customerName", name).put("pan", pan)
                .put("mobile", mobile).put("mobileNumber", mobile).put("nomineeName", body.optString("nominee_name"))
                .put("description", "Saving account of " + name).put("dateTime", DmtRoutes.now())
                .put("insertedOn", new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss", Locale.US).format(now));
        accounts.add(a);
        server.accounts.book("Bank Account", "bank_account", a.get("transactionId"), -CHARGE, CHARGE, 0, "Saving account of " + name);
        String ref = a.getString("referenceId");
        journeys.put(ref, "NSDL Payments Bank");
        return DmtRoutes.ok("Account " + a.getString("accountNumber") + " opened for " + name,
                new JSONObject().put("url", server.url() + "/partner/nsdl/" + ref).put("transaction_id", a.get("transactionId")));
    }

    /** A partner bank's account-opening journey, after the agent's consent: the URL of its page. */
    Reply journey(String bank, String name) throws JSONException {
        if (!consented) return DmtRoutes.fail("Accept the terms of the saving account first");
        String ref = bank.toUpperCase(Locale.ROOT) + (900000 + journeys.size() + 1);
        journeys.put(ref, name);
        return DmtRoutes.ok(name + " account opening", new JSONObject().put("url", server.url() + "/partner/" + bank + "/" + ref));
    }

    JSONObject find(String transactionId) throws JSONException {
        for (JSONObject a : accounts) if (a.getString("transactionId").equals(transactionId)) return a;
        return null;
    }

    static JSONArray list(String[][] rows, String idKey, String nameKey) throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] r : rows) list.put(new JSONObject().put(idKey, r[0]).put(nameKey, r[1]));
        return list;
    }

    /** A saving-account route: the agent's token and service 32 are needed. */
    void route(String path, StandInServer.Route route) {
        server.on(path, call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            if (!server.accounts.isGranted(32)) return DmtRoutes.fail("Saving account service is not purchased");
            return route.handle(call);
        });
    }
}
