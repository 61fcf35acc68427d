package in.lorvitor.app.dmt;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.dmt.DmtScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StandInServer;

/** F1 look up a sender and pick a channel; F2 register a sender with its OTP; the mobile number rule. */
@RunWith(RobolectricTestRunner.class)
public class SenderTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aRegisteredSenderOnThePickedChannelOpensTheSendersDashboard() throws Exception {
        Activity dmt = dmt(server);
        earlierSender(server);
        lookUp(dmt, SENDER, "Partner Bank Two");
        dialog(text(R.string.Sender_not_registered));
        tapDialog(text(R.string.Sender_not_registered), text(R.string.Cancel));

        lookUp(dmt, SENDER, "Partner Bank One");
        waitFor(() -> shows(dmt, "Sita Devi"));
        assertTrue(shows(dmt, text(R.string.Remaining_limit) + " 25000.0"));
    }

    @Test
    public void anUnknownSenderIsRegisteredWithTheOtpSentToTheirPhone() throws Exception {
        Activity dmt = dmt(server);
        lookUp(dmt, SENDER, "Partner Bank One");
        tapDialog(text(R.string.Sender_not_registered), text(R.string.Register));
        Activity form = next(dmt);
        assertEquals(SENDER, ((android.widget.EditText) form.findViewById(R.id.dmtSenderEdtMobile)).getText().toString());
        type(form, R.id.dmtSenderEdtFirstName, "Sita");
        type(form, R.id.dmtSenderEdtLastName, "Devi");
        tap(form, R.id.btnRegistrationSubmit);
        waitFor(() -> ((com.google.android.material.textfield.TextInputLayout) form.findViewById(R.id.dmtSenderEdtLytAddress)).getError() != null);

        type(form, R.id.dmtSenderEdtAddress, "4 Lake Road");
        tap(form, R.id.btnRegistrationSubmit);
        android.app.Dialog otp = dialog(text(R.string.Enter_OTP_sent_to));
        ((android.widget.EditText) otp.findViewById(R.id.dmt_otp_input)).setText("000000".equals(server.dmt.otpSentTo(SENDER)) ? "111111" : "000000");
        tap(otp.getWindow().getDecorView(), text(R.string.Submit), false);
        waitFor(() -> find(otp.getWindow().getDecorView(), "Invalid OTP") != null);
        ((android.widget.EditText) otp.findViewById(R.id.dmt_otp_input)).setText(server.dmt.otpSentTo(SENDER));
        tap(otp.getWindow().getDecorView(), text(R.string.Submit), false);
        waitFor(form::isFinishing);
        JSONObject sender = server.dmt.senders.get("1/" + SENDER);
        assertTrue(sender.getBoolean("verified"));
        assertEquals("4 Lake Road", sender.getString("address"));

        lookUp(dmt, SENDER, "Partner Bank One");
        waitFor(() -> shows(dmt, "Sita Devi"));
    }

    @Test
    public void aSenderWhoseOtpWasNeverEnteredGetsANewOneOnLookup() throws Exception {
        Activity dmt = dmt(server);
        call(server, "/api/remittance/register-sender", new JSONObject().put("mobile", SENDER).put("first_name", "Sita")
                .put("last_name", "Devi").put("address", "4 Lake Road").put("channel", "1"));
        lookUp(dmt, SENDER, "Partner Bank One");
        android.app.Dialog otp = dialog(text(R.string.Enter_OTP_sent_to));
        ((android.widget.EditText) otp.findViewById(R.id.dmt_otp_input)).setText(server.dmt.otpSentTo(SENDER));
        tap(otp.getWindow().getDecorView(), text(R.string.Submit), false);
        waitFor(() -> shows(dmt, "Sita Devi"));
        assertTrue(server.dmt.senders.get("1/" + SENDER).getBoolean("verified"));
    }

    @Test
    public void aShortMobileNumberIsRefusedBeforeAnyLookup() {
        Activity dmt = dmt(server);
        lookUp(dmt, "91234", "Partner Bank One");
        waitFor(() -> shows(dmt, text(R.string.mobileError)));
        assertTrue(server.dmt.senders.isEmpty() && server.dmt.otps.isEmpty());
    }
}
