package in.lorvitor.app.cashdep;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.post;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.tapDialog;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.type;
import static in.lorvitor.app.Screens.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import app.network.NetworkUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import stub.server.StandInServer;

/** What only the cash deposit tests need beside the shared Screens: the host (through a notification), the form, earlier deposits. */
final class CashDepositScreens {
    static final String MOBILE = "9812340000";
    /** Meena Sharma's account; LATE's branch credits deposits later. */
    static final String ACCOUNT = "000401234567", LATE = "000409998887";

    private CashDepositScreens() {
    }

    /**
     * The cash deposit host as the link of a notification about it opens it (the home builds no card 29), for an agent
     * who bought the service (granted on the stand-in, as only a test may).
     */
    static Activity host(StandInServer server) {
        Screens.signedIn(server);
        server.accounts.grant("CASH_DEPOSIT");
        server.accounts.notifications.add(0, new String[]{"Cash deposit", "Deposit cash into any ICICI Bank account.", "false", "InApp", "29"});
        Activity home = start(DashboardNewActivity.class);
        String unread = String.valueOf(server.accounts.notifications.stream().filter(n -> n[2].equals("false")).count());
        waitFor(() -> NetworkUtils.hasServiceAccess(app(), 29)
                && unread.equals(((TextView) home.findViewById(R.id.tvCustomToolbarNotificationCount)).getText().toString()));
        tap(home, R.id.ivCustomToolbarNotification);
        Activity notifications = next(home);
        tap(notifications, "Cash deposit");
        tapDialog("Deposit cash into any ICICI Bank account.", text(R.string.Open));
        return next(notifications);
    }

    /** The form filled and Get OTP tapped; the OTP sheet once it shows. */
    static Dialog otpSheet(Activity host, String account, String amount) {
        type(host, R.id.edt_cash_deposit_account_number, account);
        type(host, R.id.edt_cash_deposit_mobile, MOBILE);
        type(host, R.id.edt_cash_deposit_amount, amount);
        tap(host, R.id.btnGetOTP);
        Dialog[] sheet = new Dialog[1];
        waitFor(() -> (sheet[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.txt_otp_mobile) != null)
                .findFirst().orElse(null)) != null);
        return sheet[0];
    }

    /** The OTP typed on the sheet and button (Verify or Deposit) tapped. */
    static void enter(Dialog sheet, String otp, int button) {
        ((android.widget.EditText) sheet.findViewById(R.id.pin_view_mobile_pin)).setText(otp);
        tap(sheet.getWindow().getDecorView(), text(button));
    }

    /** A deposit made on this stand-in earlier (as another session would have): its transaction id. */
    static String deposited(StandInServer server, String account, int amount) throws Exception {
        JSONObject ids = new JSONObject(post(server, "/api/send-otp", new JSONObject().put("mobile", MOBILE)
                .put("account_number", account).put("amount", amount).toString())).getJSONObject("data");
        ids.put("otp", server.cashDeposit.otpSentTo(MOBILE));
        post(server, "/api/verify-otp", ids.toString());
        post(server, "/api/cash-deposit", ids.toString());
        return ids.getString("transaction_id");
    }
}
