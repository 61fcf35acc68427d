/* Part of the stand-in backend (see StandInServer): the routes of part `cashdep` (ICICI cash deposit, service 29). A paid
 * service: every route answers "not purchased" until a test grants "CASH_DEPOSIT" on server.accounts. State: a small
 * directory of ICICI Bank accounts (number, holder, balance), the OTPs sent to the depositors' mobiles and the deposits.
 * A deposit begins at /api/send-otp (a known account, a valid mobile, Rs 100-10,000: an OTP goes to the mobile), the
 * OTP check at /api/verify-otp answers the account holder's name, and /api/cash-deposit makes it within the agent's
 * wallet: the wallet is debited (and credited the agent's commission less TDS), the account credited, the deposit
 * Successful - or Pending for an account whose branch credits later, until a status check settles it. The lists, the
 * report and the complaints (service 29, raised through the complaint form) answer from these. The OTP, transaction
 * list and status paths are shared with other services: calls that are not about cash deposits go on to the route before. */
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
import java.util.Random;

public final class CashDepositRoutes {
    static final int SERVICE = 29;
    /** account number, holder, balance; the last account's branch credits deposits later (Pending until a status check) */
    static final String[][] ACCOUNTS = {{"000401234567", "Meena Sharma", "8200.00"}, {"000405556667", "Arjun Nair", "15000.00"},
            {"000409998887", "Farida Khan", "3100.00"}};
    static final String LATE_BRANCH = "000409998887";

    final StandInServer server;
    final Random random = new Random();
    /** The accounts by number: holder, balance. */
    public final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    /** The deposits begun, oldest first (keys as app.model.Transaction reads them, with the OTP and whether it was verified). */
    public final List<JSONObject> deposits = new ArrayList<>();
    final Map<String, String> otps = new LinkedHashMap<>();

    CashDepositRoutes(StandInServer server) {
        this.server = server;
        server.cashDeposit = this;
        for (String[] a : ACCOUNTS) accounts.put(a[0], new JSONObject(Map.of("holder", a[1], "balance", Double.parseDouble(a[2]))));
        shared("/api/send-otp", (call, before) -> call.json().has("account_number") ? begin(call.json()) : null);
        shared("/api/verify-otp", (call, before) -> call.json().has("cd_pk_id") ? verify(call.json()) : null);
        route("/api/cash-deposit", call -> deposit(call.json()));
        shared("/api/transaction-base/*", (call, before) -> call.path.endsWith("/CashDeposit") ? list(call) : null);
        shared("/api/check-status", (call, before) -> made(call.param("transactionid")) == null ? null : status(call.param("transactionid")));
        route("/api/cash-deposit-report", this::report);
        route("/api/support-search/*", call -> MatmRoutes.complaintList(server, String.valueOf(SERVICE), call, null));
    }

    /** The OTP last sent to a depositor's mobile (as the phone would show it), or null. */
    public String otpSentTo(String mobile) {
        return otps.get(mobile);
    }

    /** {mobile, account_number, amount}: a deposit begun, its OTP sent to the mobile; its ids answered. */
    Reply begin(JSONObject body) throws JSONException {
        String mobile = body.optString("mobile"), number = body.optString("account_number");
        double amount = body.optDouble("amount", 0);
        if (!mobile.matches("[6-9]\\d{9}")) return Reply.error(400, "Invalid mobile number");
        if (!accounts.containsKey(number)) return Reply.error(400, "No ICICI Bank account with number " + number);
        if (amount < 100 || amount > 10000) return Reply.error(400, "Amount must be from 100 to 10000");
        String otp = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        otps.put(mobile, otp);
        String id = "CD" + (100001 + deposits.size());
        deposits.add(new JSONObject().put("cd_pk_id", String.valueOf(deposits.size() + 1)).put("transactionId", id).put("txnId", id)
                .put("referenceNumber", "ICICI" + (700001 + deposits.size())).put("status", "Initiated").put("otp", otp)
                .put("verified", false).put("amount", amount).put("mobile", mobile).put("mobileNumber", mobile)
                .put("accountNumber", number).put("bankName", "ICICI Bank").put("beneficiaryName", accounts.get(number).get("holder")));
        return ok("OTP sent to " + mobile, ids(deposits.get(deposits.size() - 1)));
    }

    /** {cd_pk_id, otp, ...}: the OTP checked; the account holder's name answered. A wrong OTP is refused (the app shakes it). */
    Reply verify(JSONObject body) throws JSONException {
        JSONObject d = begun(body);
        if (d == null) return Reply.error(400, "No such deposit");
        if (!d.getString("otp").equals(body.optString("otp"))) return fail("Invalid OTP");
        d.put("verified", true);
        return ok("OTP verified", ids(d).put("beneficiary_name", d.get("beneficiaryName")));
    }

