/* Part of the stand-in backend (see StandInServer): the routes of part `p-medi-seller-ott`. Seeded: the five
 * MediBuddy plans, the bank list of the seller form, the seven OTT operators with their plans and the OTT report's
 * status chips. MediBuddy (granted as "MEDIBUDDY") and OTT ("OTT") are paid services: their routes answer "not
 * purchased" until a test grants them. A plan bought debits the agent's wallet (server.accounts.balance) or is
 * refused over it, and is recorded; Sun NXT subscriptions stay Pending until a status check settles them. An online
 * seller's documents are kept with their bytes, and a registration that names them (PAN, GST, IFSC checked) is
 * recorded as the seller's pending transaction. Lists and reports are computed from those records; the complaint
 * lists from the complaints raised about these services through the complaint form (HelpProfileRoutes). */
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MediSellerOttRoutes {
    /** MediBuddy plans: id, name, price. */
    static final String[][] MEDI_PLANS = {{"4087", "Silver", "499"}, {"4088", "Premier", "999"}, {"4090", "Elite", "1499"},
            {"4092", "Platinum", "1999"}, {"4093", "Platinum Plus", "2999"}};
    /** OTT operators: id, name, logo code. */
    static final String[][] OPERATORS = {{"101", "Eros Now", "1"}, {"102", "Hungama Music", "2"}, {"103", "Hungama Play", "3"},
            {"104", "ShemarooMe", "4"}, {"105", "Sony LIV", "5"}, {"106", "Sun NXT", "6"}, {"107", "ZEE5", "7"}};
    /** The operator whose subscriptions stay pending until a status check. */
    static final String SLOW_OPERATOR = "106";
    /** The banks of the seller form: name, IFSC of its main branch. */
    static final String[][] BANKS = {{"State Bank", "SBIN0000001"}, {"Punjab Bank", "PUNB0000001"}, {"Union Bank", "UBIN0000001"},
            {"Canara Bank", "CNRB0000001"}, {"Bank of Baroda", "BARB0000001"}};
    /** The OTT report's chips: id (the status it filters; 1 all), name. */
    static final String[][] CHIPS = {{"1", "All"}, {"2", "Successful"}, {"3", "Pending"}, {"4", "Failed"}};
    /** The services whose complaints (raised through the complaint form, server.helpProfile) the support lists show. */
    static final List<String> SERVICES = List.of("43", "40", "39");
    /** The complaint statuses in the order of the support lists' codes 5, 6 and 7. */
    static final List<String> COMPLAINT_STATUS = List.of("Open", "Closed", "InProgress");

    final StandInServer server;
    public final List<JSONObject> mediBuddySales = new ArrayList<>();
    /** Uploaded documents: id, name, size; their bytes in documentBytes by id. */
    public final List<JSONObject> documents = new ArrayList<>();
    public final List<byte[]> documentBytes = new ArrayList<>();
    public final List<JSONObject> sellers = new ArrayList<>();
    public final List<JSONObject> subscriptions = new ArrayList<>();

    MediSellerOttRoutes(StandInServer server) {
        this.server = server;
        server.mediSellerOtt = this;
        paid("/api/medibuddy-plan-buy", 43, this::buyMediBuddy);
        paid("/top10/Medibuddy", 43, call -> mediBuddyList(""));
        paid("/api/top-transaction/*", 43, call -> mediBuddyList(segment(call, 2)));
        paid("/api/report", 43, call -> {
            JSONArray items = new JSONArray();
            for (JSONObject s : filtered(mediBuddySales, call.json())) {
                items.put(new JSONObject().put("transactionId", s.get("transactionId")).put("time", s.get("time"))
                        .put("name", s.get("name")).put("mobileNo", s.get("mobile")).put("email", s.get("email"))
                        .put("payMode", "Wallet").put("source", s.get("source")).put("amount", s.get("amount"))
                        .put("commission", commission(s.getString("amount"))).put("tds", tds(s.getString("amount")))
                        .put("status", s.get("status")));
            }
            return DmtRoutes.ok("MediBuddy report", new JSONObject().put("items", items));
        });

        signedIn("/api/bank-list", call -> {
            String search = call.query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
            JSONArray banks = new JSONArray();
            for (String[] b : BANKS) {
                if (b[0].toLowerCase(Locale.ROOT).contains(search)) banks.put(new JSONObject().put("name", b[0]).put("code", b[1]));
            }
            return DmtRoutes.ok("Banks", new JSONObject().put("banks", banks));
        });
        signedIn("/api/upload-document/", this::upload);
        signedIn("/api/upload-file", this::upload);
        signedIn("/api/seller-registration", this::register);
        signedIn("/api/search-user-transactions/top10/OnlineSeller", call -> sellerList(""));
        signedIn("/api/online-seller/*", call -> sellerList(segment(call, 2)));
        signedIn("/api/online-seller-report", call -> {
            JSONArray items = new JSONArray();
            for (JSONObject s : filtered(sellers, call.json())) {
                items.put(new JSONObject().put("transactionId", s.get("transactionId")).put("time", s.get("time"))
                        .put("customerName", s.get("name")).put("mobileNo", s.get("mobile")).put("emailId", s.get("email"))
                        .put("payMode", "Online").put("source", s.get("source")).put("amount", "0.00")
                        .put("commission", "0.00").put("tds", "0.00").put("status", s.get("status")));
            }
            return DmtRoutes.ok("Online seller report", new JSONObject().put("items", items));
        });

        paid("/api/ott-subscription-home", 39, call -> {
            JSONArray operators = new JSONArray(), plans = new JSONArray();
            for (String[] o : OPERATORS) {
                operators.put(new JSONObject().put("id", o[0]).put("name", o[1]).put("code", o[2]));
                for (JSONObject p : ottPlans(o)) plans.put(p);
            }
            return DmtRoutes.ok("OTT operators", new JSONArray().put(new JSONObject().put("categoryItems", operators).put("bannerItems", plans)));
        });
        paid("/api/ott-plan-buy", 39, this::buyOtt);
        paid("/api/transaction/*", 39, call -> DmtRoutes.ok("Transactions",
                latest(subscriptions, segment(call, 2).equals("top10") ? "" : segment(call, 2), "transactionId", "mobileNo")));
        paid("/api/ott-status/*", 39, call -> {
            JSONObject s = subscription(call.lastSegment());
            if (s == null) return DmtRoutes.fail("No such transaction: " + call.lastSegment());
            if (s.getString("status").equals("Pending")) s.put("status", "Successful");
            return DmtRoutes.ok(s.getString("status"), s);
        });
        paid("/api/chip-list/*", 39, call -> {
            JSONArray chips = new JSONArray();
            for (String[] c : CHIPS) chips.put(new JSONObject().put("id", c[0]).put("name", c[1]));
            return DmtRoutes.ok("Chips", chips);
        });
        paid("/api/ott-subscription-report", 39, call -> {
            JSONObject body = call.json();
            int chip = body.optInt("status", 1);
            JSONArray list = new JSONArray();
            for (JSONObject s : subscriptions) {
                if ((chip <= 1 || CHIPS[chip - 1][1].equals(s.getString("status"))) && within(s.getString("transactionDate"), body)) {
                    list.put(new JSONObject().put("transactionId", s.get("transactionId")).put("dateTime", s.get("transactionDate"))
                            .put("operator", s.get("operator")).put("duration", s.get("plan")).put("status", s.get("status"))
                            .put("mobileNumber", s.get("mobileNo")).put("email", s.get("emailId")).put("amount", s.get("amount"))
                            .put("commission", commission(s.getString("amount"))).put("tds", tds(s.getString("amount")))
                            .put("source", s.get("source")));
                }
            }
            return DmtRoutes.ok("OTT report", list);
        });

        shared("/api/support-reports/*", call -> {
            // .../{searchActive}/{search|null}/{from|null}/{to|null}/{status: 0 all, 5 open, 6 closed, 7 in progress}
            String search = segment(call, 4), from = segment(call, 3), to = segment(call, 2), status = call.lastSegment();
            JSONArray list = new JSONArray();
            for (int i = server.helpProfile.complaints.size() - 1; i >= 0; i--) {
                JSONObject c = server.helpProfile.complaints.get(i);
                if (!SERVICES.contains(c.getString("serviceId"))) continue;
                String day = day(c.getString("dateTime").substring(0, 11)), code = String.valueOf(5 + COMPLAINT_STATUS.indexOf(c.getString("status")));
                boolean text = search.equals("null") || c.getString("complaintId").contains(search) || c.getString("transactionId").contains(search);
                boolean dates = (from.equals("null") || day.compareTo(day(from)) >= 0) && (to.equals("null") || day.compareTo(day(to)) <= 0);
                if (text && dates && (status.equals("0") || status.equals(code))) {
                    list.put(new JSONObject().put("time", c.get("dateTime")).put("complaintId", c.get("complaintId"))
                            .put("complaintType", c.get("complaintType")).put("transactionId", c.get("transactionId"))
                            .put("issueType", c.get("issueType")).put("comments", c.get("comment")).put("status", c.get("status"))
                            .put("statusId", code).put("resolution", c.get("resolution")));
                }
            }
            return merged(call, "Complaints", list);
        });
    }

    Reply buyMediBuddy(Call call) throws JSONException {
        JSONObject body = call.json();
        String[] plan = null;
        for (String[] p : MEDI_PLANS) if (p[0].equals(body.optString("plan_id"))) plan = p;
        String message = plan == null ? "No such plan" : !body.optString("customer_mobile").matches("[6-9]\\d{9}") ? "Invalid mobile number"
                : body.optString("customer_name").trim().isEmpty() ? "Name is required"
                : Double.parseDouble(plan[2]) > server.accounts.balance ? "Insufficient wallet balance" : "";
        if (message.isEmpty()) {
            JSONObject sale = new JSONObject().put("transactionId", "MB" + (100001 + mediBuddySales.size())).put("time", DmtRoutes.now())
                    .put("name", body.optString("customer_name")).put("mobile", body.optString("customer_mobile"))
                    .put("email", body.optString("customer_email")).put("plan", plan[1]).put("amount", plan[2])
                    .put("mbUserId", "MBU" + body.optString("customer_mobile")).put("source", body.optString("transaction_source"))
                    .put("status", "Successful");
            mediBuddySales.add(sale);
            server.accounts.book("MediBuddy", "med", sale.get("transactionId"), -Double.parseDouble(plan[2]),
                    Double.parseDouble(plan[2]), Double.parseDouble(commission(plan[2])), plan[1] + " for " + body.optString("customer_name"));
        }
        return Reply.json(200, new JSONObject().put("statusCode", 200)
                .put("data", new JSONObject().put("result", new JSONObject().put("message", message))));
    }

    Reply mediBuddyList(String text) throws JSONException {
        return Reply.json(200, new JSONObject().put("statusCode", 200)
                .put("payload", new JSONObject().put("transactions", latest(mediBuddySales, text, "transactionId", "mobile", "name"))));
    }

    /** A document upload (multipart, file field "fileItem"): kept with its bytes; data.id names it. */
    Reply upload(Call call) throws JSONException {
        String type = call.header("Content-Type");
        if (type == null || !type.contains("boundary=")) return Reply.error(400, "No file");
        String body = new String(call.bytes, StandardCharsets.ISO_8859_1), boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        int part = body.indexOf("name=\"fileItem\"");
        if (part < 0) return Reply.error(400, "No file");
        int start = body.indexOf("\r\n\r\n", part) + 4, end = body.indexOf("\r\n" + boundary, start);
        if (end <= start) return Reply.error(400, "The file is empty");
        int name = body.indexOf("filename=\"", part) + 10;
        String fileName = name < 10 ? "file" : body.substring(name, body.indexOf('"', name));
        byte[] bytes = new byte[end - start];
        System.arraycopy(call.bytes, start, bytes, 0, bytes.length);
        JSONObject document = new JSONObject().put("id", 9001 + documents.size()).put("label", fileName).put("size", bytes.length);
        documents.add(document);
        documentBytes.add(bytes);
        return DmtRoutes.ok("Document uploaded", document);
    }

    Reply register(Call call) throws JSONException {
        JSONObject body = call.json();
        String mobile = body.optString("customer_mobile"), pan = body.optString("pan_number").toUpperCase(Locale.ROOT);
        String gst = body.optString("gst_number").toUpperCase(Locale.ROOT), ifsc = body.optString("ifsc_code").toUpperCase(Locale.ROOT);
        String error = body.optString("name_as_gst").trim().isEmpty() ? "Name is required"
                : !mobile.matches("[6-9]\\d{9}") ? "Invalid mobile number"
                : !pan.matches("[A-Z]{5}\\d{4}[A-Z]") ? "Invalid PAN"
                : !gst.matches("\\d{2}[A-Z]{5}\\d{4}[A-Z][1-9A-Z]Z[0-9A-Z]") || !gst.substring(2, 12).equals(pan) ? "The GST number is not of this PAN"
                : !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}") ? "Invalid IFSC code"
                : !body.optString("account_number").matches("\\d{6,18}") ? "Invalid account number" : null;
        for (String key : new String[]{"pan_doc_id", "gst_doc_id", "shop_inside_doc_id", "shop_outside_doc_id"}) {
            int id = body.optInt(key) - 9001;
            if (error == null && (id < 0 || id >= documents.size())) error = "Document missing: " + key;
        }
        if (error == null) {
            for (JSONObject s : sellers) if (s.getString("pan").equals(pan)) error = "A seller with PAN " + pan + " is already registered";
        }
        if (error != null) return Reply.error(400, error);
        JSONObject seller = new JSONObject().put("transactionId", "OS" + (100001 + sellers.size())).put("time", DmtRoutes.now())
                .put("name", body.optString("name_as_gst")).put("mobile", mobile).put("email", body.optString("customer_email"))
                .put("category", body.optString("product_category")).put("pan", pan).put("gst", gst)
                .put("source", body.optString("transaction_source")).put("remark", "Documents under review").put("status", "Pending")
                .put("bank", body.optString("bank_name")).put("ifsc", ifsc).put("account_number", body.optString("account_number"))
                .put("account_name", body.optString("account_name"));
        for (String key : new String[]{"pan_doc_id", "gst_doc_id", "shop_inside_doc_id", "shop_outside_doc_id"}) seller.put(key, body.optInt(key));
        sellers.add(seller);
        return DmtRoutes.ok("Registration submitted", new JSONObject().put("message",
                "Registration " + seller.getString("transactionId") + " submitted for review"));
    }

    Reply sellerList(String text) throws JSONException {
        return Reply.json(200, new JSONObject().put("statusCode", 200)
                .put("data", new JSONObject().put("transactions", latest(sellers, text, "transactionId", "mobile", "name"))));
    }

    /** An operator's plans: a monthly and a yearly one. */
    static List<JSONObject> ottPlans(String[] operator) throws JSONException {
        List<JSONObject> plans = new ArrayList<>();
        int base = 49 + 50 * Integer.parseInt(operator[2]);
        plans.add(new JSONObject().put("id", operator[0] + "1").put("operatorId", operator[0]).put("planName", operator[1] + " Monthly")
                .put("price", String.valueOf(base)).put("validity", "30 days").put("description", "").put("benefits", ""));
        plans.add(new JSONObject().put("id", operator[0] + "2").put("operatorId", operator[0]).put("planName", operator[1] + " Yearly")
                .put("price", String.valueOf(base * 10)).put("validity", "365 days").put("description", "").put("benefits", ""));
        return plans;
    }

    Reply buyOtt(Call call) throws JSONException {
        JSONObject body = call.json();
        JSONObject plan = null;
        String[] operator = null;
        for (String[] o : OPERATORS) for (JSONObject p : ottPlans(o)) if (p.getString("id").equals(body.optString("ott_plan_id"))) {
            plan = p;
            operator = o;
        }
        String message = plan == null ? "No such plan" : !body.optString("mobile").matches("[6-9]\\d{9}") ? "Invalid mobile number"
                : Double.parseDouble(plan.getString("price")) > server.accounts.balance ? "Insufficient wallet balance" : null;
        if (message != null) {
            return DmtRoutes.ok(message, new JSONArray().put(new JSONObject().put("status", "0").put("message", message).put("planId", "")));
        }
        JSONObject s = new JSONObject().put("transactionId", "OTT" + (100001 + subscriptions.size())).put("transactionDate", DmtRoutes.now())
                .put("operator", operator[1]).put("plan", plan.getString("planName")).put("amount", plan.getString("price"))
                .put("mobileNo", body.optString("mobile")).put("emailId", body.optString("email")).put("source", body.optString("source"))
                .put("status", operator[0].equals(SLOW_OPERATOR) ? "Pending" : "Successful");
        subscriptions.add(s);
        server.accounts.book("OTT", "ott", s.get("transactionId"), -s.getDouble("amount"), s.getDouble("amount"), 0,
                s.get("plan") + " for " + s.get("mobileNo"));
        // planId: the subscription the purchase started, which the app then looks up for its receipt
        return DmtRoutes.ok("Subscription " + s.getString("status"), new JSONArray().put(new JSONObject().put("status", "1")
                .put("message", operator[1] + " subscription started").put("planId", s.getString("transactionId"))));
    }

    JSONObject subscription(String id) throws JSONException {
        for (JSONObject s : subscriptions) if (s.getString("transactionId").equals(id)) return s;
        return null;
    }

    /** The records of a report query ({"status": 0 all, 1 successful ... 4 refunded, from_date, to_date}). */
    static List<JSONObject> filtered(List<JSONObject> records, JSONObject query) throws JSONException {
        int status = query.optInt("status");
        List<JSONObject> kept = new ArrayList<>();
        for (JSONObject r : records) {
            if ((status == 0 || DmtRoutes.STATUS[status].equals(r.getString("status"))) && within(r.getString("time"), query)) kept.add(r);
        }
        return kept;
    }

    /** Whether the day of time is within the query's from_date and to_date (either empty: open). */
    static boolean within(String time, JSONObject query) {
        String day = time.substring(0, 10), from = query.optString("from_date"), to = query.optString("to_date");
        return (from.isEmpty() || day.compareTo(day(from)) >= 0) && (to.isEmpty() || day.compareTo(day(to)) <= 0);
    }

    /** yyyy-MM-dd of a date the screens send: "dd MMM yyyy" as they show it, or a form DmtRoutes.day reads. */
    static String day(String date) {
        try {
            String shown = URLDecoder.decode(date, StandardCharsets.UTF_8);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new SimpleDateFormat("dd MMM yyyy", Locale.US).parse(shown));
        } catch (ParseException e) {
            return DmtRoutes.day(date);
        }
    }

    /** The records, newest first: the last ten, or (text given) those where one of keys holds text. */
    static JSONArray latest(List<JSONObject> records, String text, String... keys) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            boolean match = text.isEmpty() && list.length() < 10;
            for (String key : keys) match |= !text.isEmpty() && records.get(i).getString(key).toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
            if (match) list.put(records.get(i));
        }
        return list;
    }

    /** The path segment count from the end (1: the last), URL-decoded. */
    static String segment(Call call, int fromEnd) {
        String[] p = call.path.split("/");
        return URLDecoder.decode(p[p.length - fromEnd], StandardCharsets.UTF_8);
    }

    /** 2% of an amount, and the TDS of 5% on it. */
    static String commission(String amount) {
        return String.format(Locale.ROOT, "%.2f", Double.parseDouble(amount) * 0.02);
    }

    static String tds(String amount) {
        return String.format(Locale.ROOT, "%.2f", Double.parseDouble(amount) * 0.001);
    }

    void signedIn(String path, StandInServer.Route route) {
        server.on(path, call -> server.accounts.authorized(call) ? route.handle(call) : Reply.error(401, "Unauthorized"));
    }

    /** A route of a paid service: the agent's token and the service granted are needed. */
    void paid(String path, int service, StandInServer.Route route) {
        signedIn(path, call -> server.accounts.isGranted(service) ? route.handle(call)
                : Reply.error(403, Accounts.SERVICES.get(service) + " is not purchased"));
    }

    /** A path other services answer as well: calls this route returns null for go on to the route before. */
    void shared(String path, StandInServer.Route route) {
        StandInServer.Route before = server.route(path);
        signedIn(path, call -> {
            Reply reply = route.handle(call);
            return reply != null ? reply : before != null ? before.handle(call) : DmtRoutes.fail("Not found");
        });
        previous.add(new Object[]{path, before});
    }

    final List<Object[]> previous = new ArrayList<>();

    /** This part's list joined to the list the route before answers for the same call. */
    Reply merged(Call call, String message, JSONArray mine) throws Exception {
        JSONArray list = new JSONArray();
        for (Object[] p : previous) {
            String path = (String) p[0];
            if (p[1] == null || !(call.path.equals(path) || path.endsWith("*") && call.path.startsWith(path.substring(0, path.length() - 1)))) continue;
            JSONArray theirs = new JSONObject(((StandInServer.Route) p[1]).handle(call).body).optJSONArray("data");
            if (theirs != null) for (int i = 0; i < theirs.length(); i++) list.put(theirs.get(i));
        }
        for (int i = 0; i < mine.length(); i++) list.put(mine.get(i));
        return DmtRoutes.ok(message, list);
    }
}
