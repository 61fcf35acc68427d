/* Part of the stand-in backend (see StandInServer): the routes of part `p-cards`, prepaid (shopping) cards (granted
 * as "PREPAID_CARD", service 31) and credit-card bills ("CREDIT_CARD", 37). Seeded: five pin codes with their city,
 * the three price slabs of card orders and a small issuer directory of credit cards (holder, network, account
 * state). Cards ordered in bulk debit the agent's wallet (server.accounts.balance) and wait in stock by reference
 * number until a physical card request gives one to a customer; a virtual card is made from a customer's KYC and
 * loaded from the wallet. Cards are found by reference number; their balance, status and PIN change through the
 * app's calls (a blocked or hotlisted card takes no top-up). A credit-card bill needs the OTP sent to the
 * customer's mobile (otps, by reference), debits the wallet and is Successful, Pending (a slow issuer, until a
 * status check) or Rejected (a closed card account; a claim with the customer's OTP refunds it). Lists, reports and
 * the complaint lists (the complaints raised about services 31 and 37, HelpProfileRoutes) come from those records;
 * shared paths pass the calls that are not about cards on to the route registered before. */
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class CardRoutes {
    static final int PREPAID = 31, CREDIT = 37;
    /** Pin code, city, state code. */
    static final String[][] PIN_CODES = {{"110001", "New Delhi", "DL"}, {"411001", "Pune", "MH"},
            {"560001", "Bengaluru", "KA"}, {"600001", "Chennai", "TN"}, {"700001", "Kolkata", "WB"}};
    /** Price slabs of card orders: from, to (cards), price per card (rupees). */
    static final int[][] SLABS = {{1, 10, 150}, {11, 50, 120}, {51, 100, 100}};
    /** The issuers' credit cards: number, holder, network, account state (Open, Slow: confirms later, Closed). */
    static final String[][] CREDIT_CARDS = {{"4111111111111111", "Ravi Kumar", "VISA", "Open"},
            {"5555555555554444", "Neha Singh", "MASTERCARD", "Open"}, {"4012888888881881", "Amit Shah", "VISA", "Closed"},
            {"5105105105105100", "Priya Nair", "MASTERCARD", "Slow"}};
    /** Card status labels of the status form and the status they set. */
    static final Map<String, String> STATUS_ACTIONS = Map.of("Activate", "Active", "Block", "Blocked", "Unblock", "Active", "Hotlist", "Hotlisted");

    final StandInServer server;
    final Random random = new Random();
    /** The cards by reference number: stock of orders, then given to a customer (holder fields, status, balance, pin). */
    public final Map<String, JSONObject> cards = new LinkedHashMap<>();
    /** Bulk card orders, issued cards (virtual and physical), money loaded on cards: oldest first. */
    public final List<JSONObject> orders = new ArrayList<>(), issues = new ArrayList<>(), movements = new ArrayList<>();
    /** Virtual-card KYCs awaiting their processing (by payload) and physical card requests (by id). */
    final Map<String, JSONObject> kyc = new LinkedHashMap<>(), requests = new LinkedHashMap<>();
    /** The OTPs sent: a card's PIN reset (by card reference), a bill payment (by its reference id), a claim (by transaction). */
    public final Map<String, String> otps = new LinkedHashMap<>();
    /** Bill payments awaiting their OTP, by reference id; the bills paid, oldest first. */
    final Map<String, JSONObject> pending = new LinkedHashMap<>();
    public final List<JSONObject> payments = new ArrayList<>();
    final Map<String, StandInServer.Route> previous = new LinkedHashMap<>();

    CardRoutes(StandInServer server) {
        this.server = server;
        server.cards = this;
        paid("/api/pin-code/*", PREPAID, call -> {
            String[] pin = pinCode(call.lastSegment());
            if (pin == null) return Reply.json(200, new JSONObject().put("statusCode", 404).put("message", "Invalid pin code"));
            JSONObject item = new JSONObject().put("pinCode", pin[0]).put("cityName", pin[1]).put("locality", pin[1])
                    .put("stateCode", pin[2]).put("countryCode", "IN").put("userName", Accounts.USER_ID).put("status", "Active")
                    .put("accountNo", Accounts.USER_ID);
            return Reply.json(200, new JSONObject().put("statusCode", 200).put("data", new JSONObject().put("items", new JSONArray().put(item))));
        });
        paid("/api/prepaid-kyc", PREPAID, this::virtualKyc);
        paid("/api/physical-card", PREPAID, call -> call.json().has("request_data") ? issueVirtual(call.json()) : requestPhysical(call.json()));
        paid("/api/process-physical-card", PREPAID, this::processPhysical);

        paid("/api/card-price-list", PREPAID, call -> {
            JSONArray items = new JSONArray();
            for (int[] s : SLABS) {
                items.put(new JSONObject().put("cardFrom", String.valueOf(s[0])).put("cardTo", String.valueOf(s[1]))
                        .put("accountPerCard", String.valueOf(s[2])).put("totalAmount", String.valueOf(s[1] * s[2])));
            }
            return status(200, new JSONObject().put("items", items));
        });
        paid("/api/card-quantity-price/*", PREPAID, call -> {
            int quantity = number(call.lastSegment()), price = price(quantity);
            if (price == 0) return DmtRoutes.fail("Cards are ordered 1 to 100 at a time");
            return status(200, new JSONObject().put("items", new JSONArray().put(new JSONObject()
                    .put("amountPerCard", String.valueOf(price)).put("totalAmount", String.valueOf(price * quantity)))));
        });
        paid("/api/card-details", PREPAID, call -> status(200, new JSONObject().put("order",
                new JSONObject().put("address", server.accounts.businessAddress))));
        paid("/api/order-card-confirm", PREPAID, this::order);

        paid("/api/card-info*", PREPAID, call -> {
            JSONObject card = card(call.path.substring("/api/card-info".length()));
            if (card == null) return Reply.error(404, "Invalid card reference number");
            JSONObject item = new JSONObject(card, new String[]{"cardRefNo", "cardNumber", "dob", "emailId", "gender", "transactionId",
                    "linkDate", "fullName", "nameOnCard", "mobileNo"});
            return status(200, new JSONObject().put("items", new JSONArray().put(item)));
        });
        paid("/api/balance-enquiry", PREPAID, call -> {
            JSONObject card = card(call.json().optString("search"));
            JSONObject info = card == null ? refused("No card with this reference number")
                    : new JSONObject().put("status", "S").put("balance", money(card.getDouble("balance")));
            return Reply.json(200, new JSONObject().put("code", 200).put("data", new JSONObject().put("info", info)));
        });
        paid("/api/card-status", PREPAID, call -> {
            JSONObject card = card(call.json().optString("search"));
            JSONObject result = card == null ? refused("No card with this reference number")
                    : new JSONObject().put("status", "S").put("cardStatus", card.getString("status"));
            return Reply.json(200, new JSONObject().put("statusCode", 200).put("data", new JSONObject().put("result", result)));
        });
        paid("/api/top-up-card", PREPAID, this::topUp);
        paid("/api/update-card-status", PREPAID, call -> result("data", changeStatus(call.json())));
        paid("/api/card-pin-otp", PREPAID, call -> {
            JSONObject card = card(call.json().optString("card_ref_no"));
            if (card == null || card.getString("status").equals("Hotlisted")) return result("response", refused("This card's PIN cannot be reset"));
            otps.put(card.getString("cardRefNo"), String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
            return result("response", new JSONObject().put("status", "S").put("message", "OTP sent to the card holder's mobile ending "
                    + card.getString("mobileNo").substring(6)));
        });
        paid("/api/reset-pin", PREPAID, call -> {
            JSONObject body = call.json();
            JSONObject card = card(body.optString("card_ref_no"));
            String ref = body.optString("card_ref_no"), otp = otps.get(ref);
            if (card == null || otp == null || !otp.equals(body.optString("otp"))) return result("data", refused("Invalid OTP"));
            if (!body.optString("new_pin").matches("\\d{4}")) return result("data", refused("The PIN has four digits"));
            otps.remove(ref);
            card.put("pin", body.optString("new_pin"));
            return result("data", new JSONObject().put("status", "S").put("message", "PIN of card " + ref + " changed"));
        });
        paid("/api/card-history", PREPAID, call -> {
            JSONObject body = call.json();
            String from = LicRoutes.day(body.optString("from_date")), to = LicRoutes.day(body.optString("to_date"));
            JSONArray items = new JSONArray();
            for (JSONObject m : movements) {
                String day = m.getString("time").substring(0, 10);
                if (m.getString("cardRefNo").equals(body.optString("card_ref_no")) && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                    items.put(new JSONObject().put("date", m.get("time")).put("transactionId", m.get("transactionId"))
                            .put("narration", m.get("narration")).put("currency", "INR").put("amount", m.get("amount"))
                            .put("localAmount", m.get("amount")).put("debitCreditFlag", "C"));
                }
            }
            return Reply.json(200, new JSONObject().put("code", 200).put("data", new JSONObject().put("records", new JSONObject().put("items", items))));
        });
        paid("/api/check-vcard", PREPAID, call -> {
            JSONObject card = card(call.json().optString("search"));
            if (card == null) return Reply.error(404, "Invalid card reference number");
            card.put("vCardSent", card.optInt("vCardSent") + 1);
            return Reply.json(200, new JSONObject().put("data", new JSONObject().put("message", "Card details of " + card.getString("cardRefNo")
                    + " sent to " + card.getString("emailId"))));
        });

        shared("/api/transaction-base/*", PREPAID, call -> !prepaid(call) ? null : Reply.json(200, new JSONObject().put("statusCode", 200)
                .put("data", new JSONObject().put("transactions", latest(issues, "", "transactionId", "cardRef", "mobile")))));
        shared("/api/transaction-search/*", PREPAID, call -> !prepaid(call) ? null : Reply.json(200, new JSONObject().put("statusCode", 200)
                .put("data", new JSONObject().put("transactions", latest(issues, MediSellerOttRoutes.segment(call, 2), "transactionId", "cardRef", "mobile")))));
        paid("/api/doc-kyc", PREPAID, call -> {
            JSONObject card = card(LicRoutes.decode(call.body.trim()));
            if (card == null) return Reply.error(404, "Invalid card reference number");
            return Reply.json(200, new JSONObject().put("data", new JSONObject().put("document", new JSONObject().put("url", kycPage(card)))));
        });
        paid("/api/top-transactions/*", PREPAID, call -> Reply.json(200, new JSONObject().put("statusCode", 200)
                .put("data", new JSONObject().put("transactions", latest(orders, "", "transactionId")))));
        paid("/api/card-transactions/*", PREPAID, call -> Reply.json(200, new JSONObject().put("status", 200)
                .put("data", new JSONObject().put("items", latest(orders, MediSellerOttRoutes.segment(call, 2), "transactionId", "deliveryAddress")))));
        paid("/api/top10-base/*", PREPAID, call -> Reply.json(200, new JSONObject().put("statusCode", 200)
                .put("data", new JSONObject().put("items", latest(movements, "", "transactionId")))));
        paid("/api/prepaid-card/*", PREPAID, call -> Reply.json(200, new JSONObject().put("statusCode", 200)
                .put("data", new JSONObject().put("items", latest(movements, MediSellerOttRoutes.segment(call, 2), "transactionId", "cardRefNo")))));
        paid("/api/prepaid-report", PREPAID, call -> status(200, new JSONObject().put("items", prepaidReport(call.json()))));
        shared("/api/search-support-reports/*", PREPAID, call -> MatmRoutes.join(call, previous.get("/api/search-support-reports/*"), "Complaints",
                LicRoutes.complaints(server, call, PREPAID)));

        paid("/api/card-payment", CREDIT, this::startPayment);
        paid("/api/credit-card-otp", CREDIT, call -> {
            JSONObject body = call.json();
            for (Map.Entry<String, JSONObject> p : pending.entrySet()) {
                JSONObject b = p.getValue();
                if (b.optString("card_number").equals(body.optString("card_number")) && b.optString("mobile_number").equals(body.optString("mobile_number"))
                        && b.optString("amount").equals(body.optString("amount"))) {
                    otps.put(p.getKey(), otp());
                    return messages("Success", "OTP sent again to " + body.optString("mobile_number"), p.getKey());
                }
            }
            return Reply.error(400, "No bill payment awaits an OTP");
        });
        paid("/api/credit-card-payment", CREDIT, this::pay);
        paid("/api/send-request/*", CREDIT, call -> {
            JSONObject p = payment(MediSellerOttRoutes.segment(call, 2));
            JSONArray list = new JSONArray();
            if (p != null) {
                list.put(new JSONObject().put("transactionDate", p.get("date")).put("transactionId", p.get("transactionId"))
                        .put("customerName", p.get("customerName")).put("mobileNo", p.get("mobileNumber")).put("amount", p.get("amount"))
                        .put("bankRrn", p.get("bankRrn")).put("status", p.get("status")).put("cardNumber", p.get("cardNumber")));
            }
            return DmtRoutes.ok("Transaction", list);
        });
        paid("/api/url/*", CREDIT, call -> {
            String text = MediSellerOttRoutes.segment(call, 2);
            return DmtRoutes.ok("Transactions", latest(payments, text.equals("top10") ? "" : text, "transactionId", "mobileNumber", "cardNumber"));
        });
        shared("/api/check-status/*", CREDIT, call -> {
            JSONObject p = payment(call.lastSegment());
            if (p == null) return null;
            // a slow issuer confirms the bill when asked
            if (p.getString("status").equals("Pending")) p.put("status", "Successful");
            return DmtRoutes.ok("Transaction " + p.getString("status"), new JSONObject().put("status", p.get("status")).put("transactionId", p.get("transactionId")));
        });
        paid("/api/claim/*", CREDIT, call -> {
            JSONObject p = payment(call.lastSegment());
            if (p == null || !p.getString("status").equals("Rejected")) return messages("Failed", "Only a rejected bill payment can be claimed", "");
            otps.put(p.getString("transactionId"), otp());
            return messages("Success", "OTP sent to " + p.getString("mobileNumber"), "");
        });
        shared("/api/verify-otp", CREDIT, call -> {
            JSONObject body = call.json();
            JSONObject p = payment(body.optString("transaction_id"));
            if (p == null) return null;
            String otp = otps.get(p.getString("transactionId"));
            if (!p.getString("status").equals("Rejected") || otp == null || !otp.equals(body.optString("otp"))) return messages("3", "Invalid OTP", "");
            otps.remove(p.getString("transactionId"));
            server.accounts.book("Credit Card", "credit", p.get("transactionId"), p.getDouble("total"), 0, 0, "Bill payment refunded on claim");
            p.put("status", "Refunded").put("vendorMessage", "Refunded to the wallet on claim");
            return messages("1", "Rs " + money(p.getDouble("total")) + " refunded to the wallet", "");
        });
        paid("/api/payout-list/*", CREDIT, call -> {
            JSONArray types = new JSONArray();
            for (int i = 0; i < DmtRoutes.STATUS.length; i++) {
                types.put(new JSONObject().put("id", String.valueOf(i + 1)).put("name", i == 0 ? "All" : DmtRoutes.STATUS[i]));
            }
            return DmtRoutes.ok("Report types", types);
        });
        // the report's page index is the service's id; other reports (payout's) go on to the route before
        shared("/api/payout-report", CREDIT, call -> {
            JSONObject body = call.json();
            if (body.optInt("page_index") != CREDIT) return null;
            String from = LicRoutes.day(body.optString("from_date")), to = LicRoutes.day(body.optString("to_date"));
            int status = Math.max(0, body.optInt("status") - 1);
            JSONArray rows = new JSONArray();
            for (JSONObject p : payments) {
                String day = p.getString("date").substring(0, 10);
                if ((status == 0 || DmtRoutes.STATUS[status].equals(p.getString("status"))) && (from.isEmpty() || day.compareTo(from) >= 0)
                        && (to.isEmpty() || day.compareTo(to) <= 0)) {
                    rows.put(new JSONObject(p, new String[]{"transactionId", "status", "amount", "gst", "vendorMessage", "bankRrn", "serviceCharge"})
                            .put("dateTime", p.get("date")).put("mobileNo", p.get("mobileNumber")).put("cardNo", p.get("cardNumber")));
                }
            }
            return DmtRoutes.ok("Credit card report", rows);
        });
        shared("/api/support-reports/*", CREDIT, call -> MatmRoutes.join(call, previous.get("/api/support-reports/*"), "Complaints",
                LicRoutes.complaints(server, call, CREDIT)));
    }

    // ---- prepaid cards ---------------------------------------------------------------------------

    /** What is wrong with a card holder's details (as the virtual and the physical forms send them), or null. */
    String holderProblem(JSONObject body, String gender) {
        LocalDate birth;
        try {
            birth = LocalDate.parse(body.optString("date"));
        } catch (RuntimeException e) {
            return "Invalid date of birth";
        }
        int age = Period.between(birth, LocalDate.now()).getYears();
        return body.optString("full_name").trim().isEmpty() || body.optString("name_on_card").trim().isEmpty() ? "The name is required"
                : age < 18 || age > 100 ? "The card holder must be 18 to 100 years old"
                : !gender.equals("M") && !gender.equals("F") ? "Select the gender"
                : !body.optString("mobile").matches("[6-9]\\d{9}") ? "Invalid mobile number"
                : !body.optString("pan").toUpperCase(Locale.ROOT).matches("[A-Z]{5}\\d{4}[A-Z]") ? "Invalid PAN"
                : !body.optString("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Invalid e-mail address"
                : body.optString("address").trim().isEmpty() ? "The address is required" : null;
    }

    Reply virtualKyc(Call call) throws JSONException {
        JSONObject body = call.json();
        double amount = body.optDouble("amount", 0);
        String problem = holderProblem(body, body.optString("gender"));
        if (problem == null && pinCode(body.optString("pin_code")) == null) problem = "Invalid pin code";
        if (problem == null && (amount < 100 || amount > 10000)) problem = "A virtual card is loaded with Rs 100 to 10000";
        if (problem == null && amount > server.accounts.balance) problem = "Insufficient wallet balance";
        for (JSONObject c : cards.values()) {
            if (problem == null && c.optString("kind").equals("Virtual") && c.optString("mobileNo").equals(body.optString("mobile"))) {
                problem = "Mobile number " + body.optString("mobile") + " already has a virtual card";
            }
        }
        if (problem != null) return refusal(problem);
        String payload = "KYC" + (100001 + kyc.size());
        kyc.put(payload, body);
        return status(200, new JSONObject().put("details", new JSONObject().put("message", "KYC verified for " + body.optString("full_name"))
                .put("payload", payload)));
    }

    Reply issueVirtual(JSONObject request) throws JSONException {
        JSONObject body = kyc.remove(request.optString("request_data"));
        if (body == null) return Reply.error(400, "No KYC awaits this card");
        double amount = body.getDouble("amount");
        if (amount > server.accounts.balance) return Reply.error(400, "Insufficient wallet balance");
        JSONObject card = holder(newCard("Virtual"), body, body.optString("gender")).put("status", "Active").put("balance", amount);
        JSONObject issue = issue(card, "Successful", amount);
        move(card, amount, "Virtual card load");
        return Reply.json(200, new JSONObject().put("data", new JSONObject().put("details", new JSONObject()
                .put("message", "Virtual card " + card.getString("cardRefNo") + " issued (" + issue.getString("transactionId") + ")")
                .put("url", server.url() + "/prepaid-card/virtual/" + card.getString("cardRefNo")))));
    }

    Reply requestPhysical(JSONObject body) throws JSONException {
        JSONObject card = cards.get(body.optString("card_ref_no"));
        String problem = card == null ? "No card with reference number " + body.optString("card_ref_no") + " was ordered"
                : !card.getString("status").equals("Stock") ? "Card " + body.optString("card_ref_no") + " is already issued"
                : holderProblem(body, body.optString("input"));
        if (problem != null) return refusal(problem);
        String id = "PR" + (100001 + requests.size());
        requests.put(id, body);
        return status(200, new JSONObject().put("result", new JSONObject().put("message", "Card request " + id + " received").put("id", id)));
    }

    Reply processPhysical(Call call) throws JSONException {
        JSONObject body = requests.get(call.json().optString("order_id"));
        JSONObject card = body == null ? null : cards.get(body.optString("card_ref_no"));
        if (card == null || !card.getString("status").equals("Stock")) return Reply.error(400, "No such card request");
        holder(card, body, body.optString("input")).put("status", "Inactive");
        issue(card, "Pending", 0);
        return Reply.json(200, new JSONObject().put("data", new JSONObject().put("details", new JSONObject()
                .put("message", "Card " + card.getString("cardRefNo") + " given to " + card.getString("fullName") + "; upload the KYC document to activate it")
                .put("url", kycPage(card)))));
    }

    Reply order(Call call) throws JSONException {
        JSONObject body = call.json();
        int quantity = body.optInt("no_of_card"), price = price(quantity);
        double total = (double) price * quantity;
        String problem = price == 0 ? "Cards are ordered 1 to 100 at a time"
                : body.optInt("amount_per_card") != price || body.optDouble("total_amount") != total ? "The price of " + quantity + " cards is Rs " + money(total)
                : body.optString("delivery_address").trim().isEmpty() ? "The delivery address is required"
                : total > server.accounts.balance ? "Insufficient wallet balance" : null;
        if (problem != null) {
            return Reply.json(200, new JSONObject().put("status", 200).put("error", new JSONObject().put("data", new JSONObject().put("message", problem))));
        }
        JSONObject order = new JSONObject().put("transactionId", "OC" + (100001 + orders.size())).put("time", DmtRoutes.now())
                .put("noOfCards", String.valueOf(quantity)).put("amountPerCard", String.valueOf(price)).put("totalAmount", money(total))
                .put("deliveryAddress", body.optString("delivery_address")).put("deliveryStatus", "Dispatched")
                .put("source", body.optString("source")).put("status", "Successful");
        orders.add(order);
        server.accounts.book("Prepaid Card", "prepaid_card", order.get("transactionId"), -total, total, 0, quantity + " cards ordered");
        for (int i = 0; i < quantity; i++) newCard("Physical").put("orderId", order.get("transactionId"));
        return Reply.json(200, new JSONObject().put("status", 200).put("success", new JSONObject().put("data", new JSONObject()
                .put("message", "Order " + order.getString("transactionId") + " placed: " + quantity + " cards for Rs " + money(total)))));
    }

    Reply topUp(Call call) throws JSONException {
        JSONObject body = call.json();
        JSONObject card = card(body.optString("card_ref_no"));
        double amount = body.optDouble("load_amount", 0);
        String problem = card == null ? "Invalid card reference number"
                : !card.getString("status").equals("Active") ? "Card " + card.getString("cardRefNo") + " is " + card.getString("status") + ": it takes no top-up"
                : amount < 100 || amount > 10000 ? "A top-up is Rs 100 to 10000"
                : amount > server.accounts.balance ? "Insufficient wallet balance" : null;
        if (problem != null) return Reply.error(400, problem);
        card.put("balance", card.getDouble("balance") + amount);
        move(card, amount, "Top-up from the agent's wallet");
        return result("data", new JSONObject().put("status", "S").put("message", "Rs " + money(amount) + " loaded on card "
                + card.getString("cardRefNo") + "; balance Rs " + money(card.getDouble("balance"))));
    }

    JSONObject changeStatus(JSONObject body) throws JSONException {
        JSONObject card = card(body.optString("card_ref_no"));
        String action = body.optString("status"), to = STATUS_ACTIONS.get(action);
        if (card == null) return refused("Invalid card reference number");
        String from = card.getString("status");
        String problem = to == null ? "Select a card status"
                : from.equals("Hotlisted") ? "Card " + card.getString("cardRefNo") + " is hotlisted for good"
                : action.equals("Unblock") && !from.equals("Blocked") ? "Only a blocked card is unblocked"
                : action.equals("Activate") && !from.equals("Inactive") ? "Only an inactive card is activated"
                : from.equals(to) ? "Card " + card.getString("cardRefNo") + " is already " + to : null;
        if (problem != null) return refused(problem);
        card.put("status", to).put("reason", body.optString("reason"));
        for (JSONObject i : issues) if (i.getString("cardRef").equals(card.getString("cardRefNo")) && to.equals("Active")) i.put("status", "Successful");
        return new JSONObject().put("status", "S").put("message", "Card " + card.getString("cardRefNo") + " is now " + to);
    }

    /** A card in stock: a new reference and card number, no holder, no balance. */
    JSONObject newCard(String kind) throws JSONException {
        String ref = String.valueOf(7000000001L + cards.size());
        JSONObject card = new JSONObject().put("cardRefNo", ref).put("kind", kind).put("status", "Stock").put("balance", 0.0)
                .put("cardNumber", "6521 XXXX XXXX " + ref.substring(6));
        cards.put(ref, card);
        return card;
    }

    /** The card given to the holder the request names (gender as M or F). */
    JSONObject holder(JSONObject card, JSONObject body, String gender) throws JSONException {
        return card.put("fullName", body.optString("full_name")).put("nameOnCard", body.optString("name_on_card"))
                .put("dob", body.optString("date")).put("gender", gender.equals("M") ? "Male" : "Female").put("mobileNo", body.optString("mobile"))
                .put("emailId", body.optString("email")).put("pan", body.optString("pan").toUpperCase(Locale.ROOT))
                .put("address", body.optString("address")).put("linkDate", DmtRoutes.now());
    }

    JSONObject issue(JSONObject card, String status, double amount) throws JSONException {
        JSONObject issue = new JSONObject().put("transactionId", (card.getString("kind").equals("Virtual") ? "VC" : "PC") + (100001 + issues.size()))
                .put("time", DmtRoutes.now()).put("status", status).put("cardRef", card.get("cardRefNo")).put("cardType", card.get("kind"))
                .put("amount", money(amount)).put("mobile", card.get("mobileNo")).put("email", card.get("emailId"));
        issues.add(issue);
        card.put("transactionId", issue.get("transactionId"));
        return issue;
    }

    /** A load of amount onto card from the agent's wallet: the card's movement and the wallet's debit. */
    void move(JSONObject card, double amount, String narration) throws JSONException {
        JSONObject m = new JSONObject().put("transactionId", "CL" + (100001 + movements.size())).put("time", DmtRoutes.now())
                .put("status", "Successful").put("cardRefNo", card.get("cardRefNo")).put("source", "App").put("amount", money(amount))
                .put("narration", narration);
        movements.add(m);
        server.accounts.book("Prepaid Card", "prepaid_card", m.get("transactionId"), -amount, amount, 0, narration + " " + card.get("cardRefNo"));
    }

    /** A card given to a customer, by reference number (cards in stock are not found). */
    JSONObject card(String ref) throws JSONException {
        JSONObject card = cards.get(ref.trim());
        return card == null || card.getString("status").equals("Stock") ? null : card;
    }

    String kycPage(JSONObject card) throws JSONException {
        return server.url() + "/prepaid-card/kyc/" + card.getString("cardRefNo");
    }

    /** The prepaid report rows: orders, cards issued and money loaded, by status and dates. */
    JSONArray prepaidReport(JSONObject query) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject o : orders) rows.put(row(o, "-", o.getString("totalAmount"), "Card Order " + o.getString("noOfCards") + " cards", false));
        for (JSONObject i : issues) rows.put(row(i, i.getString("cardRef"), i.getString("amount"), i.getString("cardType") + " Card", true));
        for (JSONObject m : movements) if (m.getString("narration").startsWith("Top-up")) rows.put(row(m, m.getString("cardRefNo"), m.getString("amount"), "Top-up", true));
        JSONArray kept = new JSONArray();
        int status = query.optInt("status");
        String from = LicRoutes.day(query.optString("from_date")), to = LicRoutes.day(query.optString("to_date"));
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            String day = r.getString("time").substring(0, 10);
            if ((status == 0 || DmtRoutes.STATUS[status].equals(r.getString("status"))) && (from.isEmpty() || day.compareTo(from) >= 0)
                    && (to.isEmpty() || day.compareTo(to) <= 0)) kept.put(r);
        }
        return kept;
    }

    /** A report row; a card issued or loaded earns 1% commission, 5% of it withheld as TDS. */
    static JSONObject row(JSONObject record, String ref, String amount, String type, boolean commission) throws JSONException {
        double earned = commission ? Double.parseDouble(amount) * 0.01 : 0;
        return new JSONObject().put("time", record.get("time")).put("transactionId", record.get("transactionId")).put("source", "App")
                .put("cardRefNo", ref).put("prepaidAmount", amount).put("transactionType", type).put("commission", money(earned))
                .put("tds", money(earned * 0.05)).put("status", record.get("status"));
    }

    // ---- credit-card bills -------------------------------------------------------------------------

    /** The network a card number belongs to by its prefix: VISA (4), MASTERCARD (51-55, 2221-2720), else "". */
    static String network(String number) {
        if (number.startsWith("4")) return "VISA";
        int two = number.length() < 2 ? 0 : Integer.parseInt(number.substring(0, 2)), four = number.length() < 4 ? 0 : Integer.parseInt(number.substring(0, 4));
        return two >= 51 && two <= 55 || four >= 2221 && four <= 2720 ? "MASTERCARD" : "";
    }

    /** The Luhn check of a card number. */
    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? d : d * 2 > 9 ? d * 2 - 9 : d * 2;
        }
        return sum % 10 == 0;
    }

    /** The service charge of a bill: 1%, at least Rs 10. */
    static double charge(double amount) {
        return Math.max(10, Math.round(amount) / 100.0);
    }

    Reply startPayment(Call call) throws JSONException {
        JSONObject body = call.json();
        String number = body.optString("card_number"), network = network(number);
        double amount = body.optDouble("amount", 0), total = amount + charge(amount) * 1.18;
        String[] card = creditCard(number);
        String problem = !number.matches("\\d{16}") || !luhn(number) ? "Invalid card number"
                : network.isEmpty() ? "Only Visa and Mastercard cards are paid"
                : !network.equals(body.optString("card_type")) ? "Card " + mask(number) + " is a " + title(network) + " card, not a " + title(body.optString("card_type")) + " card"
                : card == null ? "No credit card account with number " + mask(number)
                : !body.optString("mobile_number").matches("[6-9]\\d{9}") ? "Invalid mobile number"
                : amount < 100 || amount > 49999 ? "A bill is Rs 100 to 49999"
                : total > server.accounts.balance ? "Insufficient wallet balance" : null;
        if (problem != null) return Reply.error(400, problem);
        String reference = "CCR" + (100001 + pending.size() + payments.size());
        pending.put(reference, body);
        otps.put(reference, otp());
        return messages("Success", "OTP sent to " + body.optString("mobile_number"), reference);
    }

    Reply pay(Call call) throws JSONException {
        JSONObject request = call.json();
        String reference = request.optString("reference_id");
        JSONObject body = pending.get(reference);
        if (body == null || !request.optString("otp").equals(otps.get(reference))) return messages("3", "Invalid OTP", "");
        double amount = body.getDouble("amount"), fee = charge(amount), total = amount + fee * 1.18;
        if (total > server.accounts.balance) return messages("3", "Insufficient wallet balance", "");
        pending.remove(reference);
        otps.remove(reference);
        String[] card = creditCard(body.getString("card_number"));
        String status = card[3].equals("Closed") ? "Rejected" : card[3].equals("Slow") ? "Pending" : "Successful";
        JSONObject p = new JSONObject().put("transactionId", "CC" + (100001 + payments.size())).put("date", DmtRoutes.now())
                .put("status", status).put("customerName", body.optString("cardholder_name")).put("mobileNumber", body.optString("mobile_number"))
                .put("amount", money(amount)).put("network", card[2]).put("cardNumber", mask(card[0]))
                .put("bankRrn", status.equals("Rejected") ? "" : String.format(Locale.ROOT, "%012d", Math.abs(random.nextLong()) % 1000000000000L))
                .put("serviceCharge", money(fee)).put("gst", money(fee * 0.18)).put("total", total).put("remark", body.optString("remark"))
                .put("vendorMessage", status.equals("Rejected") ? "Card account closed by the issuer" : "Bill paid to " + title(card[2]));
        payments.add(p);
        server.accounts.book("Credit Card", "credit", p.get("transactionId"), -total, amount, 0, "Bill of card " + p.get("cardNumber"));
        return Reply.json(200, new JSONObject().put("status", 200).put("data", new JSONArray().put(new JSONObject().put("status", "1")
                .put("referenceValue", p.get("transactionId")).put("message", "Bill payment " + p.getString("transactionId") + " " + status))));
    }

    static String[] creditCard(String number) {
        for (String[] c : CREDIT_CARDS) if (c[0].equals(number)) return c;
        return null;
    }

    JSONObject payment(String id) throws JSONException {
        for (JSONObject p : payments) if (p.getString("transactionId").equals(id)) return p;
        return null;
    }

    static String mask(String number) {
        return "XXXX XXXX XXXX " + number.substring(Math.max(0, number.length() - 4));
    }

    static String title(String network) {
        return network.equals("MASTERCARD") ? "Mastercard" : network.equals("VISA") ? "Visa" : network;
    }

    // ---- answers and routing -----------------------------------------------------------------------

    static String[] pinCode(String pin) {
        for (String[] p : PIN_CODES) if (p[0].equals(pin)) return p;
        return null;
    }

    /** The price per card of an order of quantity cards, by slab; 0 when no slab has it. */
    static int price(int quantity) {
        for (int[] s : SLABS) if (quantity >= s[0] && quantity <= s[1]) return s[2];
        return 0;
    }

    static int number(String text) {
        return text.matches("\\d{1,6}") ? Integer.parseInt(text) : 0;
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    String otp() {
        return String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
    }

    /** {"status": code, "data": data} */
    static Reply status(int code, Object data) throws JSONException {
        return Reply.json(200, new JSONObject().put("status", code).put("data", data));
    }

    /** A prepaid card request refused: {"status": 400, "error": {"details": {"message": why}}}. */
    static Reply refusal(String message) throws JSONException {
        return Reply.json(200, new JSONObject().put("status", 400).put("error", new JSONObject().put("details", new JSONObject().put("message", message))));
    }

    /** A card action refused: status "F" and the reason as its first error. */
    static JSONObject refused(String message) throws JSONException {
        return new JSONObject().put("status", "F").put("message", message).put("errors", new JSONArray().put(new JSONObject().put("message", message)));
    }

    /** {key: {"result": result}} */
    static Reply result(String key, JSONObject result) throws JSONException {
        return Reply.json(200, new JSONObject().put(key, new JSONObject().put("result", result)));
    }

    /** A list of one status message: status, message and a reference. */
    static Reply messages(String status, String message, String reference) throws JSONException {
        return DmtRoutes.ok(message, new JSONArray().put(new JSONObject().put("status", status).put("message", message).put("referenceId", reference)));
    }

    /** The records newest first: the last ten, or (text given) those where one of keys holds text. */
    static JSONArray latest(List<JSONObject> records, String text, String... keys) throws JSONException {
        return MediSellerOttRoutes.latest(records, text, keys);
    }

    /** Whether a transaction search is about prepaid cards (its last segment). */
    static boolean prepaid(Call call) {
        return MediSellerOttRoutes.segment(call, 1).equals("Prepaid Card");
    }

    /** A route of a paid service: the agent's token and the service granted are needed. */
    void paid(String path, int service, StandInServer.Route route) {
        server.on(path, call -> !server.accounts.authorized(call) ? Reply.error(401, "Unauthorized")
                : !server.accounts.isGranted(service) ? Reply.error(403, Accounts.SERVICES.get(service) + " is not purchased") : route.handle(call));
    }

    /** A path other services answer too: route returns null for calls that are not about cards, which go on to the route before. */
    void shared(String path, int service, StandInServer.Route route) {
        StandInServer.Route before = server.route(path);
        previous.put(path, before);
        server.on(path, call -> {
            Reply reply = server.accounts.authorized(call) && server.accounts.isGranted(service) ? route.handle(call) : null;
            return reply != null ? reply : before != null ? before.handle(call) : Reply.error(404, "No such endpoint: " + call.path);
        });
    }
}
