/* Part of the stand-in backend (see StandInServer): the state all parts share. One seeded agent (user id
 * 9876543210, password Agent@123, login PIN 123456), the tokens handed out at login, its wallet with the journal of
 * every debit and credit the routes made (book()) and the paid services it may use. Every paid service answers "not
 * purchased" until a test or a try calls grant() on this object; nothing over HTTP can grant one. */
package stub.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Accounts {
    public static final String USER_ID = "9876543210";
    public static final String PASSWORD = "Agent@123";
    public static final String PIN = "123456";

    public final String name = "Asha Verma";
    /** The agent's mobile number: its user id at sign-in (USER_ID until the agent changes it) and where its OTPs go. */
    public String mobile = USER_ID;
    public String email = "asha.verma@shop.example";
    public final String businessName = "Asha Mobile Centre";
    public final String businessAddress = "12 Market Road, Pune";
    /** The password and login PIN the agent signs in with now (PASSWORD and PIN until it resets them). */
    public String password = PASSWORD, pin = PIN;
    /** The wallet balance in rupees. */
    public double balance = 12500.50;
    /** The wallet's journal, oldest first: each debit and credit book() made. */
    public final List<JSONObject> journal = new ArrayList<>();

    /** The paid services by the id the home cards use, and their names. */
    public static final Map<Integer, String> SERVICES = new LinkedHashMap<>();
    static {
        String[] names = {"1", "DMT", "6", "BBPS", "7", "AEPS", "9", "MOBILE_RECHARGE", "11", "DTH_RECHARGE",
                "16", "SERVICES", "19", "MATM", "23", "PAYMENT_ACCEPTANCE", "24", "PAN_CARD", "25", "SURAKSHA_KHATA",
                "27", "CASH_COLLECTION", "28", "AADHAAR_PAY", "29", "CASH_DEPOSIT", "30", "PAYOUT", "31", "PREPAID_CARD", "32", "BANK_ACCOUNT",
                "33", "AMAZON", "34", "INSURANCE", "35", "AYUSHMAN_BHARAT", "36", "LIC", "37", "CREDIT_CARD",
                "38", "WALLET_TOPUP", "39", "OTT", "40", "ONLINE_SELLER", "43", "MEDIBUDDY", "201", "KHATA"};
        for (int i = 0; i < names.length; i += 2) SERVICES.put(Integer.valueOf(names[i]), names[i + 1]);
    }

    /** The agent's eKYC status per channel ("1" payment acceptance / QR, "2" AEPS): "Done" or "Pending". */
    public final Map<String, String> channelKyc = new LinkedHashMap<>();
    /** Whether the agent's KYC is complete (the profile's kycComplete). */
    public boolean kycComplete = true;
    /** The Aadhaar Pay eKYC action: "Done" or "Pending". */
    public String aadhaarPayKyc = "Pending";
    /** The agent's notifications: title, message, read ("true"/"false"). */
    public final List<String[]> notifications = new ArrayList<>();
    /** The last one-time passwords sent for login and for verifying a device, or null. */
    public String loginOtp;
    public String deviceOtp;

    {
        channelKyc.put("1", "Pending");
        channelKyc.put("2", "Pending");
        notifications.add(new String[]{"Welcome", "Your agent account is active.", "false"});
        notifications.add(new String[]{"New service", "Cash collection is now available.", "false"});
    }

    private final Set<Integer> granted = new LinkedHashSet<>();
    private final Set<String> tokens = new LinkedHashSet<>();
    /** The random key (x-data-enc-cred) that PIN verification hands out. */
    public final String random = UUID.randomUUID().toString().replace("-", "");

    /** Lets the agent use a paid service, by its name (e.g. "AEPS") or its id ("7"). Tests and tries only. */
    public void grant(String service) {
        for (Map.Entry<Integer, String> e : SERVICES.entrySet()) {
            if (e.getValue().equalsIgnoreCase(service) || String.valueOf(e.getKey()).equals(service)) {
                granted.add(e.getKey());
                return;
            }
        }
        throw new IllegalArgumentException("No such service: " + service);
    }

    public boolean isGranted(int serviceId) {
        return granted.contains(serviceId);
    }

    /**
     * Debits (change below 0) or credits the wallet and journals it: the service and its code, the transaction id, the
     * time (yyyy-MM-dd HH:mm:ss), the service's volume (0 for a refund), the agent's income, a remark and the balance after.
     */
    public void book(String service, String code, Object id, double change, double volume, double income, String remark) throws JSONException {
        balance += change;
        journal.add(new JSONObject().put("service", service).put("code", code).put("id", id).put("time", DmtRoutes.now())
                .put("amount", volume).put("debit", Math.max(0, -change)).put("credit", Math.max(0, change)).put("income", income)
                .put("remark", remark).put("balance", balance));
    }

    /** Whether the user id names the seeded agent: its mobile number or its e-mail. */
    public boolean named(String userId) {
        return mobile.equals(userId) || email.equalsIgnoreCase(userId);
    }

    /** The password, or the last one-time password sent, of the seeded agent. */
    public boolean checkPassword(String userId, String password) {
        return named(userId) && (this.password.equals(password) || password.equals(loginOtp));
    }

    /** A new access token for the agent. */
    public String issueToken() {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return token;
    }

    public boolean isToken(String token) {
        return tokens.contains(token);
    }

    /** Whether the call carries a token this server handed out. */
    public boolean authorized(Call call) {
        return isToken(call.bearer());
    }
}
