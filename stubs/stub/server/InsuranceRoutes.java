/* Part of the stand-in backend (see StandInServer): the routes of part `insurance`: vector and motor insurance (service 34,
 * "INSURANCE"), Ayushman Bharat registration (35) and the insurance service's Micro FD (25). Paid services: their routes
 * answer "not purchased" until a test grants the service on server.accounts. State: the OTP enquiries of customers asked
 * for a vector policy, the policies issued (the agent's wallet debited the premium), the motor insurance partner sessions,
 * the Ayushman Bharat registrations (their photo is a document uploaded to the help centre's upload route) and the Micro FD
 * applications handed to the partner. The partner pages (motor insurance, Micro FD, the Ayushman Bharat portal) are served
 * here too. The transaction list, report and OTP paths are shared with other services: calls not about insurance go on to
 * the route registered before. */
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

public final class InsuranceRoutes {
    static final int INSURANCE = 34, AYUSHMAN = 35, MICRO_FD = 25;
    /** The vector policy's yearly premium, debited from the agent's wallet; the agent earns 10% of it, less 5% TDS. */
    static final double PREMIUM = 499;
    /** Pin codes the lookup knows: pin, city, state, district and country codes, then its localities. */
    static final String[][] PIN_CODES = {{"411001", "PNQ", "MH", "PUNE", "IN", "Pune City", "Camp", "Shivajinagar"},
            {"400069", "BOM", "MH", "MUMBAI SUBURBAN", "IN", "Andheri East", "Marol"},
            {"110001", "DEL", "DL", "NEW DELHI", "IN", "Connaught Place", "Janpath"}};

    final StandInServer server;
    final Random random = new Random();
    /** The OTP enquiries by the customer's mobile: otp, request_id, reference_number, session_id, verified. */
    public final Map<String, JSONObject> enquiries = new LinkedHashMap<>();
    /** Vector policies issued, oldest first (keys as the app's list and report rows read them, and the proposal sent). */
    public final List<JSONObject> policies = new ArrayList<>();
    /** Motor insurance partner sessions opened, by reference. */
    public final List<String> motorSessions = new ArrayList<>();
    /** Ayushman Bharat registrations, oldest first: name, mobile, email, document id, status, showPortal. */
    public final List<JSONObject> registrations = new ArrayList<>();
    /** Micro FD applications handed to the partner, oldest first: the customer with the bank details. */
    public final List<JSONObject> deposits = new ArrayList<>();

