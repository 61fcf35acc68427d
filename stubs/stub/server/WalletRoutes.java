/* Part of the stand-in backend (see StandInServer): the routes of part `wallet` (top-up, withdrawal, transfer,
 * limits, linked-wallet top-up). Seeded: the company's bank accounts for offline deposits, the gateway's key, banks
 * and wallets, the charges of each way to pay and of IMPS / NEFT withdrawals, one withdrawal account of the agent,
 * a second agent to transfer to and two withdrawal requests of the agent's downline. Deposits, orders, proofs,
 * accounts, withdrawals, transfers, limit requests, linked-wallet top-ups and their complaints are made through the
 * app's calls; the agent's wallet is server.accounts.balance. A deposit request stays Pending until the stand-in's
 * own approve(), a gateway order until its status check finds the gateway paid it; the linked-wallet top-up
 * (service 38) needs the service granted. Paths other parts share (check-status, user details, support reports,
 * transaction search, uploads) go on to the route registered before for calls that are not the wallet's; the
 * complaints listed include those the complaint form raised about service 38. */
package stub.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.razorpay.Razorpay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public final class WalletRoutes {
    /** The agent a transfer can go to: mobile, e-mail, first and last name. */
    public static final String[] OTHER_AGENT = {"9123456789", "ravi.mehta@shop.example", "Ravi", "Mehta"};
    /** IMPS / NEFT charge per amount slab, in rupees. */
    static final String[][] CHANNEL_CHARGES = {{"IMPS", "100-24999", "5"}, {"IMPS", "25000-200000", "15"},
            {"NEFT", "100-24999", "3"}, {"NEFT", "25000-200000", "10"}};

    final StandInServer server;
    final Random random = new Random();
    /** The other agent's wallet. */
    public double otherBalance = 1000;
    public final List<JSONObject> companyAccounts = new ArrayList<>();
    /** The agent's own bank accounts (withdrawal accounts). */
    public final List<JSONObject> accounts = new ArrayList<>();
    /** Top-up requests: offline deposits and gateway orders (card, net banking, e-wallet, UPI, QR). */
    public final List<JSONObject> deposits = new ArrayList<>();
    public final List<JSONObject> withdrawals = new ArrayList<>();
    public final List<JSONObject> transfers = new ArrayList<>();
    public final List<JSONObject> downlineRequests = new ArrayList<>();
    public final List<JSONObject> limitRequests = new ArrayList<>();
    /** Linked-wallet (Paytm / MobiKwik) top-ups, the OTP last sent to each wallet's mobile and the request (name, e-mail) it was sent for. */
    public final List<JSONObject> walletTopups = new ArrayList<>();
    public final Map<String, String> otps = new LinkedHashMap<>();
    public final Map<String, JSONObject> topupRequests = new LinkedHashMap<>();
    public final List<JSONObject> complaints = new ArrayList<>();
    /** Files uploaded (deposit slips, proofs), by id: their size in bytes. */
    public final List<Integer> uploads = new ArrayList<>();
    /** The deposit slip uploaded for the next offline deposit request (its upload id), or 0. */
    public int slip;
    /** The agent's virtual account, once made. */
    public JSONObject virtualAccount;

    WalletRoutes(StandInServer server) {
        this.server = server;
        server.wallet = this;
        try {
            seed();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        routes();
    }

    /** The company's and the agent's accounts and the downline's requests the stand-in starts with. */
    void seed() throws JSONException {
        companyAccounts.add(account(1, "Lorvitor Payments", "50200011112222", "State Bank", "SBIN0000300", true));
        companyAccounts.add(account(2, "Lorvitor Payments", "91802003334444", "Punjab Bank", "PUNB0120300", true));
        accounts.add(account(11, "Asha Verma", "123456789012", "State Bank", "SBIN0001234", true).put("status", "Successful"));
        downlineRequests.add(new JSONObject().put("id", "701").put("type", "Withdraw").put("transactionId", "WR700701")
                .put("dateTime", DmtRoutes.now()).put("amount", "1500").put("comment", "Cash for shop, Sunil (downline)"));
        downlineRequests.add(new JSONObject().put("id", "702").put("type", "Withdraw").put("transactionId", "WR700702")
                .put("dateTime", DmtRoutes.now()).put("amount", "800").put("comment", "Weekly settlement, Kiran (downline)"));
    }

    void routes() {

        route("/api/gateway-key", call -> ok("Gateway key", new JSONObject().put("key", "rzp_standin_" + Accounts.USER_ID)
                .put("banks", new JSONArray().put(bank("State Bank", "SBIN")).put(bank("Punjab Bank", "PUNB")).put(bank("Union Bank", "UBIN")))
                .put("wallets", new JSONArray().put(new JSONObject().put("name", "Paytm").put("walletName", "paytm"))
                        .put(new JSONObject().put("name", "PhonePe").put("walletName", "phonepe")))));
        // the seller's bank search (?search=) is the route's before
        shared("/api/bank-list", call -> call.query.containsKey("search") ? null : ok("Banks", new JSONArray()
                .put(bank("State Bank", "SBIN")).put(bank("Punjab Bank", "PUNB")).put(bank("Union Bank", "UBIN"))));
        route("/api/wallet-charges", call -> ok("Charges", new JSONArray().put(charge(11, "PERCENT", 1.5, "WL"))));
        route("/api/wallet-upi", call -> ok("Charges", new JSONArray().put(charge(21, "PERCENT", 0.5, "UPI"))));
        route("/api/card-list", call -> ok("Charges", new JSONArray().put(charge(10, "PERCENT", 1, "DC")).put(charge(5, "PERCENT", 2, "CC"))));
        route("/api/service-charge", call -> ok("Charges", new JSONArray().put(charge(19, "FLAT", 5, "QR"))));
        route("/api/bank-account-list", call -> ok("Company accounts", new JSONArray(companyAccounts)));
        route("/api/file/upload", call -> {
            uploads.add(call.body.length());
            return ok("File uploaded", new JSONObject().put("id", uploads.size()));
        });
        route("/api/deposit-upload", call -> {
            uploads.add(call.body.length());
            slip = uploads.size();
            return ok("Slip uploaded", new JSONObject().put("id", slip));
        });
        route("/api/make-deposit", this::makeDeposit);
        route("/api/deposit", call -> order(call.json(), "Net Banking"));
        route("/api/initiate-payment", this::pay);
        route("/api/payment", this::pay);
        route("/api/qr-order", call -> {
            JSONObject body = call.json();
            JSONObject d = deposit(body.optDouble("amount"), body.optDouble("charge_amount"), "QR", "");
            String upi = "upi://pay?pa=lorvitor@standin&am=" + d.get("amount") + "&tr=" + d.get("transactionId");
            return ok("QR for " + d.get("transactionId"), "data:image/png;base64," + qr(upi));
        });
        route("/api/wallet-transactions", call -> ok("Top-ups", new JSONArray(reversed(deposits))));
        route("/api/pending-transactions", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject d : reversed(deposits)) if (!d.getString("paymode").equals("Offline") && d.getString("status").equals("Pending")) list.put(d);
            return ok("Pending payments", list);
        });
        route("/api/check-transaction-status", call -> depositStatus(call.query.get("transactionid")));
        route("/api/update-kyc-status", call -> {
            JSONObject body = call.json();
            JSONObject d = find(deposits, "transactionId", body.optString("transaction_id"));
            if (d == null) return fail("No such top-up");
            if (body.optInt("document_id") < 1 || body.optInt("document_id") > uploads.size()) return fail("No such document");
            d.put("proofRequired", false).put("remark", "Proof received, under review");
            return ok("Proof saved for " + d.get("transactionId"), d);
        });
        route("/api/virtual-account-status", call -> ok("Virtual account", new JSONObject().put("virtual_account_exists", virtualAccount != null)));
        route("/api/virtual-account-details", call -> virtualAccount == null ? fail("No virtual account") : ok("Virtual account", virtualAccount));
        route("/api/account-code/*", call -> {
            String code = call.lastSegment();
            if (!code.matches("[A-Za-z0-9]{10}")) return fail("The account code must be 10 letters or digits");
            if (virtualAccount != null) return fail("A virtual account exists already");
            virtualAccount = new JSONObject().put("beneficiaryName", server.accounts.name).put("accountNumber", "LORV" + code.toUpperCase(Locale.ROOT))
                    .put("ifscCode", "YESB0CMSNOC").put("bankName", "Yes Bank");
            return ok("Virtual account created", "Account " + virtualAccount.get("accountNumber") + " at Yes Bank (IFSC YESB0CMSNOC)");
        });
        // withdrawal accounts, withdrawal, its history and report
        route("/api/accounts", call -> ok("Accounts", new JSONArray(accounts)));
        route("/api/bank-detail", call -> ok("Accounts", new JSONArray(accounts)));
        route("/api/bank-account/*", this::bankAccount);
        route("/api/charge", call -> {
            JSONArray list = new JSONArray();
            for (String[] c : CHANNEL_CHARGES) list.put(new JSONObject().put("channel", c[0]).put("slab", c[1]).put("charge", c[2]));
            return ok("Charges", list);
        });
        route("/api/account-details-base/*", call -> ok("Account", new JSONObject().put("balance", server.accounts.balance)));
        route("/api/wallet-to-bank", this::withdraw);
        server.on("/api/transaction-history/top10/Withdrawal", call -> history(withdrawals.size() > 10
                ? reversed(withdrawals).subList(0, 10) : reversed(withdrawals)));
        shared("/api/transaction-search/*", call -> {
            if (!call.path.endsWith("/Withdrawal")) return null;
            String[] p = call.path.split("/");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject w : reversed(withdrawals)) if (w.getString("transactionId").contains(p[p.length - 2])) found.add(w);
            return history(found);
        });
        route("/api/wallet-report", call -> {
            JSONObject body = call.json();
            JSONArray list = new JSONArray();
            for (JSONObject w : withdrawals) {
                String day = w.getString("time").substring(0, 10);
                if (day.compareTo(DmtRoutes.day(body.optString("from_date"))) >= 0 && day.compareTo(DmtRoutes.day(body.optString("to_date"))) <= 0)
                    list.put(new JSONObject().put("transactionId", w.get("transactionId")).put("time", w.get("time")).put("status", w.get("status"))
                            .put("amount", w.get("amount")).put("comments", w.get("remark")));
            }
            return ok("Report", list);
        });
        // transfer to another agent
        StandInServer.Route detailsBefore = server.route("/api/user-details/*");
        shared("/api/user-details/*", call -> {
            String who = call.lastSegment();
            if (!who.equals(OTHER_AGENT[0]) && !who.equalsIgnoreCase(OTHER_AGENT[1])) return detailsBefore != null ? null : fail("No agent with " + who);
            return ok("Agent", new JSONArray().put(new JSONObject().put("firstName", OTHER_AGENT[2]).put("lastName", OTHER_AGENT[3])));
        });
        route("/api/transfer/*", this::transfer);
        route("/api/wallet-transfer-history", call -> ok("Transfers", new JSONArray(reversed(transfers))));
        // downline requests and limit requests
        route("/api/withdraw-requests", call -> ok("Requests", new JSONArray(downlineRequests)));
        route("/api/withdraw-request", call -> {
            JSONObject body = call.json();
            JSONObject r = find(downlineRequests, "id", body.optString("id"));
            if (r == null) return fail("No such request");
            downlineRequests.remove(r);
            boolean declined = body.optString("type").equalsIgnoreCase("Decline");
            if (!declined) {
                server.accounts.book("Downline Request", "downline", r.get("transactionId"), r.getDouble("amount"), r.getDouble("amount"), 0,
                        r.getString("comment"));
            }
            r.put("status", declined ? "Declined" : "Approved").put("remark", body.optString("remark"));
            return ok("Request " + r.get("transactionId") + (declined ? " declined" : " approved"), r);
        });
        route("/api/limit-top-up", call -> {
            JSONObject body = call.json();
            double amount;
            try {
                amount = Double.parseDouble(body.optString("amount"));
            } catch (NumberFormatException e) {
                return fail("Invalid amount");
            }
            if (amount <= 0) return fail("Invalid amount");
            boolean deposit = body.optString("is_deposit").equals("true");
            limitRequests.add(new JSONObject().put("userId", body.optString("user_id")).put("deposit", deposit).put("amount", amount)
                    .put("comments", body.optString("comments")).put("status", "Pending"));
            return ok("Limit " + (deposit ? "top-up" : "withdrawal") + " request of Rs " + amount + " sent", new JSONObject());
        });
        // linked-wallet top-up (service 38)
        topup("/api/wallet-topup/", this::topupRequest);
        topup("/api/wallet-topup/false", call -> {
            JSONArray chips = new JSONArray();
            String[] names = {"All", "Successful", "Pending", "Failed"};
            for (int i = 0; i < names.length; i++) chips.put(new JSONObject().put("title", names[i]).put("code", String.valueOf(i + 1)).put("id", String.valueOf(i + 1)));
            return ok("Status", chips);
        });
        topup("/api/wallet-topup-verify-otp", call -> {
            JSONObject body = call.json();
            String mobile = body.optString("mobile"), otp = otps.get(mobile);
            if (otp == null || !otp.equals(body.optString("otp")))
                return ok("Verify", new JSONArray().put(new JSONObject().put("statusCode", "0").put("message", "Invalid OTP")));
            otps.remove(mobile);
            String id = "VER" + (9000 + random.nextInt(1000));
            otps.put(id, mobile);
            return ok("Verify", new JSONArray().put(new JSONObject().put("statusCode", "1").put("id", id).put("status", "VERIFIED").put("message", "OTP verified")));
        });
        topup("/api/wallet-topup-confirm", this::topupConfirm);
        topup("/api/wallet-topup-details/*", call -> {
            String id = call.path.split("/")[3];
            JSONObject t = find(walletTopups, "transactionId", id);
            return t == null ? fail("No such top-up") : ok("Top-up", new JSONArray().put(t));
        });
        topup("/api/paytm-transactions/*", call -> {
            String term = call.path.split("/")[3];
            JSONArray list = new JSONArray();
            for (JSONObject t : reversed(walletTopups))
                if (term.equals("top10") ? list.length() < 10 : t.getString("transactionId").contains(term) || t.getString("mobileNo").contains(term)) list.put(t);
            return ok("Top-ups", list);
        });
        topup("/api/wallet-topup-paytm-report", call -> {
            JSONObject body = call.json();
            String[] statuses = {"", "", "Successful", "Pending", "Failed"};
            int chip = body.optInt("status");
            JSONArray list = new JSONArray();
            for (JSONObject t : walletTopups) {
                String day = t.getString("transactionDate").substring(0, 10);
                if ((chip < 2 || statuses[Math.min(chip, 4)].equals(t.getString("status"))) && day.compareTo(DmtRoutes.day(body.optString("from_date"))) >= 0
                        && day.compareTo(DmtRoutes.day(body.optString("to_date"))) <= 0)
                    list.put(new JSONObject().put("transactionId", t.get("transactionId")).put("dateTime", t.get("transactionDate"))
                            .put("status", t.get("status")).put("mobileNo", t.get("mobileNo")).put("name", t.get("name")).put("amount", t.get("amount"))
                            .put("topUpType", t.get("topupType")).put("source", "App").put("commission", "0.00").put("tds", "0.00"));
            }
            return ok("Report", list);
        });
        StandInServer.Route supportBefore = server.route("/api/search-user-support-reports/*");
        shared("/api/search-user-support-reports/*", call -> {
            // .../{includeAll}/{search|null}/{from|null}/{to|null}/{status}
            String[] p = java.net.URLDecoder.decode(call.path, "UTF-8").split("/");
            String search = p[p.length - 4], from = p[p.length - 3], to = p[p.length - 2], status = p[p.length - 1];
            JSONArray list = new JSONArray();
            for (JSONObject c : reversed(complaints)) {
                String day = c.getString("time").substring(0, 10);
                boolean text = search.equals("null") || c.getString("complaintId").contains(search) || c.getString("transactionId").contains(search);
                boolean dates = day.compareTo(AepsRoutes.isoDate(from, "0000")) >= 0 && day.compareTo(AepsRoutes.isoDate(to, "9999")) <= 0;
                if (text && dates && (status.equals("0") || status.equals(c.getString("statusId")))) list.put(c);
            }
            return list.length() == 0 && supportBefore != null ? null : ok("Complaints", list);
        });
        // the complaints the complaint form raised about the linked-wallet top-up, then those above
        SavingAccountRoutes.complaintSearch(server, "/api/search-user-support-reports/*", "38");
        shared("/api/Complain/complain-raise", call -> {
            JSONObject body = call.json();
            int service = body.optInt("service_id");
            JSONObject t = find(walletTopups, "transactionId", body.optString("transaction_id"));
            if (service != 38 || t == null) return null;
            JSONObject c = new JSONObject().put("time", DmtRoutes.now()).put("complaintId", "W" + (6001 + complaints.size()))
                    .put("complaintTypeId", "38").put("complaintType", "Wallet Top-up").put("transactionId", t.get("transactionId"))
                    .put("issueType", body.optJSONObject("issue_type") == null ? "Top-up not credited" : body.getJSONObject("issue_type").optString("issue_name", "Top-up not credited"))
                    .put("comments", body.optString("comments")).put("status", "Open").put("statusId", "5").put("insertedBy", Accounts.USER_ID);
            complaints.add(c);
            return ok("Complaint " + c.get("complaintId") + " raised", c);
        });
        shared("/api/check-status*", this::checkStatus);
        shared("/api/check-status", this::checkStatus);
    }

    /** The stand-in's own approval of a deposit request: the wallet gets its amount. */
    public void approve(String transactionId) throws JSONException {
        JSONObject d = find(deposits, "transactionId", transactionId);
        d.put("status", "Successful").put("processed", true);
        server.accounts.book("Wallet Top-up", "wallet", d.get("transactionId"), d.getDouble("amount"), d.getDouble("amount"), 0,
                d.getString("paymode") + " top-up");
    }

    Reply makeDeposit(Call call) throws Exception {
        JSONObject body = call.json();
        if (body.has("bank_name")) {
            double amount = body.optDouble("amount");
            if (amount < 500 || amount > 200000) return fail("The amount must be Rs 500 to Rs 2,00,000");
            if (find(companyAccounts, "bankName", body.optString("bank_name")) == null) return fail("Not one of the company's banks");
            JSONObject d = deposit(amount, 0, "Offline", body.optString("remark"));
            // the slip uploaded just before goes with the request; without one, proof is still to come
            d.put("proofRequired", slip == 0).put("slip", slip).put("referenceNo", body.optString("remark")).put("bankName", body.optString("bank_name"))
                    .put("transferMode", body.optString("transfer_type")).put("depositDate", body.optString("date"));
            slip = 0;
            return okMessage("Deposit request " + d.get("transactionId") + " of Rs " + amount + " sent for approval");
        }
        if (body.has("upi_id")) {
            String vpa = body.optString("upi_id");
            JSONObject d = deposit(body.optDouble("amount"), body.optDouble("charge_amount"), "UPI", vpa);
            return okMessage("Collect request of Rs " + d.get("amount") + " sent to " + vpa);
        }
        return order(body, body.has("charge_code") ? "Card" : "E-Wallet");
    }

    /** A gateway top-up waiting for payment; the payment's details come back as data. */
    Reply order(JSONObject body, String mode) throws JSONException {
        double amount = body.optDouble("amount");
        if (amount < 100 || amount > 200000) return fail("The amount must be Rs 100 to Rs 2,00,000");
        JSONObject d = deposit(amount, body.optDouble("charge_amount"), mode, "");
        return ok("Order made", new JSONObject().put("transaction_id", d.get("transactionId")).put("amount", amount + d.getDouble("serviceCharge")));
    }

    /** The gateway's checkout for a top-up: its order id in the URL the app opens. */
    Reply pay(Call call) throws JSONException {
        JSONObject d = find(deposits, "transactionId", call.json().optString("transaction_id"));
        if (d == null) return fail("No such top-up");
        d.put("orderId", "order_" + d.getString("transactionId").substring(3));
        String url = "https://checkout.standin.example/pay?order_id=" + d.get("orderId");
        return Reply.json(200, new JSONObject().put("status", 200).put("message", url).put("data", url).put("redirect_url", url));
    }

    Reply depositStatus(String transactionId) throws JSONException {
        JSONObject d = find(deposits, "transactionId", transactionId);
        if (d == null) return okMessage("Invalid Transaction");
        if (d.getString("status").equals("Pending") && d.has("orderId") && Razorpay.paid(d.getString("orderId"))) approve(transactionId);
        String status = d.getString("status");
        return okMessage(status.equals("Successful") ? "Transaction successful" : status.equals("Rejected") ? "Transaction failed" : "Transaction pending");
    }

    Reply checkStatus(Call call) throws JSONException {
        String rest = call.path.substring("/api/check-status".length());
        if (rest.isEmpty()) {
            String id = call.query.get("transactionid");
            return id != null && find(deposits, "transactionId", id) != null ? depositStatus(id) : null;
        }
        JSONObject t = find(walletTopups, "transactionId", rest);
        if (t != null) return ok("Status", new JSONObject().put("status", t.get("status")));
        JSONObject w = null;
        for (JSONObject x : withdrawals) if (String.valueOf(x.getInt("id")).equals(rest)) w = x;
        if (w == null) return null;
        if (w.getString("status").equals("Pending")) w.put("status", "Successful");
        return ok("Status", new JSONObject().put("id", w.getInt("id")).put("label", w.get("status")));
    }

    Reply bankAccount(Call call) throws JSONException {
        String last = call.lastSegment();
        if (call.method.equals("DELETE")) {
            JSONObject a = find(accounts, "accountId", last);
            if (a == null) return fail("No such account");
            accounts.remove(a);
            return okMessage("Account " + a.get("accountNumber") + " removed");
        }
        JSONObject body = call.json();
        if (last.equals("visibility")) {
            JSONObject a = find(accounts, "accountId", body.optString("account_id"));
            if (a == null) return fail("No such account");
            a.put("paymentAccept", body.optBoolean("payment_accept")).put("selected", body.optBoolean("payment_accept"));
            return okMessage("Account " + (body.optBoolean("payment_accept") ? "shown to" : "hidden from") + " the downline");
        }
        String ifsc = body.optString("ifsc").toUpperCase(Locale.ROOT), number = body.optString("account_number");
        if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) return fail("Invalid IFSC code");
        if (!number.matches("\\d{9,18}")) return fail("Invalid account number");
        if (body.optString("account_name").trim().isEmpty()) return fail("Account holder name is required");
        if (find(accounts, "accountNumber", number) != null) return fail("This account is added already");
        boolean self = body.optBoolean("is_self");
        JSONObject a = account(11 + accounts.size(), body.getString("account_name").trim(), number, body.optString("bank_name"), ifsc, self)
                .put("status", "Pending").put("bankCode", body.optString("bank_code")).put("mobile", body.optString("mobile_number"));
        accounts.add(a);
        return okMessage("Account " + number + " added");
    }

    Reply withdraw(Call call) throws JSONException {
        JSONObject body = call.json();
        JSONObject a = find(accounts, "accountId", body.optString("account_id"));
        if (a == null) return fail("No such account");
        double amount = body.optDouble("amount");
        String channel = body.optString("channel");
        String charge = null;
        for (String[] c : CHANNEL_CHARGES) {
            String[] slab = c[1].split("-");
            if (c[0].equals(channel) && amount >= Double.parseDouble(slab[0]) && amount <= Double.parseDouble(slab[1])) charge = c[2];
        }
        if (charge == null) return fail("The amount must be Rs 100 to Rs 2,00,000 by IMPS or NEFT");
        double total = amount + Double.parseDouble(charge);
        if (total > server.accounts.balance) return fail("Insufficient wallet balance for Rs " + total);
        JSONObject w = new JSONObject().put("id", 1 + withdrawals.size()).put("transactionId", "WD" + (300001 + withdrawals.size()))
                .put("time", DmtRoutes.now()).put("status", channel.equals("IMPS") ? "Successful" : "Pending").put("amount", amount)
                .put("serviceCharge", Double.parseDouble(charge)).put("mobile", a.optString("accountNumber")).put("channel", channel)
                .put("remark", channel + " to " + a.get("bankName") + " " + a.get("accountNumber"));
        withdrawals.add(w);
        server.accounts.book("Wallet Withdrawal", "wallet_withdrawal", w.get("transactionId"), -total, amount, 0, w.getString("remark"));
        return Reply.json(200, new JSONObject().put("status", 200).put("balance", server.accounts.balance)
                .put("message", "Rs " + amount + " sent to " + a.get("accountNumber") + " by " + channel + ": " + w.get("status")));
    }

    Reply transfer(Call call) throws JSONException {
        // /api/transfer/{mobile}/transfer-list{amount}
        String[] p = call.path.split("/");
        String to = p[3];
        double amount;
        try {
            amount = Double.parseDouble(p[4].substring("transfer-list".length()));
        } catch (RuntimeException e) {
            return fail("Invalid amount");
        }
        if (!to.equals(OTHER_AGENT[0]) && !to.equalsIgnoreCase(OTHER_AGENT[1])) return fail("No agent with " + to);
        if (amount < 100 || amount > 100000) return fail("The amount must be Rs 100 to Rs 1,00,000");
        if (amount > server.accounts.balance) return fail("Insufficient wallet balance");
        otherBalance += amount;
        JSONObject t = new JSONObject().put("transactionId", "WT" + (400001 + transfers.size())).put("dateTime", DmtRoutes.now())
                .put("mobileNumber", OTHER_AGENT[0]).put("amount", String.valueOf(amount)).put("compCode", "LRV")
                .put("name", OTHER_AGENT[2] + " " + OTHER_AGENT[3]).put("remark", "Transfer to " + OTHER_AGENT[2] + " " + OTHER_AGENT[3]);
        transfers.add(t);
        server.accounts.book("Wallet Transfer", "wallet_transfer", t.get("transactionId"), -amount, amount, 0, t.getString("remark"));
        return okMessage("Rs " + amount + " transferred to " + t.get("name"));
    }

    Reply topupRequest(Call call) throws JSONException {
        JSONObject body = call.json();
        String mobile = body.optString("mobile");
        double amount = body.optDouble("amount", 0);
        if (!mobile.matches("[6-9]\\d{9}")) return fail("Invalid mobile number");
        if (amount < 100 || amount > 5000) return fail("The amount must be Rs 100 to Rs 5,000");
        otps.put(mobile, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        topupRequests.put(mobile, body);
        String wallet = body.optBoolean("from_mobikwik") ? "MobiKwik" : "Paytm";
        return ok("OTP", new JSONArray().put(new JSONObject().put("status", "1").put("message", "OTP sent by " + wallet + " to " + mobile)));
    }

    Reply topupConfirm(Call call) throws JSONException {
        JSONObject body = call.json();
        String mobile = otps.get(body.optString("otp"));
        if (mobile == null || !mobile.equals(body.optString("mobile")))
            return ok("Confirm", new JSONArray().put(new JSONObject().put("statusId", "0").put("message", "The OTP was not verified")));
        otps.remove(body.optString("otp"));
        double amount = body.optDouble("amount");
        JSONObject t = new JSONObject().put("transactionId", "PTM" + (100001 + walletTopups.size())).put("transactionDate", DmtRoutes.now())
                .put("topupType", body.optBoolean("from_mobikwik") ? "MobiKwik" : "Paytm").put("amount", String.valueOf(amount))
                .put("mobileNo", mobile).put("status", "Successful").put("emailId", topupRequests.get(mobile).optString("email"))
                .put("name", topupRequests.get(mobile).optString("name"));
        walletTopups.add(t);
        server.accounts.book("Wallet Top-up", "wallet", t.get("transactionId"), amount, amount, 0, "Linked wallet top-up of " + mobile);
        return ok("Confirm", new JSONArray().put(new JSONObject().put("statusId", "1").put("transactionId", t.get("transactionId"))
                .put("message", "Rs " + amount + " added to the wallet")));
    }

    JSONObject deposit(double amount, double charge, String mode, String remark) throws JSONException {
        JSONObject d = new JSONObject().put("id", 1 + deposits.size()).put("transactionId", "TOP" + (200001 + deposits.size()))
                .put("dateTime", DmtRoutes.now()).put("status", "Pending").put("amount", amount).put("serviceCharge", Double.isNaN(charge) ? 0 : charge)
                .put("paymode", mode).put("remark", remark).put("mobile", Accounts.USER_ID).put("processed", false).put("proofRequired", false)
                .put("referenceNo", "");
        deposits.add(d);
        return d;
    }

    Reply history(List<JSONObject> list) throws JSONException {
        return Reply.json(200, new JSONObject().put("statusCode", 200).put("data", new JSONObject().put("transactions", new JSONArray(list))));
    }

    static JSONObject account(int id, String name, String number, String bank, String ifsc, boolean self) throws JSONException {
        return new JSONObject().put("accountId", id).put("accountName", name).put("accountNumber", number).put("bankName", bank)
                .put("ifscCode", ifsc).put("selfAccount", self).put("selectable", true).put("selected", false).put("paymentAccept", false);
    }

    /** A net-banking bank with the gateway's charge for it. */
    static JSONObject bank(String name, String code) throws JSONException {
        return new JSONObject().put("bankName", name).put("name", name).put("bankCode", code).put("ifsc", code + "0000001")
                .put("status", 1).put("chargeType", "FLAT").put("amount", "10").put("chargeValue", 10).put("charge", 10).put("chargeId", "NB");
    }

    /** A payment mode's charge, under every name the forms read it by. */
    static JSONObject charge(int id, String type, double value, String code) throws JSONException {
        return new JSONObject().put("id", id).put("code", id).put("modeId", id).put("serviceId", id).put("status", 1)
                .put("chargeType", type).put("type", type).put("chargeValue", value).put("charge", value).put("value", value)
                .put("amount", String.valueOf(value)).put("chargeCode", code).put("chargeId", code);
    }

    static String qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) image.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    static JSONObject find(List<JSONObject> list, String key, String value) throws JSONException {
        for (JSONObject o : list) if (String.valueOf(o.opt(key)).equals(value)) return o;
        return null;
    }

    static List<JSONObject> reversed(List<JSONObject> list) {
        List<JSONObject> r = new ArrayList<>(list);
        java.util.Collections.reverse(r);
        return r;
    }

    /** A wallet route: the agent's token is needed. */
    void route(String path, StandInServer.Route route) {
        server.on(path, call -> server.accounts.authorized(call) ? route.handle(call) : Reply.error(401, "Unauthorized"));
    }

    /** A linked-wallet top-up route: the agent's token and the service (38) are needed. */
    void topup(String path, StandInServer.Route route) {
        route(path, call -> server.accounts.isGranted(38) ? route.handle(call) : fail("Wallet top-up service is not purchased"));
    }

    /** A path other services answer as well: calls the route leaves (null) go on to the route registered before. */
    void shared(String path, StandInServer.Route route) {
        StandInServer.Route before = server.route(path);
        route(path, call -> {
            Reply reply = route.handle(call);
            return reply != null ? reply : before != null ? before.handle(call) : fail("Not found");
        });
    }

    static Reply ok(String message, Object data) throws JSONException {
        return DmtRoutes.ok(message, data);
    }

    static Reply okMessage(String message) throws JSONException {
        return Reply.json(200, new JSONObject().put("status", 200).put("message", message));
    }

    static Reply fail(String message) throws JSONException {
        return DmtRoutes.fail(message);
    }
}
