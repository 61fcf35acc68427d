package in.lorvitor.app.saving;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.pickDate;
import static in.lorvitor.app.Screens.post;
import static in.lorvitor.app.Screens.shows;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.type;
import static in.lorvitor.app.Screens.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;

import app.ui.AccountFragment;

import core.service.access.check.util.NetworkUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import stub.server.StandInServer;

/** What only the saving-account tests need beside the shared Screens: the home card and the consent slides. */
final class SavingScreens {
    private SavingScreens() {
    }

    /** The screen of the host's tab named tab. */
    static Fragment tab(Activity dashboard, int tab) {
        tap(dashboard, text(tab));
        FragmentManager screens = ((AppCompatActivity) dashboard).getSupportFragmentManager();
        waitFor(() -> screens.findFragmentById(R.id.service_host_container) != null
                && screens.findFragmentById(R.id.service_host_container).getView() != null);
        return screens.findFragmentById(R.id.service_host_container);
    }

    /** Chooses the entry showing text in a pop-up list, once it lists it. */
    static void choose(ListPopupWindow popup, String text) {
        ListAdapter entries = popup.getListView().getAdapter();
        for (int i = 0; i < entries.getCount(); i++) {
            View row = entries.getView(i, null, popup.getListView());
            if (((TextView) row.findViewById(R.id.tvPincode)).getText().toString().equals(text)) {
                row.findViewById(R.id.tvPincode).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(text + " not offered");
    }

    /**
     * Fills the customer's part of the form. Five digits of the pin code look up its areas; the sixth shows the
     * pop-up of that pin's areas, where the area is chosen.
     */
    static void customer(Activity activity, AccountFragment form, String mobile, String pan) {
        type(activity, R.id.etSaveAccountHomeCustFirstName, "Kiran");
        type(activity, R.id.etSaveAccountHomeCustLastName, "Patil");
        pickDate(activity, R.id.etSaveAccountHomeCustDob, LocalDate.of(1990, 1, 5));
        type(activity, R.id.etSaveAccountHomePinCode, "41100");
        waitFor(() -> !form.nomineeList.isEmpty());
        type(activity, R.id.etSaveAccountHomePinCode, "411001");
        choose(form.nomineePincodePopup, "411001");
        type(activity, R.id.etSaveAccountHomeCustEmail, "kiran@mail.example");
        type(activity, R.id.etSaveAccountHomeCustMobile, mobile);
        type(activity, R.id.etSaveAccountHomeCustPan, pan);
    }

    /** Enters otp on the OTP sheet shown last and taps Verify; the sheet's dialog. */
    static Dialog otp(String otp) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pin_view_mobile_pin) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.pin_view_mobile_pin)).setText(otp);
        sheet.findViewById(R.id.btn_verify_mobile_otp).performClick();
        ShadowLooper.idleMainLooper();
        return sheet;
    }

    /** An account opened earlier on this stand-in for the customer of mobile and pan (as another session would have); its transaction id. */
    static String earlierAccount(StandInServer server, String mobile, String pan) throws Exception {
        post(server, "/api/otp", mobile);
        post(server, "/api/otp", new JSONObject().put("mobile", mobile).put("mobile_otp", server.saving.otpSentTo(mobile)).toString());
        JSONObject answer = new JSONObject(post(server, "/api/saving-account-otp", new JSONObject().put("first_name", "Ravi")
                .put("last_name", "Joshi").put("mobile_number", mobile).put("pan_number", pan).put("pin_code", "411005")
                .put("pin_code_id", "102").toString()));
        return answer.getJSONObject("data").getString("transaction_id");
    }

    /** The page at url, as the web view would get it. */
    static String page(String url) {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The consent slides as the home's Bank of Maharashtra card opens them for an agent who bought the service. */
    static Activity slides(StandInServer server) {
        Screens.signedIn(server);
        server.accounts.grant("BANK_ACCOUNT");
        start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> NetworkUtils.hasServiceAccess(app(), 32));
        Activity home = start(new Intent(app(), DashboardNewActivity.class));
        tap(home, text(R.string.BOM));
        return next(next(home));
    }

    /** The saving-account host after the slides were read to the end and their terms accepted. */
    static Activity dashboard(StandInServer server) {
        Activity slides = slides(server);
        for (int i = 1; i < 15; i++) tap(slides, R.id.ivSavingAccountRightArrowSlider);
        tap(slides, R.id.cbSavingAccountSlider);
        tap(slides, R.id.btSaveAccountAccept);
        Activity dashboard = next(slides);
        waitFor(() -> shows(dashboard, text(R.string.saving_tab_partner_banks)));
        return dashboard;
    }
}