    InsuranceRoutes(StandInServer server) {
        this.server = server;
        server.insurance = this;
        paid("/api/mobile-search", INSURANCE, call -> lookUp(call.param("Mobile")));
        paid("/api/generate-otp", INSURANCE, call -> sendOtp(new JSONObject().put("mobile", call.json().optString("request_data"))));
        shared("/api/verify-otp", INSURANCE, call -> call.json().has("session_id") ? verify(call.json()) : null);
        paid("/api/generate-policy", INSURANCE, call -> issue(call.json().getJSONArray("proposal")));
        // the prepaid card form looks pin codes up on this path too: its answer (when it gives one) is kept and the
        // insurance keys are added to its item
        StandInServer.Route pinBefore = server.route("/api/pin-code/*");
        shared("/api/pin-code/*", INSURANCE, call -> {
            Reply theirs = pinBefore == null ? null : pinBefore.handle(call);
            JSONObject item = theirs == null || theirs.status != 200 || !theirs.body.startsWith("{") ? null
                    : new JSONObject(theirs.body).optJSONObject("data") == null ? null
                    : new JSONObject(theirs.body).getJSONObject("data").getJSONArray("items").getJSONObject(0);
            Reply mine = pinCode(call.lastSegment(), item);
            return mine != null ? mine : item != null ? theirs : new Reply(200, "", "application/json");
        });
        paid("/api/motor-insurance", INSURANCE, call -> {
            String ref = "MI" + (500001 + motorSessions.size());
            motorSessions.add(ref);
            String url = server.url() + "/partner/motor/" + ref;
            return Reply.json(200, new JSONObject().put("code", 200).put("status", 200).put("message", "Motor insurance")
                    .put("data", new JSONObject().put("url", url)));
        });
        shared("/api/transaction/*", INSURANCE, call -> call.path.endsWith("/Insurance") ? DmtRoutes.ok("Transactions", latest(policies, segment(call, 2))) : null);
        paid("/api/insurance-report", INSURANCE, call -> {
            JSONArray items = new JSONArray();
            for (JSONObject p : reported(policies, call.json().optInt("status"), call.json())) {
                items.put(new JSONObject().put("transactionId", p.get("transactionId")).put("time", p.get("time")).put("name", p.get("customerName"))
                        .put("source", p.get("insuranceSource")).put("insuranceType", p.get("insuranceType")).put("amount", p.get("insurancePremium"))
                        .put("commission", p.get("agentCommission")).put("tds", p.get("tds")).put("status", p.get("status"))
                        .put("vendorMsg", "Policy " + p.get("policyNumber") + " issued"));
            }
            return DmtRoutes.ok("Insurance report", new JSONObject().put("items", items));
        });
        paid("/api/load-status", AYUSHMAN, call -> status());
        paid("/api/document-verification", AYUSHMAN, call -> register(call.json()));
        paid("/api/submit-bank-details", MICRO_FD, call -> apply(call.json().getJSONObject("customer")));
        paid("/api/transactions", MICRO_FD, call -> DmtRoutes.ok("Insurances", new JSONObject().put("items", latest(records(), "top10"))));
        paid("/api/customer-insurances/*", MICRO_FD, call -> DmtRoutes.ok("Insurances", new JSONObject().put("list", latest(records(), segment(call, 2)))));
        shared("/api/report", MICRO_FD, call -> call.json().optInt("service_id") != MICRO_FD ? null : report(call.json()));
        server.on("/partner/motor/*", call -> page(motorSessions.contains(call.lastSegment()), "Motor insurance",
                "Two- and four-wheeler insurance quotes, session " + call.lastSegment() + ", agent " + server.accounts.name));
        server.on("/partner/micro-fd/*", call -> {
            JSONObject d = find(deposits, call.lastSegment());
            return page(d != null, "Micro FD", d == null ? "" : "Fixed deposit of " + d.getString("customerName") + " with "
                    + d.getString("bankName") + ", account " + d.getString("accountNumber") + ", reference " + call.lastSegment());
        });
        server.on("/ayushman-portal", call -> {
            StringBuilder approved = new StringBuilder();
            for (JSONObject r : registrations) if (r.getString("status").equals("Approved")) approved.append("<li>").append(r.getString("name")).append("</li>");
            return page(true, "Ayushman Bharat", "Beneficiaries registered by " + server.accounts.name + ": <ul>" + approved + "</ul>");
        });
    }

    /** The OTP last sent to a customer's mobile for a vector policy (as the phone would show it), or null. */
    public String otpSentTo(String mobile) {
        JSONObject e = enquiries.get(mobile);
        return e == null ? null : e.optString("otp");
    }

    /** A customer by mobile: any valid number may be insured, unless a vector policy was issued to it already. */
    Reply lookUp(String mobile) throws JSONException {
        if (mobile == null || !mobile.matches("[6-9]\\d{9}")) return DmtRoutes.fail("Invalid mobile number");
        JSONObject result = new JSONObject().put("success", true).put("title", "Vector Insurance").put("message", "Customer " + mobile);
        for (JSONObject p : policies) {
            if (p.getString("mobileNo").equals(mobile)) {
                result.put("success", false).put("title", "Already insured")
                        .put("message", p.getString("customerName") + " holds vector policy " + p.getString("policyNumber"));
            }
        }
        return DmtRoutes.ok("Customer", new JSONObject().put("result", result));
    }