    /** {cd_pk_id, otp, ...}: a verified deposit made within the agent's wallet. */
    Reply deposit(JSONObject body) throws JSONException {
        JSONObject d = begun(body);
        if (d == null) return Reply.error(400, "No such deposit");
        if (!d.getBoolean("verified") || !d.getString("otp").equals(body.optString("otp"))) return Reply.error(400, "Verify the OTP first");
        if (!d.getString("status").equals("Initiated")) return Reply.error(400, "Deposit " + d.get("transactionId") + " is already " + d.get("status"));
        double amount = d.getDouble("amount");
        if (amount > server.accounts.balance) return Reply.error(400, "Insufficient wallet balance");
        double commission = Math.round(amount * 0.2) / 100.0, tds = Math.round(commission * 5) / 100.0;
        server.accounts.book("Cash Deposit", "cash_deposit", d.get("transactionId"), commission - tds - amount, amount, commission - tds,
                "Deposit to account " + d.get("accountNumber"));
        boolean later = d.getString("accountNumber").equals(LATE_BRANCH);
        d.put("status", later ? "Pending" : "Successful").put("dateTime", AepsRoutes.now())
                .put("rrn", String.format(Locale.ROOT, "%012d", 500000000000L + random.nextInt(1000000)))
                .put("serviceCharge", "0.00").put("commission", String.valueOf(commission)).put("userId", Accounts.USER_ID)
                .put("agentId", Accounts.USER_ID).put("agentCommission", String.valueOf(commission)).put("agentTds", String.valueOf(tds));
        if (!later) credit(d);
        String to = " to account " + d.get("accountNumber") + " of " + d.get("beneficiaryName");
        return ok("Deposit " + d.get("status"), new JSONObject().put("transaction_id", d.get("transactionId"))
                .put("message", later ? String.format(Locale.ROOT, "Deposit of Rs %.2f%s is pending with the bank", amount, to)
                        : String.format(Locale.ROOT, "Rs %.2f deposited%s", amount, to)));
    }

    void credit(JSONObject d) throws JSONException {
        JSONObject account = accounts.get(d.getString("accountNumber"));
        account.put("balance", account.getDouble("balance") + d.getDouble("amount"));
    }

    /** A status check: a Pending deposit has been credited by its branch by now and is Successful. */
    Reply status(String transactionId) throws JSONException {
        JSONObject d = made(transactionId);
        if (d.getString("status").equals("Pending")) {
            credit(d);
            d.put("status", "Successful");
        }
        return ok(d.getString("status"), new JSONObject().put("transaction_id", transactionId).put("status", d.get("status")));
    }

    /** .../{top10 | search text}/CashDeposit: the deposits made, newest first; the latest ten, or those whose id, account or mobile hold the text. */
    Reply list(Call call) throws JSONException {
        String[] p = URLDecoder.decode(call.path, StandardCharsets.UTF_8).split("/");
        String query = p[p.length - 2];
        JSONArray list = new JSONArray();
        for (int i = deposits.size() - 1; i >= 0; i--) {
            JSONObject d = deposits.get(i);
            boolean match = query.equals("top10") ? list.length() < 10 : (d.getString("transactionId") + " " + d.get("accountNumber") + " " + d.get("mobile")).contains(query);
            if (d.getString("status").equals("Initiated") || !match) continue;
            JSONObject row = new JSONObject(d.toString());
            row.remove("otp");
            list.put(row);
        }
        return ok("Transactions", list);
    }

    /** {service_id, status_id, from_date, to_date}: the report rows of the deposits made, newest first. */
    Reply report(Call call) throws JSONException {
        JSONObject body = call.json();
        int statusId = body.optInt("status_id");
        String from = AepsRoutes.isoDate(body.optString("from_date"), "0000"), to = AepsRoutes.isoDate(body.optString("to_date"), "9999");
        JSONArray rows = new JSONArray();
        for (int i = deposits.size() - 1; i >= 0; i--) {
            JSONObject d = deposits.get(i);
            if (d.getString("status").equals("Initiated") || (statusId != 0 && !MatmRoutes.STATUS[statusId].equals(d.getString("status")))
                    || !AepsRoutes.within(d, "dateTime", from, to)) continue;
            rows.put(new JSONObject().put("transactionId", d.get("transactionId")).put("time", d.get("dateTime")).put("status", d.get("status"))
                    .put("amount", String.format(Locale.ROOT, "%.2f", d.getDouble("amount"))).put("commission", d.get("agentCommission"))
                    .put("commision", d.get("serviceCharge")).put("tds", d.get("agentTds")).put("aadhaar", d.get("accountNumber"))
                    .put("aadhaarNo", d.get("beneficiaryName")).put("rrn", d.get("rrn"))
                    .put("vendorMsg", d.getString("status").equals("Pending") ? "Awaiting credit by the bank" : "Credited by ICICI Bank"));
        }
        return ok("Cash deposit report", rows);
    }

    static JSONObject ids(JSONObject d) throws JSONException {
        return new JSONObject().put("transaction_id", d.get("transactionId")).put("vendor_transaction_id", d.get("referenceNumber"))
                .put("cd_pk_id", d.get("cd_pk_id"));
    }

    JSONObject begun(JSONObject body) throws JSONException {
        for (JSONObject d : deposits) if (d.getString("cd_pk_id").equals(body.optString("cd_pk_id"))) return d;
        return null;
    }

    /** A deposit made (not only begun) with this id, or null. */
    JSONObject made(String transactionId) throws JSONException {
        for (JSONObject d : deposits) if (d.getString("transactionId").equals(transactionId) && !d.getString("status").equals("Initiated")) return d;
        return null;
    }

    /** A cash deposit route: the agent's token and the service (29) are needed. */
    void route(String path, StandInServer.Route route) {
        server.on(path, call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            if (!server.accounts.isGranted(SERVICE)) return fail("Cash deposit service is not purchased");
            return route.handle(call);
        });
    }

    /** Answers the cash deposit calls of a shared path; route's null (a call not about cash deposits) goes on to the route before. */
    void shared(String path, MatmRoutes.SharedRoute route) {
        StandInServer.Route before = server.route(path);
        server.on(path, call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            Reply reply = server.accounts.isGranted(SERVICE) ? route.handle(call, before) : null;
            return reply != null ? reply : before != null ? before.handle(call) : fail("Cash deposit service is not purchased");
        });
    }
}
