package in.lorvitor.app.insurance;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.post;
import static in.lorvitor.app.Screens.shows;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.tapDialog;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.type;
import static in.lorvitor.app.Screens.waitFor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;


import java.util.function.UnaryOperator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import app.network.NetworkUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import stub.server.StandInServer;

/** What only the insurance tests need beside the shared Screens: the home cards, the vector policy form, earlier policies. */
final class InsuranceScreens {
    static final String CUSTOMER = "9812300011";

    private InsuranceScreens() {
    }

    /** The screen the home card named card opens, for a signed-in agent who bought service (granted on the stand-in, as only a test may). */
    static Activity card(StandInServer server, String service, int id, int card) {
        Screens.signedIn(server);
        server.accounts.grant(service);
        start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> NetworkUtils.hasServiceAccess(app(), id));
        Activity home = start(new Intent(app(), DashboardNewActivity.class));
        String name = text(card);
        waitFor(() -> shows(home, name));
        find(home.getWindow().getDecorView(), name, true).performClick();
        return next(home);
    }

    /** The vector policy form of CUSTOMER, found by mobile number from the vector insurance card. */
    static Activity vectorForm(StandInServer server) {
        Activity host = card(server, "INSURANCE", 34, R.string.vector_insurance);
        type(host, R.id.m_edt_mobile, CUSTOMER);
        tap(host, R.id.btnMobileNxt);
        return next(host);
    }

    /** Fills the form as the customer answers, up to the nominee's name (relationship and declarations left). */
    static void fill(Activity form) {
        tap(form, R.id.et_vector_salutation);
        tapDialog(text(R.string.Mr));
        type(form, R.id.et_vector_first_name, "Suresh");
        type(form, R.id.et_vector_last_name, "Patil");
        tap(form, R.id.et_vector_gender);
        tapDialog(text(R.string.male));
        type(form, R.id.et_vector_dob, "15 Jan 1990");
        type(form, R.id.et_vector_email, "suresh@mail.example");
        tap(form, R.id.et_vector_occupation);
        tapDialog("Farmer");
        type(form, R.id.et_vector_communication_address, "4 Station Road, Pune");
        type(form, R.id.et_vector_permanent_address, "4 Station Road, Pune");
        type(form, R.id.et_vector_pin_code, "411001");
        waitFor(() -> shows(form, "Pune City"));
        tap(form, R.id.et_vector_locality);
        tapDialog("Camp");
        type(form, R.id.et_vector_nominee_name, "Meera Patil");
    }

    /** A vector policy issued earlier to mobile (as another session would have), with the keys the app sends; its transaction id. */
    static String issued(StandInServer server, String mobile, String first) throws Exception {
        JSONObject ids = new JSONObject(post(server, "/api/generate-otp", new JSONObject().put("request_data", mobile).toString()))
                .getJSONObject("data").getJSONObject("detail");
        post(server, "/api/verify-otp", new JSONObject().put("mobile", mobile).put("otp", server.insurance.otpSentTo(mobile))
                .put("request_id", ids.get("requestId")).put("reference_number", ids.get("referenceNumber")).put("session_id", ids.get("sessionId")).toString());
        JSONArray proposal = new JSONArray(new String[]{"Salaried", "PNQ", "Mr", "01/02/1985", first, "Kale", "", "Camp", "Pune", "Pune", "Asha",
                "Mother", "411001", "Male", "MH", mobile, "PUNE", "IN"});
        post(server, "/api/generate-policy", new JSONObject().put("proposal", proposal).toString());
        return server.insurance.policies.get(server.insurance.policies.size() - 1).getString("transactionId");
    }

    /**
     * The form filled and declared (nominee relationship), Generate Policy tapped and the OTP the answer makes of the one
     * the customer got (server's) entered on the OTP dialog; the dialog.
     */
    static Dialog verify(StandInServer server, Activity form, int relationship, UnaryOperator<String> answer) {
        fill(form);
        declare(form, relationship);
        tap(form, R.id.btnGeneratePolicy);
        Dialog[] otp = new Dialog[1];
        waitFor(() -> (otp[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.pin_view_mobile_pin) != null)
                .findFirst().orElse(null)) != null);
        ((EditText) otp[0].findViewById(R.id.pin_view_mobile_pin)).setText(answer.apply(server.insurance.otpSentTo(CUSTOMER)));
        otp[0].findViewById(R.id.btn_verify_mobile_otp).performClick();
        return otp[0];
    }

    /** The Micro FD customer details form filled, the date of birth picked (15 Jan of year). */
    static void customer(Activity host, int year) {
        type(host, R.id.dth_new_reg_edt_first_name, "Suresh");
        type(host, R.id.dth_new_reg_edt_name, "Patil");
        type(host, R.id.dth_new_reg_edt_mobile, CUSTOMER);
        type(host, R.id.dth_new_reg_edt_email, "suresh@mail.example");
        tap(host, R.id.details_edt_dob);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ((EditText) host.findViewById(R.id.details_edt_dob)).length() > 0);
    }

    /** The nominee's relationship picked and the declarations made (no pre-existing disease, both terms accepted). */
    static void declare(Activity form, int relationship) {
        tap(form, R.id.et_vector_nominee_relationship);
        tapDialog(text(relationship));
        tap(form, R.id.rb_vector_pre_existing_no);
        tap(form, R.id.cb_vector_terms);
        tap(form, R.id.cb_vector_member_terms);
    }
}
