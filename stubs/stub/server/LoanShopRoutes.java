/* Part of the stand-in backend (see StandInServer): the routes of part `loan-shop-downloads`.
 * Merchant loan: the agent is eligible while the KYC is done and the wallet holds Rs 10,000 or more; an application
 * (Rs 50,000) stays Pending under review and is the loan's transaction (its complaints are the help centre's support
 * reports, server.helpProfile).
 * Services shop: a catalogue of services (some under a parent service), devices sent to a delivery address and a
 * combo, each priced in rupees and in coins. A purchase is billing: it answers unpaid unless the test confirmed the
 * payment of that item (paymentsConfirmed); then it takes the rupees from the wallet (or the coins, server.home) and
 * keeps the order. A service counts as bought when server.accounts has it granted or it was ordered; nothing here
 * grants a service. Downloads: the marketing material, the essential-service forms, the agent's certificate (once the
 * KYC is done), the TDS exemption letters of the last two financial years and the training videos; every file is a
 * one-page PDF served here (files, by path; a test may take one away). Shop photos: the uploads (kept by the
 * help centre's upload route, server.helpProfile.documents) that a submission names become the agent's front, side
 * and interior photos. */
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class LoanShopRoutes {
    static final double LOAN_AMOUNT = 50000, LOAN_MIN_BALANCE = 10000;
    /** id, parent id, service id of Accounts.SERVICES ("" a device), name, its group, description, rupees, coins, sent to an address */
    static final String[][] CATALOGUE = {
            {"S1", "", "1", "Money Transfer", "Banking", "Send money to any bank account", "999", "5000", "false"},
            {"S2", "", "7", "AEPS", "Banking", "Cash withdrawal and balance with Aadhaar", "1499", "8000", "false"},
            {"S3", "", "6", "Bill Payments", "Utilities", "Electricity, water and gas bills", "499", "2500", "false"},
            {"S4", "S3", "36", "LIC Premium", "Utilities", "LIC premium collection", "299", "1000", "false"},
            {"P1", "", "", "Fingerprint Scanner", "Devices", "Registered fingerprint device for AEPS", "2999", "0", "true"},
            {"P2", "", "", "Receipt Printer", "Devices", "Bluetooth thermal receipt printer", "1999", "9000", "true"}};
    /** id, name, its items, description, rupees, coins, sent to an address */
    static final String[][] COMBOS = {
            {"C1", "Banking Starter Kit", "S1,S2,P1", "Money Transfer, AEPS and a fingerprint scanner", "4499", "0", "true"}};
    /** The marketing material: path under /files/, title. */
    static final String[][] MARKETING = {{"marketing/agent-brochure.pdf", "Agent Brochure"}, {"marketing/service-rate-card.pdf", "Service Rate Card"}};

    final StandInServer server;
    /** The loan applications, oldest first (keys as the loan transactions carry them). */
    public final List<JSONObject> loans = new ArrayList<>();
    /** The items whose next purchase the payment gateway confirms (a test's own call); each is used up by the one purchase that goes through. */
    public final Set<String> paymentsConfirmed = new HashSet<>();
    /** The orders, oldest first: orderId, item, name, amount, paid ("rupees" or "coins"), address, time. */
    public final List<JSONObject> orders = new ArrayList<>();
    /** The files served under /files/, by path: their titles. */
    public final Map<String, String> files = new LinkedHashMap<>();
    /** Where the agent's devices go: the business address, then the address of the last order sent. */
    public String deliveryAddress;
    /** The agent's shop photos by name (Front, Side, Interior). */
    public final Map<String, JSONObject> photos = new LinkedHashMap<>();

    LoanShopRoutes(StandInServer server) {
        this.server = server;
        server.loanShop = this;
        deliveryAddress = server.accounts.businessAddress;
        for (String[] f : MARKETING) files.put(f[0], f[1]);
        for (String[] f : new String[][]{{"forms/id-card-" + Accounts.USER_ID + ".pdf", "ID Card"}, {"forms/on-duty-poster-hindi.pdf", "On Duty Poster - Hindi"},
                {"forms/on-duty-poster-english.pdf", "On Duty Poster - English"}, {"certificate/agent-certificate-" + Accounts.USER_ID + ".pdf", "Agent Certificate"}}) {
            files.put(f[0], f[1]);
        }
        route("/api/loan-apply", call -> StartRoutes.ok("Loan status", new JSONObject().put("status", new JSONObject().put("name", loanStatus()))));
        route("/api/loan-save", call -> apply());
        shared("/api/transaction-base/*", call -> call.lastSegment().equals("MerchantLoan") ? loanTransactions("") : null);
        shared("/api/transaction-search/*", call -> {
            String[] p = call.path.split("/");
            return p[p.length - 1].equals("MerchantLoan") ? loanTransactions(LicRoutes.decode(p[p.length - 2])) : null;
        });
        route("/api/service-list", call -> StartRoutes.ok("Services", new JSONObject()
                .put("kycComplete", server.accounts.kycComplete).put("items", items(false, true))));
        route("/api/products", call -> StartRoutes.ok("Products", items(false, false)));
        route("/api/combo-products", call -> StartRoutes.ok("Combos", combos(false)));
        route("/api/already-purchased", call -> {
            JSONArray bought = items(true, true), combos = combos(true);
            for (int i = 0; i < combos.length(); i++) bought.put(combos.getJSONObject(i).put("product_id", combos.getJSONObject(i).get("comboId")));
            return StartRoutes.ok("Purchased", bought);
        });
        route("/api/account-info", call -> StartRoutes.ok("Account", new JSONObject()
                .put("bussiness_address", deliveryAddress)
                .put("pin_code", "411001")));
        route("/api/purchase-product", call -> purchase(call.json()));
        route("/api/marketing-material", call -> {
            JSONArray items = new JSONArray();
            for (String[] f : MARKETING) items.put(new JSONObject().put("title", f[1]).put("url", file(f[0])));
            return StartRoutes.ok("Marketing material", new JSONArray().put(new JSONObject().put("items", items)));
        });
        route("/api/essential-service-downloads", call -> StartRoutes.ok("Forms", new JSONArray().put(new JSONObject()
                .put("idCard", file("forms/id-card-" + Accounts.USER_ID + ".pdf")).put("hindiPoster", file("forms/on-duty-poster-hindi.pdf"))
                .put("englishPoster", file("forms/on-duty-poster-english.pdf")))));
        route("/api/certificate-download", call -> server.accounts.kycComplete
                ? StartRoutes.ok("Certificate", new JSONArray().put(new JSONObject().put("url", file("certificate/agent-certificate-" + Accounts.USER_ID + ".pdf"))))
                : DmtRoutes.fail("Your certificate is issued once your KYC is complete"));
        route("/api/tds-exemption-letter", call -> {
            JSONArray letters = new JSONArray();
            for (String year : tdsYears()) letters.put(new JSONObject().put("year", year).put("customerId", Accounts.USER_ID));
            return StartRoutes.ok("TDS exemption letters", letters);
        });
        route("/api/tds-letter/*", call -> {
            // .../tds-letter/{year}/customer/{customer id}
            String[] p = call.path.split("/");
            String year = LicRoutes.decode(p[p.length - 3]), customer = p[p.length - 1];
            if (!tdsYears().contains(year) || !customer.equals(Accounts.USER_ID)) return DmtRoutes.fail("No TDS exemption letter for " + year);
            return StartRoutes.ok("TDS exemption letter", new JSONObject().put("action_data",
                    Base64.getEncoder().encodeToString(pdf("TDS exemption letter " + year + ", " + server.accounts.name))));
        });
        route("/api/training-video", call -> {
            JSONArray videos = new JSONArray();
            String[][] list = {{"Money transfer in three steps", "Register a sender, add a beneficiary and send money", "money-transfer"},
                    {"AEPS cash withdrawal", "Withdraw cash with the customer's Aadhaar and fingerprint", "aeps-withdrawal"}};
            for (int i = 0; i < list.length; i++) {
                videos.put(new JSONObject().put("title", list[i][0]).put("description", list[i][1])
                        .put("imageUrl", server.url() + "/banners/static/" + (i + 1) + ".jpg").put("url", "https://videos.portal.example/training/" + list[i][2]));
            }
            return StartRoutes.ok("Training videos", videos);
        });
        server.on("/files/*", call -> {
            String path = call.path.substring("/files/".length());
            return files.containsKey(path) ? Reply.binary(200, pdf(files.get(path)), "application/pdf") : Reply.error(404, "No such file");
        });
        // a picture's address: loaded (as the files above) without the agent's token
        server.on("/api/document-file/*", call -> {
            byte[] document = server.helpProfile.documents.get(Integer.parseInt(call.lastSegment()));
            return document == null ? Reply.error(404, "No such document") : Reply.binary(200, document, "image/jpeg");
        });
        route("/api/upload-documents", call -> submitPhotos(new JSONArray(call.body)));
        route("/api/uploaded-documents", call -> StartRoutes.ok("Shop photos",
                new JSONArray().put(new JSONObject().put("images", new JSONArray(photos.values())))));
    }

    boolean eligible() {
        return server.accounts.kycComplete && server.accounts.balance >= LOAN_MIN_BALANCE;
    }

    /** The latest application's status, else whether the agent may apply. */
    String loanStatus() throws Exception {
        if (!loans.isEmpty()) return loans.get(loans.size() - 1).getString("status");
        return eligible() ? "Eligible" : "Not Eligible";
    }

    Reply apply() throws Exception {
        if (!loans.isEmpty() && loans.get(loans.size() - 1).getString("status").equals("Pending")) {
            return Reply.error(400, "Your loan application " + loans.get(loans.size() - 1).get("transactionId") + " is under review");
        }
        if (!eligible()) return Reply.error(400, "You are not eligible for a merchant loan yet");
        JSONObject loan = new JSONObject().put("transactionId", "LN" + (1001 + loans.size())).put("dateTime", DmtRoutes.now())
                .put("amount", String.format(Locale.ROOT, "%.2f", LOAN_AMOUNT)).put("remark", "Merchant loan application")
                .put("source", "App").put("status", "Pending");
        loans.add(loan);
        return StartRoutes.ok("Loan applied", new JSONObject().put("message",
                "Your merchant loan application " + loan.get("transactionId") + " for Rs 50,000 is submitted for review"));
    }

    /** The loan's transactions, newest first (ten at most), whose id or remark holds search. */
    Reply loanTransactions(String search) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = loans.size() - 1; i >= 0 && list.length() < 10; i--) {
            JSONObject t = loans.get(i);
            if (t.getString("transactionId").contains(search) || t.getString("remark").toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) list.put(t);
        }
        return Reply.json(200, new JSONObject().put("statusCode", 200).put("message", "Transactions")
                .put("data", new JSONObject().put("transactions", list)));
    }

    /** Whether an item (service, device or combo) is bought: ordered, or a service the agent has. */
    boolean bought(String id, String service) throws Exception {
        for (JSONObject o : orders) if (o.getString("item").equals(id)) return true;
        return !service.isEmpty() && server.accounts.isGranted(Integer.parseInt(service));
    }

    /** The services (services true) or the devices of the catalogue; only the bought ones when bought. */
    JSONArray items(boolean bought, boolean services) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < CATALOGUE.length; i++) {
            String[] c = CATALOGUE[i];
            boolean has = bought(c[0], c[2]);
            if (bought ? !has : services == c[2].isEmpty()) continue;
            JSONObject item = new JSONObject().put("product_id", c[0]).put("productName", c[3]).put("serviceName", c[4])
                    .put("description", c[5]).put("amount", Integer.parseInt(c[6])).put("coins", Integer.parseInt(c[7]))
                    .put("imageUrl", server.url() + "/banners/static/" + (i + 1) + ".jpg").put("purchased", has ? "1" : "0")
                    .put("is_physical_product", c[8]).put("is_address_require", Boolean.parseBoolean(c[8]));
            list.put(c[1].isEmpty() ? item : item.put("parentId", c[1]));
        }
        return list;
    }

    JSONArray combos(boolean bought) throws Exception {
        JSONArray list = new JSONArray();
        for (String[] c : COMBOS) {
            boolean has = bought(c[0], "");
            if (bought && !has) continue;
            list.put(new JSONObject().put("comboId", c[0]).put("productName", c[1]).put("product_ids", c[2]).put("serviceName", c[3])
                    .put("description", c[3]).put("amount", Integer.parseInt(c[4])).put("coins", Integer.parseInt(c[5]))
                    .put("imageUrl", server.url() + "/banners/static/7.jpg").put("purchased", has ? "1" : "0")
                    .put("isPhysicalProduct", c[6]).put("isAddressRequire", Boolean.parseBoolean(c[6])));
        }
        return list;
    }

    /** A purchase {product_id, coins, amount, is_combo, pay_with_coins, is_address_required, address, source}. */
    Reply purchase(JSONObject body) throws Exception {
        String id = body.optString("product_id");
        String[] item = null;
        for (String[] c : CATALOGUE) if (!body.optBoolean("is_combo") && c[0].equals(id)) item = new String[]{c[3], c[2], c[6], c[7], c[8]};
        for (String[] c : COMBOS) if (body.optBoolean("is_combo") && c[0].equals(id)) item = new String[]{c[1], "", c[4], c[5], c[6]};
        if (item == null) return DmtRoutes.fail("No such product");
        boolean coins = body.optBoolean("pay_with_coins");
        int price = Integer.parseInt(coins ? item[3] : item[2]);
        String address = body.optString("address").trim();
        String problem = bought(id, item[1]) ? item[0] + " is already purchased"
                : !server.accounts.kycComplete ? "Complete your KYC to buy services"
                : Boolean.parseBoolean(item[4]) && address.isEmpty() ? "A delivery address is required for " + item[0]
                : price <= 0 ? item[0] + " is not sold for " + (coins ? "coins" : "rupees")
                : body.optInt(coins ? "coins" : "amount") != price ? "The price of " + item[0] + " is " + price + (coins ? " coins" : " rupees")
                : !paymentsConfirmed.contains(id) ? "Payment not completed: the payment for " + item[0] + " was not confirmed"
                : coins ? (server.home.coins < price ? "Not enough coins: " + item[0] + " needs " + price : null)
                : server.accounts.balance < price ? "Insufficient wallet balance" : null;
        if (problem != null) return DmtRoutes.fail(problem);
        paymentsConfirmed.remove(id);
        if (coins) server.home.coins -= price;
        JSONObject order = new JSONObject().put("orderId", "SO" + (1001 + orders.size())).put("item", id).put("name", item[0])
                .put("amount", price).put("paid", coins ? "coins" : "rupees").put("address", address).put("time", DmtRoutes.now());
        orders.add(order);
        if (!coins) server.accounts.book("Services", "shop", order.get("orderId"), -price, price, 0, "Bought " + item[0]);
        if (!address.isEmpty()) deliveryAddress = address;
        return StartRoutes.ok(item[0] + " purchased, order " + order.get("orderId"), order);
    }

    /** A submission of the shop photos: each uploaded one (by the id its upload gave) becomes the agent's photo of its name, each cancelled one goes. */
    Reply submitPhotos(JSONArray items) throws Exception {
        int kept = 0;
        for (int i = 0; i < items.length(); i++) {
            JSONObject d = items.getJSONObject(i);
            String name = d.getString("materialName");
            if (d.optString("isCancel").equals("true")) {
                photos.remove(name);
            } else if (d.optString("isUpload").equals("true")) {
                int document = d.getInt("documentTypeId");
                if (!server.helpProfile.documents.containsKey(document)) return DmtRoutes.fail("No such uploaded file for " + name);
                photos.put(name, new JSONObject().put("imageType", name).put("documentId", String.valueOf(document))
                        .put("imageUrl", server.url() + "/api/document-file/" + document).put("status", "Pending")
                        .put("remark", "Under review").put("createdAt", DmtRoutes.now()));
                kept++;
            }
        }
        return kept == 0 ? DmtRoutes.fail("Kindly select at least one document") : StartRoutes.ok("Shop photos submitted", new JSONObject().put("photos", kept));
    }

    /** The financial years (e.g. 2024-25) of the last two years that have ended. */
    static List<String> tdsYears() {
        LocalDate today = LocalDate.now();
        int ended = today.getMonthValue() >= 4 ? today.getYear() : today.getYear() - 1;
        List<String> years = new ArrayList<>();
        for (int start = ended - 2; start < ended; start++) years.add(start + "-" + String.format(Locale.ROOT, "%02d", (start + 1) % 100));
        return years;
    }

    String file(String path) {
        return server.url() + "/files/" + path;
    }

    /** A one-page PDF showing title. */
    static byte[] pdf(String title) {
        String text = "BT /F1 16 Tf 24 60 Td (" + title.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 420 140]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + text.length() + ">>\nstream\n" + text + "\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<</Size ").append(objects.length + 1).append("/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Serves path for the signed-in agent. */
    void route(String path, StandInServer.Route route) {
        server.on(path, call -> server.accounts.authorized(call) ? route.handle(call) : Reply.error(401, "Session expired, please log in again"));
    }

    /** A path other services answer too: route answers the merchant-loan calls, null for the others, which go on to the route before. */
    void shared(String path, StandInServer.Route route) {
        StandInServer.Route before = server.route(path);
        route(path, call -> {
            Reply reply = route.handle(call);
            return reply != null ? reply : before != null ? before.handle(call) : Reply.error(404, "No such endpoint: " + call.path);
        });
    }
}
