package in.lorvitor.app.aadhaarpay;

import static in.lorvitor.app.Screens.dialogTexts;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.tapDialog;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.type;
import static in.lorvitor.app.Screens.waitFor;
import static in.lorvitor.app.aadhaarpay.AadhaarPayScreens.AADHAAR;
import static in.lorvitor.app.aadhaarpay.AadhaarPayScreens.card;
import static in.lorvitor.app.aadhaarpay.AadhaarPayScreens.fingerprint;
import static in.lorvitor.app.aadhaarpay.AadhaarPayScreens.home;
import static in.lorvitor.app.aadhaarpay.AadhaarPayScreens.pickScanner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.EkycOtpBottomSheet;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.EkycActivity;
import in.lorvitor.app.activity.EkycScannerTypeActivity;
import in.lorvitor.app.landelix.activity.LandeLixActivity;
import stub.server.StandInServer;

/** Jobs D1-D6, each from the home's Aadhaar Pay card after the test granted Aadhaar Pay on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AadhaarPayJobsTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void d1EkycOpensAadhaarPay() {
        Activity home = home(server, "Pending");
        Activity ekyc = card(home);
        assertEquals(EkycActivity.class, ekyc.getClass());
        type(ekyc, R.id.ekyc_aadhaar, AADHAAR);
        ((CheckBox) ekyc.findViewById(R.id.ekyc_consent)).setChecked(true);
        tap(ekyc, R.id.ekyc_next);
        EkycOtpBottomSheet[] sheet = new EkycOtpBottomSheet[1];
        waitFor(() -> (sheet[0] = (EkycOtpBottomSheet) ((AppCompatActivity) ekyc).getSupportFragmentManager()
                .findFragmentByTag("EkycActivity")) != null && sheet[0].getView() != null);
        sheet[0].pinInput.setText(server.aadhaarPay.lastOtp);
        sheet[0].verifyButton.performClick();
        Activity scanner = next(ekyc);
        assertEquals(EkycScannerTypeActivity.class, scanner.getClass());
        assertTrue(ekyc.isFinishing());
        pickScanner();
        fingerprint(scanner, 1);
        dialogTexts("Aadhaar Pay eKYC done");
        assertEquals("Done", server.accounts.aadhaarPayKyc);
        tapDialog(text(R.string.Okay));
        assertTrue(scanner.isFinishing());
        assertEquals(LandeLixActivity.class, card(home).getClass());
    }
}
