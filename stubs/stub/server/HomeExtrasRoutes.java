/* Part of the stand-in backend (see StandInServer): the routes of part `home-extras`. The business dashboard
 * (the agent's business per service and period, its network's growth and counters, the leaderboard), the
 * network's members, the reward programmes (refer and earn with the referral e-mails sent, upgrade rating, target
 * bonus, joining cashback, onboarding reward), the reward library (coins, redemptions, orders), the notifications
 * with their read state, the deal sheet (commission slabs of the services the agent has) and the ledger.
 * Seeded: the agent's network (six members), the reward catalogue and the agent's coins, the slabs. Everything else
 * is computed from the wallet's journal, which every route's debit and credit of the wallet goes through
 * (server.accounts.journal), and from what the app sends. The agent's profile answer gains its place in the network
 * (userTypeId), tier, dashboard widgets and transaction count. Answers: {"status", "message", "data"}; a refused call answers status 400 and why. */
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class HomeExtrasRoutes {
    /** Members of the agent's network: name, business, mobile, e-mail, user type (4 distributor, 5 agent), active,
     * KYC done, months since joining, volume this month, volume last month. */
    static final Object[][] NETWORK = {
            {"Ravi Sharma", "Ravi Traders", "9000000001", "ravi@shop.example", 5, true, true, 5, 42000, 38000},
            {"Meena Iyer", "Meena Store", "9000000002", "meena@shop.example", 5, true, true, 3, 15000, 22000},
            {"Kiran Das", "Kiran Mobiles", "9000000003", "kiran@shop.example", 5, false, true, 4, 0, 5000},
            {"Arjun Rao", "Arjun Telecom", "9000000004", "arjun@shop.example", 5, true, false, 0, 3000, 0},
            {"Sunita Patil", "Sunita Agencies", "9000000005", "sunita@shop.example", 4, true, true, 2, 60000, 45000},
            {"Vikram Singh", "Vikram Distributors", "9000000006", "vikram@shop.example", 4, false, false, 1, 0, 0}};
    /** The reward catalogue: id, name, points, parent (a part of another reward), description. */
    static final String[][] REWARDS = {{"1", "Steel water bottle", "300", null, "A one litre bottle with the shop's name"},
            {"2", "Shop umbrella", "800", null, "A large umbrella for the shop front"},
            {"3", "Bluetooth receipt printer", "2500", null, "Prints receipts from the app"},
            {"4", "Printer paper rolls", "150", "3", "Ten rolls for the receipt printer"}};
    /** Deal-sheet tabs: service code, title, the service id the agent buys it under (0: not sold). */
    static final Object[][] SERVICES = {{"dmt", "Money Transfer", 1}, {"aeps", "AEPS", 7}, {"bbps", "BBPS", 6},
            {"recharge", "Recharge", 9}, {"matm", "Micro ATM", 19}, {"adhar_pay", "Aadhaar Pay", 28},
            {"payment_acceptance", "Payment Acceptance", 23}, {"cash_collection", "Cash Collection", 27},
            {"wallet", "Wallet Top-up", 38}, {"insurance", "Insurance", 34}, {"lic", "LIC Premium", 36},
            {"credit", "Credit Card", 37}, {"bank_account", "Bank Account", 32}, {"cash_deposit", "Cash Deposit", 0},
            {"med", "MediBuddy", 43}, {"mirco_fd", "Micro FD", 0}, {"os", "Online Seller", 0}, {"ott", "OTT", 39},
            {"pan", "PAN Card", 24}, {"payout", "Payout", 30}};
    /** The slabs of each service, in the keys its deal-sheet rows read. */
    static final Map<String, String[][]> SLABS = new LinkedHashMap<>();

    static {
        String[] range = {"100-1000", "1001-5000", "5001-10000"};
        SLABS.put("dmt", new String[][]{{"channelName", "amountRange", "valueIn", "value"}, {"Partner Bank One", range[0], "Flat", "10"},
                {"Partner Bank One", range[1], "%", "1"}, {"Partner Bank Two", range[2], "%", "0.9"}});
        SLABS.put("aeps", new String[][]{{"amountRange", "valueIn", "value"}, {range[0], "Flat", "2"}, {range[1], "%", "0.4"},
                {range[2], "Flat", "12"}});
        SLABS.put("bbps", new String[][]{{"category", "valueIn", "value"}, {"Electricity", "Flat", "3"}, {"Water", "Flat", "2"}});
        SLABS.put("recharge", new String[][]{{"category", "valueIn", "value"}, {"Prepaid mobile", "%", "2.5"}, {"DTH", "%", "3"}});
        SLABS.put("matm", new String[][]{{"amountRange", "valueIn", "value"}, {range[0], "Flat", "1"}, {range[1], "%", "0.3"}});
        SLABS.put("adhar_pay", new String[][]{{"serviceChargeIn", "serviceCharge"}, {"%", "0.5"}});
        SLABS.put("payment_acceptance", new String[][]{{"mode", "value", "serviceCharge"}, {"UPI", "%", "0"}, {"Card", "%", "1.2"}});
        SLABS.put("cash_collection", new String[][]{{"billerType", "billerName", "value", "commission"},
                {"Loan EMI", "Village Finance", "Flat", "8"}});
        SLABS.put("wallet", new String[][]{{"topUp", "valueIn", "commission"}, {"UPI", "%", "0.1"}});
        SLABS.put("insurance", new String[][]{{"insuranceType", "valueIn", "commission"}, {"Two wheeler", "%", "7"}, {"Health", "%", "10"}});
        SLABS.put("lic", new String[][]{{"paymentMode", "value", "commission"}, {"Cash", "%", "0.5"}});
        SLABS.put("credit", new String[][]{{"amount", "serviceChargeIn", "serviceCharge"}, {"100-50000", "%", "1"}});
        SLABS.put("bank_account", new String[][]{{"transactionType", "bankName", "valueIn", "commission"},
                {"Account opening", "Partner Bank One", "Flat", "50"}});
        SLABS.put("cash_deposit", new String[][]{{"type", "amount", "valueIn", "commission"}, {"Deposit", "100-10000", "Flat", "5"}});
        SLABS.put("med", new String[][]{{"value", "commission"}, {"%", "5"}});
        SLABS.put("mirco_fd", new String[][]{{"valueIn", "commission"}, {"%", "0.75"}});
        SLABS.put("os", new String[][]{{"valueIn", "commission"}, {"%", "2"}});
        SLABS.put("ott", new String[][]{{"operator", "valueIn", "commission"}, {"StreamPlus", "%", "4"}});
        SLABS.put("pan", new String[][]{{"panType", "value", "commission"}, {"New PAN", "Flat", "15"}, {"Correction", "Flat", "10"}});
        SLABS.put("payout", new String[][]{{"amountRange", "valueIn", "serviceCharge"}, {range[0], "Flat", "5"}});
    }

    final StandInServer server;
    /** The agent's place in the network: 2 the top, 3 super distributor (the seeded agent), 4 distributor, 5 agent. */
    public int userTypeId = 3;
    /** Whether the joining-cashback programme is still open to the agent. */
    public boolean joiningCashback = true;
    /** The agent's reward coins. */
    public int coins = 1200;
    /** The referral e-mails the agent sent, in order. */
    public final List<String> referrals = new ArrayList<>();
    /** The agent's reward orders. */
    public final List<JSONObject> orders = new ArrayList<>();
    /** The delivery address last used (the shop's address until the agent gives another). */
    public String deliveryAddress;

    HomeExtrasRoutes(StandInServer server) {
        this.server = server;
        server.home = this;
        deliveryAddress = server.accounts.businessAddress;
        server.accounts.notifications.add(new String[]{"Money transfer", "Send money to any bank account from your shop.", "false",
                "InApp", "1"});
        server.accounts.notifications.add(new String[]{"Festival offers", "See this month's offers on our website.", "false",
                "Browser", "https://offers.portal.example/festival"});
        StandInServer.Route profile = server.route("/api/user-profile/*");
        for (String path : new String[]{"/api/user-profile/*", "/api/user-detail/*"}) route(path, call -> profile(profile.handle(call)));
        route("/api/user-transaction", call -> ok("User transactions", userTransactions()));
        route("/api/family-detail1/*", call -> ok("Network growth", growth(Integer.parseInt(call.lastSegment()))));
        route("/api/family-detail2/*", call -> ok("Network", new JSONArray().put(counters(Integer.parseInt(call.lastSegment())))));
        route("/api/leader-board", call -> ok("Leader board", leaderBoard()));
        route("/api/network-users", call -> ok("Network users", new JSONArray().put(networkUsers())));
        route("/api/refer-earn", call -> ok("Refer and earn", new JSONArray().put(referAndEarn())));
        route("/api/refer-and-earn", call -> ok("Refer and earn", new JSONArray().put(referAndEarn())));
        route("/api/refer-mail/*", call -> refer(java.net.URLDecoder.decode(call.lastSegment(), "UTF-8")));
        route("/api/upgrade-rating", call -> ok("Upgrade rating", upgradeRating()));
        route("/api/target-bonus", call -> ok("Target bonus", targetBonus()));
        route("/api/joining-cashback", call -> ok("Joining cashback", joiningCashback()));
        route("/api/onboard-reward", this::onboardReward);
        route("/api/reward-library", call -> ok("Rewards", rewards(call)));
        route("/api/reward-product", call -> ok("Delivery address", new JSONArray().put(new JSONObject().put("name", deliveryAddress))));
        route("/api/redeem-reward", this::redeem);
        route("/api/reward-library-orders", call -> ok("Reward orders", new JSONArray(orders)));
        route("/api/notifications", call -> ok("Notifications", notifications()));
        route("/api/read-notification/*", this::read);
        route("/api/user-deal-sheet", call -> ok("Deal sheet", dealSheet()));
        route("/api/ledger-report", this::ledger);
    }

    void route(String path, StandInServer.Route route) {
        server.on(path, call -> server.accounts.authorized(call) ? route.handle(call) : Reply.error(401, "Session expired, please log in again"));
    }

    static Reply ok(String message, Object data) throws Exception {
        return StartRoutes.ok(message, data);
    }

    static Reply fail(String message) throws Exception {
        return Reply.json(200, new JSONObject().put("status", 400).put("message", message));
    }

    // ---- the agent's business -----------------------------------------------------------------------------

    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * The agent's wallet movements, oldest first: the wallet's journal (Accounts.book), through which every route debits
     * and credits the wallet: service, its code, transaction id, time, the service's volume, debit, credit, the agent's
     * income, a remark and the balance after.
     */
    List<JSONObject> movements() {
        return server.accounts.journal;
    }

    static Calendar day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return c;
    }

    /** Whether time (yyyy-MM-dd HH:mm:ss) is in period: today, yesterday, week (the last seven days), month, lastMonth. */
    static boolean in(String period, String time) throws ParseException {
        Date at = new SimpleDateFormat(TIME, Locale.ROOT).parse(time);
        Calendar from = day(0), to = day(-1);
        switch (period) {
            case "yesterday": from = day(1); to = day(0); break;
            case "week": from = day(6); break;
            case "month": from.set(Calendar.DAY_OF_MONTH, 1); break;
            case "lastMonth": to.setTime(day(0).getTime()); to.set(Calendar.DAY_OF_MONTH, 1);
                from.setTime(to.getTime()); from.add(Calendar.MONTH, -1); break;
            default:
        }
        return !at.before(from.getTime()) && at.before(to.getTime());
    }

    static String figure(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.ROOT, "%.2f", value);
    }

    /** Per service the agent used: income, volume and count in each period. */
    JSONArray userTransactions() throws Exception {
        Map<String, JSONObject> services = new LinkedHashMap<>();
        String[] periods = {"today", "yesterday", "week", "month", "lastMonth"};
        for (JSONObject m : movements()) {
            if (m.getDouble("amount") == 0) continue; // a refund is no business
            JSONObject s = services.get(m.getString("service"));
            if (s == null) {
                s = new JSONObject().put("serviceName", m.getString("service")).put("serviceAmount", 0.0);
                for (String p : periods) s.put(p + "Income", 0.0).put(p + "Volume", 0.0).put(p + "Count", 0);
                services.put(m.getString("service"), s);
            }
            s.put("serviceAmount", s.getDouble("serviceAmount") + m.getDouble("amount"));
            for (String p : periods) {
                if (!in(p, m.getString("time"))) continue;
                s.put(p + "Income", s.getDouble(p + "Income") + m.getDouble("income"));
                s.put(p + "Volume", s.getDouble(p + "Volume") + m.getDouble("amount"));
                s.put(p + "Count", s.getInt(p + "Count") + 1);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject s : services.values()) {
            JSONObject row = new JSONObject();
            for (java.util.Iterator<String> keys = s.keys(); keys.hasNext(); ) {
                String key = keys.next();
                row.put(key, s.get(key) instanceof Number ? figure(s.getDouble(key)) : s.get(key));
            }
            list.put(row);
        }
        return list;
    }

    /** The agent's volume (or, with count, number of transactions) in period ("" = all time). */
    double business(String period, boolean count, String code) throws Exception {
        double total = 0;
        for (JSONObject m : movements()) {
            if ((period.isEmpty() || in(period, m.getString("time"))) && (code == null || code.equals(m.getString("code")))
                    && m.getDouble("amount") != 0) {
                total += count ? 1 : m.getDouble("amount");
            }
        }
        return total;
    }

    /** Adds the agent's network place, tier, widgets (1 tier criteria, 2 leaderboard) and business to a profile answer. */
    Reply profile(Reply answer) throws Exception {
        JSONObject body = new JSONObject(answer.body);
        JSONObject data = body.optJSONObject("data");
        if (data == null) return answer;
        double count = business("month", true, null), volume = business("month", false, null);
        data.put("userTypeId", userTypeId).put("validTillDays", "12").put("transactionCount", figure(business("", true, null)))
                .put("tier", count >= 250 || volume >= 500000 ? "Diamond" : count >= 100 || volume >= 100000 ? "Gold" : "Silver")
                .put("dashWidgets", new JSONArray().put(new JSONObject().put("widgetId", "1")).put(new JSONObject().put("widgetId", "2")));
        return Reply.json(answer.status, body);
    }

    // ---- the network ------------------------------------------------------------------------------------------

    /** Members of user type (0: all). */
    static List<Object[]> members(int type) {
        List<Object[]> list = new ArrayList<>();
        for (Object[] m : NETWORK) if (type == 0 || (int) m[4] == type) list.add(m);
        return list;
    }

    /** Active and inactive members of type (0: all) who had joined by the end of each of the last six months. */
    JSONArray growth(int type) throws Exception {
        JSONArray points = new JSONArray();
        for (int ago = 5; ago >= 0; ago--) {
            Calendar month = day(0);
            month.add(Calendar.MONTH, -ago);
            int active = 0, inactive = 0;
            for (Object[] m : members(type)) {
                if ((int) m[7] < ago) continue;
                if ((boolean) m[5]) active++;
                else inactive++;
            }
            points.put(new JSONObject().put("label", new SimpleDateFormat("MMM", Locale.US).format(month.getTime()))
                    .put("activeCount", String.valueOf(active)).put("inactiveCount", String.valueOf(inactive)));
        }
        return points;
    }

    JSONObject counters(int type) throws Exception {
        int active = 0, inactive = 0, kyc = 0, joined = 0;
        for (Object[] m : members(type)) {
            if ((boolean) m[5]) active++;
            else inactive++;
            if (!(boolean) m[6]) kyc++;
            if ((int) m[7] == 0) joined++;
        }
        return new JSONObject().put("activeCount", String.valueOf(active)).put("inactiveCount", String.valueOf(inactive))
                .put("kycPendingCount", String.valueOf(kyc)).put("newPartnerCount", String.valueOf(joined));
    }

    static JSONObject user(Object[] m) throws Exception {
        return new JSONObject().put("name", m[0]).put("businessName", m[1]).put("mobile", m[2]).put("email", m[3])
                .put("userTypeId", m[4]);
    }

    JSONObject networkUsers() throws Exception {
        JSONArray active = new JSONArray(), inactive = new JSONArray(), kyc = new JSONArray();
        for (Object[] m : NETWORK) {
            ((boolean) m[5] ? active : inactive).put(user(m));
            if (!(boolean) m[6]) kyc.put(user(m));
        }
        return new JSONObject().put("activeUsers", active).put("inactiveUsers", inactive).put("kycPendingUsers", kyc);
    }

    /** The agent and its network ranked by this month's volume; difference: places gained since last month. */
    JSONArray leaderBoard() throws Exception {
        List<Object[]> all = new ArrayList<>();
        all.add(new Object[]{server.accounts.name, business("month", false, null), business("lastMonth", false, null)});
        for (Object[] m : NETWORK) all.add(new Object[]{m[0], ((Number) m[8]).doubleValue(), ((Number) m[9]).doubleValue()});
        List<Object[]> last = new ArrayList<>(all);
        last.sort((a, b) -> Double.compare((double) b[2], (double) a[2]));
        all.sort((a, b) -> Double.compare((double) b[1], (double) a[1]));
        JSONArray board = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            board.put(new JSONObject().put("rank", String.valueOf(i + 1)).put("name", all.get(i)[0])
                    .put("difference", String.valueOf(last.indexOf(all.get(i)) - i)));
        }
        return board;
    }

    // ---- reward programmes ------------------------------------------------------------------------------------

    /** Referral e-mails that belong to network members count as signed up; those active with their KYC done, as qualified. */
    JSONObject referAndEarn() throws Exception {
        int signedUp = 0, qualified = 0;
        for (Object[] m : NETWORK) {
            if (!referrals.contains(m[3])) continue;
            signedUp++;
            if ((boolean) m[5] && (boolean) m[6]) qualified++;
        }
        return new JSONObject().put("amount", "100").put("isAmount", "false").put("title", "100").put("primaryFlag", "false")
                .put("primaryValue", "50").put("secondaryFlag", "false").put("secondaryValue", String.valueOf(referrals.size()))
                .put("thirdValue", String.valueOf(signedUp)).put("fourthValue", String.valueOf(qualified))
                .put("footer", "You get 100 coins for each referred shop that completes its KYC.\nThe referred shop gets 50 coins.");
    }

    Reply refer(String email) throws Exception {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Please enter a valid e-mail address");
        if (referrals.contains(email)) return fail(email + " has already been referred");
        referrals.add(email);
        return ok("Referral sent to " + email, new JSONObject().put("email", email));
    }

    JSONObject upgradeRating() throws Exception {
        JSONArray criteria = new JSONArray()
                .put(new JSONObject().put("particulars", "Transactions this month").put("achieved", figure(business("month", true, null)))
                        .put("gold", "100").put("diamond", "250"))
                .put(new JSONObject().put("particulars", "Volume this month").put("achieved", figure(business("month", false, null)))
                        .put("gold", "100000").put("diamond", "500000"));
        JSONArray benefits = new JSONArray()
                .put(new JSONObject().put("header", "AEPS commission").put("goldPlan", "0.5%").put("diamondPlan", "0.6%"))
                .put(new JSONObject().put("header", "Money transfer share").put("goldPlan", "40%").put("diamondPlan", "50%"));
        return new JSONObject().put("benefitDetails", "Gold and diamond partners earn more on every transaction.")
                .put("termsCondition", "Tiers are set on the first of each month.\nOnly successful transactions count.")
                .put("criteria", criteria).put("benefits", benefits);
    }

    /** A target for each service with a target that the agent has bought, and its volume this month. */
    JSONArray targetBonus() throws Exception {
        JSONArray targets = new JSONArray();
        if (server.accounts.isGranted(1)) {
            targets.put(new JSONObject().put("serviceName", "Money Transfer").put("rewardAmount", "500").put("isRupee", "true")
                    .put("setVolume", "50000").put("currentVolume", figure(business("month", false, "dmt")))
                    .put("termsCondition", "Send Rs 50,000 this month to earn Rs 500."));
        }
        if (server.accounts.isGranted(7)) {
            targets.put(new JSONObject().put("serviceName", "AEPS").put("rewardAmount", "300").put("isRupee", "false")
                    .put("setVolume", "100000").put("currentVolume", figure(business("month", false, "aeps")))
                    .put("termsCondition", "Pay out Rs 1,00,000 in withdrawals this month to earn 300 coins."));
        }
        return targets;
    }

    JSONArray joiningCashback() throws Exception {
        if (!joiningCashback) return new JSONArray();
        String count = figure(business("", true, null));
        return new JSONArray().put(new JSONObject().put("minTransaction", "50").put("maxTransaction", "100")
                .put("completedTransaction", count).put("cashbackValue", "250").put("cashbackInAmount", "true")
                .put("value", "50").put("newValue", count).put("volume", "100000").put("newTransactionVolume", figure(business("", false, null)))
                .put("validTill", "30").put("termsCondition", "Complete 50 transactions and Rs 1,00,000 within 30 days of joining."));
    }

    /** The onboarding goals, until the agent has reached the last (25 transactions). */
    Reply onboardReward(Call call) throws Exception {
        double done = business("", true, null);
        String count = figure(done);
        JSONArray goals = new JSONArray();
        if (done < 25) {
            goals.put(new JSONObject().put("target", "5").put("achieved", count).put("amount", "100").put("isRupee", "false"))
                    .put(new JSONObject().put("target", "25").put("achieved", count).put("amount", "500").put("isRupee", "true"));
        }
        JSONObject body = new JSONObject(ok("Onboarding goals", goals).body);
        return Reply.json(200, body.put("termsCondition", "Goals count your transactions since joining."));
    }

    /** The catalogue; images are the stand-in's own pictures, at the address the app called. */
    JSONArray rewards(Call call) throws Exception {
        JSONArray list = new JSONArray();
        for (String[] r : REWARDS) {
            list.put(new JSONObject().put("rewardId", r[0]).put("rewardName", r[1]).put("rewardPoints", r[2])
                    .put("parentId", r[3] == null ? JSONObject.NULL : r[3]).put("description", r[4]).put("status", "Active")
                    .put("rewardImage", "http://" + call.header("Host") + "/banners/static/" + r[0] + ".jpg"));
        }
        return list;
    }

    /** A redemption: the reward's points are taken from the agent's coins and an order is placed for the address given. */
    Reply redeem(Call call) throws Exception {
        JSONObject body = call.json();
        String[] reward = null;
        for (String[] r : REWARDS) if (r[0].equals(body.optString("reward_id"))) reward = r;
        if (reward == null) return fail("No such reward");
        String address = body.optString("delivary_address").trim();
        if (address.isEmpty()) return fail("Please enter the delivery address");
        int points = Integer.parseInt(reward[2]);
        if (points > coins) return fail("Not enough coins: " + reward[1] + " needs " + points + ", you have " + coins);
        coins -= points;
        deliveryAddress = address;
        String now = new SimpleDateFormat(TIME, Locale.ROOT).format(new Date());
        orders.add(new JSONObject().put("reward_id", reward[0]).put("user_id", Accounts.USER_ID).put("redeem_point", reward[2])
                .put("reward_title", reward[1]).put("reward_des", "Delivery to " + address).put("reward_terms", reward[4])
                .put("imageFile", "http://" + call.header("Host") + "/banners/static/" + reward[0] + ".jpg")
                .put("created_at", now).put("updated_at", now).put("formatted_date", now));
        return ok("Order placed for " + reward[1] + ", " + points + " coins redeemed", new JSONObject().put("coins", coins));
    }

    // ---- notifications ----------------------------------------------------------------------------------------

    JSONObject notifications() throws Exception {
        JSONArray items = new JSONArray();
        int unread = 0;
        for (int i = 0; i < server.accounts.notifications.size(); i++) {
            String[] n = server.accounts.notifications.get(i);
            JSONObject item = new JSONObject().put("id", String.valueOf(i + 1)).put("title", n[0]).put("message", n[1]).put("readStatus", n[2]);
            if (n.length > 4) item.put("redirectType", n[3]).put(n[3].equals("InApp") ? "serviceId" : "redirectUrl", n[4]);
            items.put(item);
            if (!Boolean.parseBoolean(n[2])) unread++;
        }
        return new JSONObject().put("unreadCount", String.valueOf(unread)).put("items", items);
    }

    Reply read(Call call) throws Exception {
        int i = Integer.parseInt(call.lastSegment()) - 1;
        if (i < 0 || i >= server.accounts.notifications.size()) return fail("No such notification");
        server.accounts.notifications.get(i)[2] = "true";
        return ok("Notification read", new JSONObject().put("id", call.lastSegment()).put("readStatus", "true")
                .put("unreadCount", notifications().getString("unreadCount")));
    }

    // ---- deal sheet and ledger --------------------------------------------------------------------------------

    /** The slabs of the services the agent has bought (and of those not sold), one tab each in this order. */
    JSONObject dealSheet() throws Exception {
        JSONArray services = new JSONArray();
        JSONObject data = new JSONObject(), report = new JSONObject();
        for (Object[] s : SERVICES) {
            int id = (int) s[2];
            if (id != 0 && !server.accounts.isGranted(id)) continue;
            String code = (String) s[0];
            services.put(new JSONObject().put("code", code).put("title", s[1]));
            String[][] slabs = SLABS.get(code);
            JSONArray rows = new JSONArray();
            for (int r = 1; r < slabs.length; r++) {
                JSONObject row = new JSONObject();
                for (int k = 0; k < slabs[0].length; k++) row.put(slabs[0][k], slabs[r][k]);
                rows.put(row);
            }
            (code.matches("dmt|aeps|bbps|recharge|matm") ? data : report).put(code, rows);
        }
        return data.put("services", services).put("report", report);
    }

    /** The wallet movements between two days (dd MMM yyyy) with the balance after each, newest first. */
    Reply ledger(Call call) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        format.setLenient(false);
        Date from, to;
        try {
            from = format.parse(call.param("fromDate"));
            to = format.parse(call.param("toDate"));
        } catch (ParseException | NullPointerException e) {
            return fail("Select the from date and the to date");
        }
        if (to.before(from)) return fail("The to date is before the from date");
        Calendar end = Calendar.getInstance();
        end.setTime(to);
        end.add(Calendar.DAY_OF_MONTH, 1);
        List<JSONObject> movements = movements();
        JSONArray rows = new JSONArray();
        SimpleDateFormat time = new SimpleDateFormat(TIME, Locale.ROOT), shown = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
        for (int i = movements.size() - 1; i >= 0; i--) {
            JSONObject m = movements.get(i);
            Date at = time.parse(m.getString("time"));
            if (!at.before(from) && at.before(end.getTime())) {
                rows.put(new JSONObject().put("time", shown.format(at)).put("transactionId", m.get("id")).put("service", m.get("service"))
                        .put("txnType", m.getDouble("debit") > 0 ? "Debit" : "Credit")
                        .put("debit", m.getDouble("debit") > 0 ? String.format(Locale.ROOT, "%.2f", m.getDouble("debit")) : "")
                        .put("credit", String.format(Locale.ROOT, "%.2f", m.getDouble("credit"))).put("remark", m.get("remark"))
                        .put("balance", String.format(Locale.ROOT, "%.2f", m.getDouble("balance"))));
            }
        }
        return ok("Ledger", rows);
    }
}