    /** {request_data: the customer's mobile}: an OTP sent to it for a new enquiry, whose ids are answered. */
    Reply sendOtp(JSONObject body) throws JSONException {
        String mobile = body.getString("mobile");
        if (!mobile.matches("[6-9]\\d{9}")) return Reply.error(400, "Invalid mobile number");
        String n = String.valueOf(300001 + enquiries.size());
        JSONObject e = new JSONObject().put("otp", String.format(Locale.ROOT, "%06d", random.nextInt(1000000))).put("requestId", "RQ" + n)
                .put("referenceNumber", "RF" + n).put("sessionId", "SS" + n).put("verified", false);
        enquiries.put(mobile, e);
        return Reply.json(200, new JSONObject().put("status", 200).put("message", "OTP sent to " + mobile)
                .put("data", new JSONObject().put("detail", new JSONObject().put("requestId", e.get("requestId"))
                        .put("referenceNumber", e.get("referenceNumber")).put("sessionId", e.get("sessionId")))));
    }

    /** {mobile, otp, request_id, reference_number, session_id}: the OTP of the customer's current enquiry checked. */
    Reply verify(JSONObject body) throws JSONException {
        JSONObject e = enquiries.get(body.optString("mobile"));
        boolean known = e != null && e.getString("sessionId").equals(body.optString("session_id"))
                && e.getString("requestId").equals(body.optString("request_id"));
        boolean right = known && e.getString("otp").equals(body.optString("otp"));
        if (right) e.put("verified", true);
        return Reply.json(200, new JSONObject().put("code", 200).put("response", new JSONObject().put("header", new JSONObject()
                .put("status", right ? "success" : "failure").put("message", right ? "OTP verified" : known ? "Invalid OTP" : "No such enquiry"))));
    }

    /**
     * The proposal (the keys NetworkUtils.buildInsuranceProposalBody sends, in its order: occupation, city code, title, date of birth dd/MM/yyyy, first and last
     * name, e-mail, locality, communication and permanent address, nominee name and relationship, pin code, gender, state code,
     * mobile, district and country codes): issued once the customer's OTP was verified, the premium debited from the wallet.
     */
    Reply issue(JSONArray proposal) throws JSONException {
        String mobile = proposal.optString(15);
        JSONObject e = enquiries.get(mobile);
        if (e == null || !e.getBoolean("verified")) return policyReply("Failure", "Verify the customer's OTP first");
        if (PREMIUM > server.accounts.balance) return policyReply("Failure", "Insufficient wallet balance");
        String name = proposal.optString(4) + " " + proposal.optString(5);
        enquiries.remove(mobile);
        double commission = PREMIUM / 10, tds = Math.round(commission * 5) / 100.0;
        String n = String.valueOf(100001 + policies.size());
        JSONObject p = new JSONObject().put("transactionId", "VI" + n).put("policyNumber", "VP" + n).put("time", AepsRoutes.now())
                .put("status", "Successful").put("customerName", name).put("mobileNo", mobile).put("email", proposal.optString(6))
                .put("insuranceType", "Vector Insurance").put("insuranceSource", "Vector").put("amount", PREMIUM)
                .put("insurancePremium", money(PREMIUM)).put("userId", Accounts.USER_ID).put("agentId", Accounts.USER_ID)
                .put("agentCommission", money(commission)).put("tds", money(tds)).put("proposal", proposal);
        policies.add(p);
        server.accounts.book("Insurance", "insurance", p.get("transactionId"), commission - tds - PREMIUM, PREMIUM, commission - tds, "Policy of " + name);
        return policyReply("Success", "Policy " + p.get("policyNumber") + " issued to " + name);
    }

    static Reply policyReply(String status, String message) throws JSONException {
        return Reply.json(200, new JSONObject().put("status", 200).put("response",
                new JSONObject().put("header", new JSONObject().put("status", status).put("message", message))));
    }

