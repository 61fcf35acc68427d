package in.lorvitor.app.helpprofile;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.helpprofile.HelpProfileScreens.*;
import static in.lorvitor.app.helpprofile.ProfileTest.enterOtp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import in.lorvitor.app.R;
import stub.server.Accounts;
import stub.server.StandInServer;

/** The profile's checks: new mobile number and e-mail, a wrong OTP, the business PAN and GST number. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    private static String error(Activity screen, int field) {
        CharSequence error = ((EditText) screen.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void aNewMobileNumberMustBeAnotherFreeNumberAndItsOtpRight() {
        Activity profile = fromMenu(server, R.string.start_menu_profile);
        waitFor(() -> shows(profile, Accounts.USER_ID));
        tap(profile, R.id.btPersonalDetailsMobileNoEdit);
        tap(profile, R.id.btPersonalDetailsMobileNoSave);
        assertEquals(text(R.string.New_mobile_number_different_than_current_mobile), error(profile, R.id.etPersonalDetailsMobileNo));
        type(profile, R.id.etPersonalDetailsMobileNo, "98765");
        tap(profile, R.id.btPersonalDetailsMobileNoSave);
        assertEquals(text(R.string.mobileError), error(profile, R.id.etPersonalDetailsMobileNo));
        type(profile, R.id.etPersonalDetailsMobileNo, "9000000001");
        tap(profile, R.id.btPersonalDetailsMobileNoSave);
        waitFor(() -> text(R.string.mobile_number_is_already_registered).equals(ShadowToast.getTextOfLatestToast()));

        type(profile, R.id.etPersonalDetailsMobileNo, ProfileTest.NEW_MOBILE);
        tap(profile, R.id.btPersonalDetailsMobileNoSave);
        View sheet = enterOtp(server, "MobileChangeOTP", Accounts.USER_ID, false);
        waitFor(() -> find(sheet, text(R.string.Verify)) != null);
        assertEquals(Accounts.USER_ID, server.accounts.mobile);
        assertTrue(server.helpProfile.otps.containsKey("MobileChangeOTP/" + Accounts.USER_ID));
    }

    @Test
    public void aNewEmailMustDifferFromTheCurrentOne() {
        Activity profile = fromMenu(server, R.string.start_menu_profile);
        waitFor(() -> shows(profile, "asha.verma@shop.exam"));
        tap(profile, R.id.btPersonalDetailsEmailEdit);
        tap(profile, R.id.btPersonalDetailsEmailSave);
        assertEquals(text(R.string.new_email_id_different_with_current), error(profile, R.id.etPersonalDetailsEmail));
        assertTrue(server.helpProfile.otps.isEmpty());
    }

    @Test
    public void theBusinessPanMustBeValidAndFreeAndTheGstNumberOfThatPan() {
        Activity profile = fromMenu(server, R.string.start_menu_profile);
        tap(profile, text(R.string.profile_tab_business));
        waitFor(() -> shows(profile, "LV1001"));
        tap(profile, R.id.btBusinessDetailsBusinessPanEdit);
        type(profile, R.id.etBusinessDetailsBusinessPan, "9876543210");
        tap(profile, R.id.btBusinessDetailsBusinessPanSave);
        waitFor(() -> text(R.string.business_pan_valid_msg).equals(error(profile, R.id.etBusinessDetailsBusinessPan)));
        type(profile, R.id.etBusinessDetailsBusinessPan, "BBBPK5678L");
        tap(profile, R.id.btBusinessDetailsBusinessPanSave);
        waitFor(() -> text(R.string.pan_already_registered_msg).equals(error(profile, R.id.etBusinessDetailsBusinessPan)));
        assertEquals("ABCPV1234D", ProfileTest.stored("business_pan"));

        tap(profile, R.id.btBusinessDetailsGstNoEdit);
        type(profile, R.id.etBusinessDetailsGstNo, "27AAACL4321K1Z");
        tap(profile, R.id.btBusinessDetailsGstNoSave);
        assertEquals(text(R.string.valid_gst_number_msg), error(profile, R.id.etBusinessDetailsGstNo));
        type(profile, R.id.etBusinessDetailsGstNo, "27AAACL4321K1Z5");
        tap(profile, R.id.btBusinessDetailsGstNoSave);
        dialogTexts("The GST number is not of the business PAN");
        assertEquals("", server.helpProfile.profile.optString("gstNumber"));
    }
}
