package in.lorvitor.app.aeps;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.dialogTexts;
import static in.lorvitor.app.Screens.type;
import static in.lorvitor.app.Screens.waitFor;
import static in.lorvitor.app.aeps.AepsScreens.AADHAAR;
import static in.lorvitor.app.aeps.AepsScreens.aeps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.aeps.main.AepsMainFragment;
import in.lorvitor.app.Screens;
import in.lorvitor.app.aeps.R;
import stub.server.StandInServer;

/** The checks of the AEPS form (AepsMainFragment), in their order: Aadhaar, mobile, amount, bank, consent. */
@RunWith(RobolectricTestRunner.class)
public class AepsRulesTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** Taps Next (a second after the last tap, as the button ignores quicker ones) and gives the error shown. */
    private static CharSequence next(Activity aeps, int layout) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        aeps.findViewById(R.id.aepsBtnNext).performClick();
        ShadowLooper.idleMainLooper();
        return ((TextInputLayout) aeps.findViewById(layout)).getError();
    }

    private static String text(int id) {
        return app().getString(id);
    }

    @Test
    public void formChecksStopAtTheFirstMistakeWithItsMessage() {
        Activity aeps = aeps(server, in.lorvitor.app.R.string.Adhar_withdraw);
        AepsMainFragment form = (AepsMainFragment) ((AppCompatActivity) aeps).getSupportFragmentManager()
                .findFragmentById(R.id.aeps_container);
        waitFor(() -> !form.userDetails.isEmpty() && !form.channelList.isEmpty());

        type(aeps, R.id.aepsEdtAadhaar, "234567890125");
        assertEquals("2345-6789-0125", form.aadhaarEdit.getText().toString());
        assertEquals(text(R.string.aadhaarError), next(aeps, R.id.aepsEdtLytAadhaar));

        type(aeps, R.id.aepsEdtAadhaar, AADHAAR);
        type(aeps, R.id.aepsEdtContact, "5876543210");
        assertEquals(text(R.string.mobileError), next(aeps, R.id.aepsEdtLytContact));
        type(aeps, R.id.aepsEdtContact, "98765");
        assertEquals(text(R.string.mobileError), next(aeps, R.id.aepsEdtLytContact));

        type(aeps, R.id.aepsEdtContact, "9876501234");
        assertEquals(text(R.string.amountError), next(aeps, R.id.aepsEdtLytAmount));
        type(aeps, R.id.aepsEdtAmount, "99");
        assertEquals(text(R.string.amountMinError), next(aeps, R.id.aepsEdtLytAmount));
        type(aeps, R.id.aepsEdtAmount, "10001");
        assertEquals(text(R.string.amountMaxError), next(aeps, R.id.aepsEdtLytAmount));

        type(aeps, R.id.aepsEdtAmount, "10000");
        assertNull(((TextInputLayout) aeps.findViewById(R.id.aepsEdtLytAmount)).getError());
        assertEquals(text(R.string.spinnerError), next(aeps, R.id.aepsEdtLytBank));

        AepsMainFragment.onBankSelected("1", "State Bank");
        next(aeps, R.id.aepsEdtLytBank);
        dialogTexts(text(R.string.consentError));
        ShadowDialog.getLatestDialog().dismiss();

        ((CheckBox) aeps.findViewById(R.id.checkbox)).setChecked(true);
        next(aeps, R.id.aepsEdtLytBank);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                text(R.string.aeps_proceed)) != null);
        assertTrue(server.aeps.transactions.isEmpty());
    }
}