    /** The pin code's city, state and localities (data.items, one a locality, with the keys of theirs, and data.localities); null for an unknown one. */
    Reply pinCode(String pin, JSONObject theirs) throws JSONException {
        for (String[] p : PIN_CODES) {
            if (!p[0].equals(pin)) continue;
            JSONArray items = new JSONArray(), localities = new JSONArray();
            for (int i = 5; i < p.length; i++) {
                items.put(new JSONObject(theirs == null ? "{}" : theirs.toString()).put("pinCode", p[0]).put("cityCode", p[1]).put("stateCode", p[2]).put("districtCode", p[3])
                        .put("countryCode", p[4]).put("locality", p[i]));
                localities.put(new JSONObject().put("name", p[i]));
            }
            return Reply.json(200, new JSONObject().put("status", 200).put("statusCode", 200).put("message", "Pin code " + pin)
                    .put("data", new JSONObject().put("items", items).put("localities", localities)));
        }
        return null;
    }

    /** The agent's Ayushman Bharat registrations, newest first; one seen pending at an earlier load is approved by now. */
    Reply status() throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = registrations.size() - 1; i >= 0; i--) {
            JSONObject r = registrations.get(i);
            if (r.getString("status").equals("Pending") && r.getInt("loads") > 0) r.put("status", "Approved").put("showPortal", "1");
            r.put("loads", r.getInt("loads") + 1);
            list.put(new JSONObject().put("status", r.get("status")).put("name", r.get("name")).put("mobile", r.get("mobile"))
                    .put("email", r.get("email")).put("showPortal", r.get("showPortal")));
        }
        return DmtRoutes.ok("Requests", list);
    }

    /** {name, email, mobile, document_id}: a registration with the customer's photo (an uploaded document), pending approval. */
    Reply register(JSONObject body) throws JSONException {
        String name = body.optString("name").trim(), mobile = body.optString("mobile"), email = body.optString("email");
        byte[] photo = server.helpProfile.documents.get(body.optInt("document_id"));
        if (photo == null || photo.length == 0) return DmtRoutes.fail("Upload the customer's photo");
        if (name.length() < 3 || !mobile.matches("[6-9]\\d{9}") || !email.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}")) {
            return DmtRoutes.fail("Enter the customer's name, mobile number and e-mail");
        }
        for (JSONObject r : registrations) if (r.getString("mobile").equals(mobile)) return DmtRoutes.fail(mobile + " is already registered");
        registrations.add(new JSONObject().put("name", name).put("mobile", mobile).put("email", email).put("documentId", body.optInt("document_id"))
                .put("status", "Pending").put("showPortal", "0").put("loads", 0));
        return DmtRoutes.ok("Registration of " + name + " submitted for approval", "");
    }

    /** The Micro FD customer with bank details (the keys of app.entity.Customer): checked, recorded, the partner page's URL answered. */
    Reply apply(JSONObject c) throws JSONException {
        String dob = c.optString("selectedValue");
        int age = dob.length() < 4 ? 0 : Integer.parseInt(AepsRoutes.now().substring(0, 4)) - Integer.parseInt(dob.substring(0, 4));
        if (!c.optString("mobile").matches("[6-9]\\d{9}") || age < 18 || age > 56) return DmtRoutes.fail("Invalid customer details");
        if (!c.optString("ifscCode").matches("[A-Z]{4}0[A-Z0-9]{6}")) return DmtRoutes.fail("Invalid IFSC code " + c.optString("ifscCode"));
        if (!c.optString("accountNumber").matches("\\d{9,18}")) return DmtRoutes.fail("Invalid account number");
        String ref = "FD" + (700001 + deposits.size()), name = c.optString("firstName") + " " + c.optString("lastName");
        deposits.add(new JSONObject().put("transactionId", ref).put("time", AepsRoutes.now()).put("status", "Pending").put("customerName", name)
                .put("mobileNo", c.optString("mobile")).put("email", c.optString("email")).put("insuranceType", "Fixed Deposit")
                .put("insuranceSource", "Micro FD").put("insurancePremium", "0.00").put("amount", "0.00").put("agentCommission", "0.00")
                .put("tds", "0.00").put("bankName", c.optString("bankName")).put("accountNumber", c.optString("accountNumber")));
        return DmtRoutes.ok("Micro FD of " + name, new JSONObject().put("web_url", server.url() + "/partner/micro-fd/" + ref));
    }

    /** {service_id 25, status_id, from_date, to_date}: the report rows of the insurances of the agent's customers. */
    Reply report(JSONObject body) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject r : reported(records(), body.optInt("status_id"), body)) {
            items.put(new JSONObject().put("transactionId", r.get("transactionId")).put("time", r.get("time")).put("status", r.get("status"))
                    .put("policyName", r.get("insuranceType")).put("customerName", r.get("customerName")).put("customerMobile", r.get("mobileNo"))
                    .put("customerEmail", r.get("email")).put("amount", r.get("insurancePremium")).put("commission", r.get("agentCommission"))
                    .put("tds", r.get("tds")));
        }
        return DmtRoutes.ok("Insurance report", new JSONObject().put("items", items));
    }

    /** The vector policies and the Micro FD applications, oldest first. */
    List<JSONObject> records() {
        List<JSONObject> all = new ArrayList<>(policies);
        all.addAll(deposits);
        all.sort((a, b) -> a.optString("time").compareTo(b.optString("time")));
        return all;
    }

    /** Newest first: the latest ten ("top10"), or those whose id, mobile or name hold the text. */
    static JSONArray latest(List<JSONObject> rows, String query) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JSONObject r = rows.get(i);
            String text = (r.getString("transactionId") + " " + r.getString("mobileNo") + " " + r.getString("customerName")).toLowerCase(Locale.ROOT);
            if (query.equals("top10") ? list.length() < 10 : text.contains(query.toLowerCase(Locale.ROOT))) list.put(new JSONObject(r.toString()));
        }
        return list;
    }

    /** The rows of the status (0 all, 1 Successful, 2 Pending, 3 Rejected, 4 Refunded) between the body's dates, newest first. */
    static List<JSONObject> reported(List<JSONObject> rows, int status, JSONObject body) throws JSONException {
        String from = AepsRoutes.isoDate(body.optString("from_date"), "0000"), to = AepsRoutes.isoDate(body.optString("to_date"), "9999");
        List<JSONObject> list = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JSONObject r = rows.get(i);
            if ((status == 0 || MatmRoutes.STATUS[status].equals(r.getString("status"))) && AepsRoutes.within(r, "time", from, to)) list.add(r);
        }
        return list;
    }

    static JSONObject find(List<JSONObject> rows, String transactionId) throws JSONException {
        for (JSONObject r : rows) if (r.getString("transactionId").equals(transactionId)) return r;
        return null;
    }

    static String segment(Call call, int fromEnd) {
        String[] p = URLDecoder.decode(call.path, StandardCharsets.UTF_8).split("/");
        return p[p.length - fromEnd];
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    static Reply page(boolean known, String title, String text) {
        if (!known) return new Reply(404, "<html><body>No such page</body></html>", "text/html");
        return new Reply(200, "<html><body><h1>" + title + "</h1><p>" + text + "</p></body></html>", "text/html");
    }

    /** A route of a paid service: the agent's token and the service granted are needed. */
    void paid(String path, int service, StandInServer.Route route) {
        server.on(path, call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            if (!server.accounts.isGranted(service)) return Reply.error(403, Accounts.SERVICES.get(service) + " is not purchased");
            return route.handle(call);
        });
    }

    /** Answers the insurance calls of a shared path; route's null (a call about another service) goes on to the route before. */
    void shared(String path, int service, StandInServer.Route route) {
        StandInServer.Route before = server.route(path);
        server.on(path, call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            Reply reply = server.accounts.isGranted(service) ? route.handle(call) : null;
            return reply != null ? reply : before != null ? before.handle(call) : Reply.error(403, Accounts.SERVICES.get(service) + " is not purchased");
        });
    }
}
