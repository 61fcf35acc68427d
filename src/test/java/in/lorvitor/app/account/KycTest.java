package in.lorvitor.app.account;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.account.AccountScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import androidx.fragment.app.FragmentActivity;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

import app.ui.AddressFragment;
import app.ui.BusinessDetailsFragment;
import app.ui.CameraFragment;
import in.lorvitor.app.R;
import stub.server.Accounts;
import stub.server.StandInServer;

/** A6 the KYC step by step (from a home card's KYC gate and the menu's KYC Status): personal and business details, then documents and the video. */
@RunWith(RobolectricTestRunner.class)
public class KycTest {
    private final StandInServer server = StandInServer.start();

    @Before
    public void kycPending() {
        server.account.kyc.put(Accounts.USER_ID, new LinkedHashSet<>());
        phoneAt(18.5308, 73.8475);
    }

    @After
    public void stop() {
        server.stop();
    }

    static <T> T step(Activity kyc, Class<T> type) {
        Object[] step = new Object[1];
        waitFor(() -> type.isInstance(step[0] = ((FragmentActivity) kyc).getSupportFragmentManager().findFragmentById(R.id.container_body)));
        return type.cast(step[0]);
    }

    /** Fills the business details (PAN ABCPV1234D, the GST number gst) and waits for both checks to pass. */
    static void fillBusiness(Activity kyc, BusinessDetailsFragment form, String gst) {
        type(kyc, R.id.business_details_edt_business_name, "Asha Mobile Centre");
        type(kyc, R.id.business_details_edt_address, "12 Market Road");
        type(kyc, R.id.business_details_edt_pin_code, "411001");
        pickFromPopup(() -> form.pincodePopup, "411001");
        type(kyc, R.id.business_details_edt_pan, "ABCPV1234D");
        leave(form.panInput);
        type(kyc, R.id.business_details_edt_gst, gst);
        leave(form.gstInput);
        tap(kyc, R.id.business_details_edt_bank);
        chooseBank(kyc, "Punjab Bank");
        type(kyc, R.id.business_details_edt_account_holder_name, "Asha Verma");
        type(kyc, R.id.business_details_edt_account_number, "987654321012");
        waitFor(() -> form.panValid && form.gstAvailable);
    }

    @Test
    public void personalThenBusinessDetails() {
        Activity kyc = fromCard(server);
        AddressFragment personal = step(kyc, AddressFragment.class);
        type(kyc, R.id.details_edt_first_name, "Asha");
        type(kyc, R.id.details_edt_last_name, "Verma");
        tap(kyc, R.id.details_edt_dob);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(1990, 3, 12);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        type(kyc, R.id.details_edt_email, server.accounts.email);
        leave(personal.emailEdt);
        type(kyc, R.id.details_edt_pan_no, "ABCPV1234D");
        leave(personal.panNoEdt);
        type(kyc, R.id.details_edt_address_ID, "12 Market Road, Camp");
        type(kyc, R.id.details_edt_pin_code, "411005");
        pickFromPopup(() -> personal.pincodePopup, "411005");
        type(kyc, R.id.business_details_edt_business_name, "Asha Mobile Centre");
        tap(kyc, R.id.cbPersonalDetailAddress);
        tap(kyc, R.id.business_details_edt_bank);
        chooseBank(kyc, "State Bank");
        type(kyc, R.id.business_details_edt_account_number, "123456789012");
        waitFor(() -> personal.isEmailValid && personal.isBusinessPinSelected);
        tap(kyc, R.id.btn_personal_details_next);
        waitFor(() -> server.helpProfile.otps.containsKey("EmailVerifyOTP/" + server.accounts.email));
        enterOtp(R.id.pin_view_mobile_pin, server.helpProfile.otps.get("EmailVerifyOTP/" + server.accounts.email), R.id.btn_verify_mobile_otp);
        dialogTexts("Personal details saved");
        assertEquals(new LinkedHashSet<>(Arrays.asList("personal")), server.account.kyc.get(Accounts.USER_ID));

        // the next step the KYC status opens: the business details, with the PAN and GST number checked
        Activity business = next(menu(server, R.string.start_menu_kyc));
        BusinessDetailsFragment form = step(business, BusinessDetailsFragment.class);
        fillBusiness(business, form, "27ABCPV1234D1Z5");
        tap(business, R.id.btn_business_details_next);
        waitFor(() -> find(business.getWindow().getDecorView(), "PAN Card") != null);
        assertTrue(server.account.kyc.get(Accounts.USER_ID).contains("business"));
    }

    @Test
    public void documentsThenTheVideoAndTheHomeReadsTheKycAsSubmitted() throws Exception {
        server.account.kyc.get(Accounts.USER_ID).addAll(Arrays.asList("personal", "business"));
        Activity kyc = next(menu(server, R.string.start_menu_kyc));
        tap(kyc, "PAN Card");
        pickPicture(kyc);
        android.view.View tiles = kyc.findViewById(R.id.rv_kyc_documents);
        waitFor(() -> !tiles.isLayoutRequested());
        tap(kyc, R.id.btn_upload_doc_submit);
        tapDialog("Please select the document for Aadhaar Card", text(R.string.Okay));
        tap(kyc, "Aadhaar Card");
        pickPicture(kyc);
        tap(kyc, R.id.btn_upload_doc_submit);

        // the video follows: the agent reads the server's message while the front camera records
        step(kyc, app.ui.VideoKycDetailsFragment.class);
        waitFor(() -> step(kyc, app.ui.VideoKycDetailsFragment.class).videoPath != null);
        tap(kyc, R.id.cvDocument);
        ShadowActivity.IntentForResult asked = shadowOf(kyc).getNextStartedActivityForResult();
        CameraManager cameras = (CameraManager) app().getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(cameras).addCamera("1", front);
        Activity video = start(asked.intent);
        assertTrue(find(video.getWindow().getDecorView(), "My code is 3210.", false) != null);
        CameraFragment camera = (CameraFragment) ((FragmentActivity) video).getSupportFragmentManager().findFragmentById(R.id.flCamera);
        tap(video, R.id.ivRecord);
        waitFor(() -> camera.recording);
        byte[] recorded = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        Files.write(camera.videoFile.toPath(), recorded);
        tap(video, R.id.ivRecord);
        shadowOf(kyc).receiveResult(asked.intent, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());
        tap(kyc, R.id.btn_upload_doc_submit);
        tapDialog("KYC process completed successfully. Your account will be activated in 2-3 days", text(R.string.Okay));
        assertTrue(kyc.isFinishing());
        assertArrayEquals(recorded, server.account.documents.get(Accounts.USER_ID + "/4"));
        assertEquals(3, server.account.documents.size());

        menu(server, R.string.start_menu_kyc);
        dialog(text(R.string.account_activation_in_2_3_days_msg));
    }
}
