package in.lorvitor.app.helpprofile;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.helpprofile.HelpProfileScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.db.AppDatabaseHelper;
import app.ui.OtpFormFragment;
import app.util.SessionManager;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.LoginScreen;
import in.lorvitor.app.activity.VerifyPinScreen;
import in.lorvitor.app.ui.PinView;
import stub.server.Accounts;
import stub.server.StandInServer;

/** U6 the personal profile: a new mobile number (OTP, then a new sign-in), a new e-mail (OTP), a new photo; U7 the business profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    static final String NEW_MOBILE = "9123400000";
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** Types the OTP last sent for purpose to target (or, not right, another one) into the OTP sheet shown and taps Verify; the sheet. */
    static View enterOtp(StandInServer server, String purpose, String target, boolean right) {
        waitFor(() -> server.helpProfile.otps.containsKey(purpose + "/" + target) && ShadowDialog.getLatestDialog() != null
                && view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), PinView.class) != null);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String otp = server.helpProfile.otps.get(purpose + "/" + target);
        view(sheet, PinView.class).setText(right ? otp : String.format("%06d", (Integer.parseInt(otp) + 1) % 1000000));
        tap(sheet, text(R.string.Verify));
        return sheet;
    }

    /** The value of a column of the stored profile row (UserMaster). */
    static String stored(String column) {
        try (Cursor row = new AppDatabaseHelper(app()).getReadableDatabase().query("UserMaster", new String[]{column}, null, null, null, null, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    @Test
    public void aNewMobileNumberIsVerifiedByOtpAndSignsInNext() {
        Activity profile = fromMenu(server, R.string.start_menu_profile);
        waitFor(() -> shows(profile, Accounts.USER_ID) && shows(profile, "Asha"));
        tap(profile, R.id.btPersonalDetailsMobileNoEdit);
        type(profile, R.id.etPersonalDetailsMobileNo, NEW_MOBILE);
        tap(profile, R.id.btPersonalDetailsMobileNoSave);
        enterOtp(server, "MobileChangeOTP", Accounts.USER_ID, true);

        Intent login = nextIntent(profile);
        assertEquals(LoginScreen.class.getName(), login.getComponent().getClassName());
        assertEquals(NEW_MOBILE, server.accounts.mobile);
        assertEquals(0, new AppDatabaseHelper(app()).getRecordCount("UserMaster"));

        Activity signIn = start(login);
        ((EditText) signIn.findViewById(R.id.etLoginUserId)).setText(NEW_MOBILE);
        ((EditText) signIn.findViewById(R.id.etLoginPassword)).setText(Accounts.PASSWORD);
        tap(signIn, signIn.getString(R.string.Login));
        waitFor(() -> server.accounts.deviceOtp != null);
        OtpFormFragment form = (OtpFormFragment) ((AppCompatActivity) signIn).getSupportFragmentManager().findFragmentByTag(OtpFormFragment.TAG);
        form.pinView.setText(server.accounts.deviceOtp);
        form.verifyButton.performClick();
        assertEquals(VerifyPinScreen.class.getName(), nextIntent(signIn).getComponent().getClassName());
        assertEquals(NEW_MOBILE, SessionManager.getUserId());
    }

    @Test
    public void aNewPhotoAndANewEmailAreSaved() {
        Activity profile = fromMenu(server, R.string.start_menu_profile);
        waitFor(() -> shows(profile, "asha.verma@shop.exam"));
        tap(profile, R.id.ivProfilePhotoUpload);
        pickPicture(profile);
        tap(profile, text(R.string.update_profile_pic));
        dialogTexts("Profile picture updated");
        assertEquals("/documents/1", server.helpProfile.profile.optString("imagePath"));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(profile).clearNextStartedActivities();

        tap(profile, R.id.btPersonalDetailsEmailEdit);
        type(profile, R.id.etPersonalDetailsEmail, "asha.new@shop.example");
        tap(profile, R.id.btPersonalDetailsEmailSave);
        enterOtp(server, "EmailChangeOTP", "asha.verma@shop.example", true);
        assertEquals(LoginScreen.class.getName(), nextIntent(profile).getComponent().getClassName());
        assertEquals("asha.new@shop.example", server.accounts.email);
    }

    @Test
    public void aProfileWithoutADateOfBirthStillShowsItsDetails() {
        server.helpProfile.profile.remove("dateOfBirth");
        Activity profile = fromMenu(server, R.string.start_menu_profile);
        waitFor(() -> shows(profile, "12 Market Road") && shows(profile, "asha.verma@shop.exam"));
    }

    @Test
    public void aProfileWithoutAnEmailStillShowsItsDetails() throws Exception {
        server.helpProfile.profile.put("email", org.json.JSONObject.NULL);
        Activity profile = fromMenu(server, R.string.start_menu_profile);
        waitFor(() -> shows(profile, "12 Market Road") && shows(profile, Accounts.USER_ID));
    }

    @Test
    public void theBusinessPanGstNumberAndLogoAreSaved() throws Exception {
        Activity profile = fromMenu(server, R.string.start_menu_profile);
        tap(profile, text(R.string.profile_tab_business));
        waitFor(() -> shows(profile, "LV1001"));
        tap(profile, R.id.btBusinessDetailsBusinessPanEdit);
        type(profile, R.id.etBusinessDetailsBusinessPan, "AAACL4321K");
        tap(profile, R.id.btBusinessDetailsBusinessPanSave);
        dialogTexts("Business PAN AAACL4321K saved");
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("AAACL4321K", stored("business_pan"));

        tap(profile, R.id.btBusinessDetailsGstNoEdit);
        type(profile, R.id.etBusinessDetailsGstNo, "27AAACL4321K1Z5");
        tap(profile, R.id.btBusinessDetailsGstNoSave);
        dialogTexts("GST number 27AAACL4321K1Z5 saved");
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("27AAACL4321K1Z5", stored("business_gst_no"));
        assertEquals("27AAACL4321K1Z5", server.helpProfile.profile.optString("gstNumber"));

        tap(profile, R.id.ivBusinessDetailsUploadLogo);
        String logo = pickPicture(profile);
        tap(profile, text(R.string.profile_logo_upload));
        dialogTexts("Logo saved");
        assertArrayEquals(Files.readAllBytes(new File(logo).toPath()), server.helpProfile.documents.get(server.helpProfile.businessDocuments.get("logo")));
        assertEquals(logo, stored("Logo"));
        assertTrue(!profile.findViewById(R.id.btBusinessDetailsGstNoSave).isShown());
    }
}
