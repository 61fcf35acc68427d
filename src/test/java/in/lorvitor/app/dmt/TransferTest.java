package in.lorvitor.app.dmt;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.dmt.DmtScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.dmt.ui.ReceiptFragment;
import lib.app.core.printer.PrinterStream;
import stub.server.StandInServer;

/**
 * F3 the sender's limit and beneficiaries, F4 adding a beneficiary (bank check, OTP, first transfer), F5 sending
 * money with the service charge shown first, F6 its receipt; the rules they rest on: account/IFSC checks, the amount against the
 * sender's remaining limit and against the agent's wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** The dashboard of the sender registered earlier, opened from the first screen. */
    private Activity dashboard() throws Exception {
        Activity dmt = dmt(server);
        earlierSender(server);
        lookUp(dmt, SENDER, "Partner Bank One");
        waitFor(() -> shows(dmt, "Sita Devi"));
        return dmt;
    }

    @Test
    public void theDashboardShowsTheRemainingMonthlyLimitAndTheBeneficiaries() throws Exception {
        Activity dmt = dmt(server);
        earlierSender(server);
        earlierTransfer(server, earlierBeneficiary(server), 1000, true);
        lookUp(dmt, SENDER, "Partner Bank One");
        waitFor(() -> shows(dmt, HOLDER));
        assertTrue(shows(dmt, text(R.string.Remaining_limit) + " 24000.0"));
        assertTrue(shows(dmt, "State Bank  " + ACCOUNT));
    }

    @Test
    public void aBeneficiaryIsAddedUnderTheNameTheBankKnowsAndPaidAfterTheOtp() throws Exception {
        Activity dmt = dashboard();
        tap(dmt, R.id.btn_add_new);
        tap(dmt, text(R.string.Register_and_Send), false);
        tap(dmt, R.id.dmtRegistrationEdtBank);
        ShadowActivity.IntentForResult picker = shadowOf(dmt).getNextStartedActivityForResult();
        Activity banks = start(picker.intent);
        waitFor(() -> shows(banks, "Punjab Bank"));
        tap(banks, "State Bank", false);
        assertTrue(banks.isFinishing());
        shadowOf(dmt).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        waitFor(() -> shows(dmt, "SBIN0000001"));

        type(dmt, R.id.dmtRegistrationEdtIFSC, IFSC);
        type(dmt, R.id.dmtRegistrationEdtAccountNo, ACCOUNT);
        type(dmt, R.id.dmtRegistrationEdtAmount, "500");
        tap(dmt, R.id.btnRegistrationValidate);
        waitFor(() -> shows(dmt, HOLDER));
        type(dmt, R.id.dmtRegistrationEdtAccountHolderName, "R Kumar");
        type(dmt, R.id.dmtRegistrationEdtMobileNumber, "9876543210");
        tap(dmt, R.id.btnRegistrationSubmit);
        dialog(text(R.string.Service_Charge) + ": 10.0");
        assertTrue(server.dmt.beneficiaries.isEmpty());
        tapDialog(text(R.string.Total_colon), text(R.string.Okay));
        android.app.Dialog otp = dialog(text(R.string.Enter_OTP_sent_to));
        ((android.widget.EditText) otp.findViewById(R.id.dmt_otp_input)).setText(server.dmt.otpSentTo(SENDER));
        tap(otp.getWindow().getDecorView(), text(R.string.Submit), false);

        dialog("Rs 500.0 to " + HOLDER + ": Successful");
        JSONObject beneficiary = server.dmt.beneficiaries.get(0);
        assertEquals(HOLDER, beneficiary.getString("name"));
        assertTrue(beneficiary.getBoolean("verified"));
        assertEquals(1, server.dmt.transactions.size());
        assertEquals(12500.5 - 500 - 10, server.accounts.balance, 0.001);
    }

    @Test
    public void theBeneficiaryFormChecksBankIfscAndAccountBeforeSending() throws Exception {
        Activity dmt = dashboard();
        tap(dmt, R.id.btn_add_new);
        tap(dmt, text(R.string.Register), false);
        tap(dmt, R.id.btnRegistrationSubmit);
        snackbar(dmt, text(R.string.Please_select_Bank));

        pickBank(dmt, "State Bank");
        type(dmt, R.id.dmtRegistrationEdtIFSC, "SBIN12");
        tap(dmt, R.id.btnRegistrationSubmit);
        snackbar(dmt, text(R.string.Please_enter_valid_IFSC_Code));

        type(dmt, R.id.dmtRegistrationEdtIFSC, IFSC);
        type(dmt, R.id.dmtRegistrationEdtAccountNo, "12345");
        tap(dmt, R.id.btnRegistrationSubmit);
        waitFor(() -> shows(dmt, text(R.string.Please_enter_valid_Account_Number)));
        assertTrue(server.dmt.beneficiaries.isEmpty());
    }

    /** The transfer screen for the beneficiary registered earlier. */
    private Activity transferScreen() throws Exception {
        Activity dmt = dmt(server);
        earlierSender(server);
        earlierBeneficiary(server);
        lookUp(dmt, SENDER, "Partner Bank One");
        tap(dmt, HOLDER, false);
        waitFor(() -> dmt.findViewById(R.id.btnDmtSend) != null && shows(dmt, IFSC));
        return dmt;
    }

    @Test
    public void moneyIsSentOnlyAfterTheServiceChargeIsShownAndConfirmed() throws Exception {
        Activity dmt = transferScreen();
        type(dmt, R.id.dmt_reg_edt_amount, "1000");
        tap(dmt, R.id.btnDmtSend);
        dialog(text(R.string.Service_Charge) + ": 10.0");
        dialog(text(R.string.Total_colon) + " 1010.0");
        assertTrue(server.dmt.transactions.isEmpty());

        tapDialog(text(R.string.Total_colon), text(R.string.Okay));
        dialog(text(R.string.Your_transaction_was_successful));
        dialog("1000.0");
        assertEquals(12500.5 - 1010, server.accounts.balance, 0.001);
        assertEquals(1000, server.dmt.senders.get("1/" + SENDER).getDouble("used"), 0.001);
    }

    @Test
    public void theAmountMustFitTheSendersRemainingLimitAndTheAgentsWallet() throws Exception {
        Activity dmt = transferScreen();
        type(dmt, R.id.dmt_reg_edt_amount, "30000");
        tap(dmt, R.id.btnDmtSend);
        dialog(text(R.string.Transfer_amount_limit) + "25000.0");
        assertTrue(server.dmt.transactions.isEmpty());

        server.accounts.balance = 500;
        type(dmt, R.id.dmt_reg_edt_amount, "1000");
        tap(dmt, R.id.btnDmtSend);
        tapDialog(text(R.string.Total_colon), text(R.string.Okay));
        dialog("Insufficient wallet balance");
        assertTrue(server.dmt.transactions.isEmpty());
        assertEquals(500, server.accounts.balance, 0.001);
    }

    @Test
    public void theReceiptPrintsSendsMoreAndIsSharedAsAnImage() throws Exception {
        Activity dmt = transferScreen();
        type(dmt, R.id.dmt_reg_edt_amount, "1000");
        tap(dmt, R.id.btnDmtSend);
        tapDialog(text(R.string.Total_colon), text(R.string.Okay));
        waitFor(() -> !server.dmt.transactions.isEmpty());
        Dialog receipt = dialog(text(R.string.Reference_No) + ": " + server.dmt.transactions.get(0).getString("reference_number"));
        ReceiptFragment shown = null;
        for (Fragment f : ((AppCompatActivity) dmt).getSupportFragmentManager().getFragments())
            if (f instanceof ReceiptFragment) shown = (ReceiptFragment) f;
        ReceiptFragment fragment = shown;

        PrinterStream.printed.clear();
        receipt.findViewById(R.id.fabPrint).performClick();
        waitFor(() -> PrinterStream.printed.toString().contains("Thank You!"));
        assertTrue(PrinterStream.printed.toString().contains(HOLDER));

        waitFor(() -> fragment.extraData != null);
        receipt.findViewById(R.id.tvSendMore).performClick();
        waitFor(() -> !receipt.isShowing() && shows(dmt, "Sita Devi") && shows(dmt, HOLDER));
        assertTrue(shows(dmt, text(R.string.Remaining_limit) + " 24000.0"));
        tap(dmt, HOLDER, false);
        type(dmt, R.id.dmt_reg_edt_amount, "200");
        tap(dmt, R.id.btnDmtSend);
        tapDialog(text(R.string.Total_colon), text(R.string.Okay));
        Dialog again = dialog(text(R.string.Beneficiary_Name) + ": " + HOLDER);
        assertEquals(2, server.dmt.transactions.size());
        again.dismiss();

        tap(dmt, text(R.string.dmt_tab_history), false);
        tap(dmt, text(R.string.Receipt), false);
        dialog(text(R.string.Beneficiary_Name)).findViewById(R.id.fabShare).performClick();
        Intent share = shadowOf(dmt).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("transreceipt.png"));

        tap(dmt, text(R.string.Receipt), false);
        dialog(text(R.string.Beneficiary_Name)).findViewById(R.id.fabShareToWhatsApp).performClick();
        Dialog whatsApp = dialog(text(R.string.Cancel));
        EditText number = whatsApp.findViewById(R.id.etShareWhatsAppMobNo);
        number.setText("98765");
        whatsApp.findViewById(R.id.btnShareWhatsAppMobNoShareDialog).performClick();
        assertEquals(text(R.string.mobileError), String.valueOf(number.getError()));
        number.setText("9876543219");
        whatsApp.findViewById(R.id.btnShareWhatsAppMobNoShareDialog).performClick();
        Intent sent = shadowOf(dmt).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("919876543219@s.whatsapp.net", sent.getStringExtra("jid"));
    }

    @Test
    public void theBeneficiaryFormAsksForAnAmountAndSendsByTheModeChosenLast() throws Exception {
        Activity dmt = dashboard();
        tap(dmt, R.id.btn_add_new);
        tap(dmt, text(R.string.Register_and_Send), false);
        tap(dmt, R.id.btnRegistrationValidate);
        waitFor(() -> shows(dmt, text(R.string.Please_enter_valid_amount)));

        pickBank(dmt, "State Bank");
        type(dmt, R.id.dmtRegistrationEdtIFSC, IFSC);
        type(dmt, R.id.dmtRegistrationEdtAccountNo, ACCOUNT);
        type(dmt, R.id.dmtRegistrationEdtAmount, "500");
        // NEFT picked, then IMPS again: IMPS is the one shown chosen and the one sent
        tap(dmt, R.id.cardBalEnq);
        tap(dmt, R.id.cardCshWithdrawal);
        tap(dmt, R.id.btnRegistrationValidate);
        waitFor(() -> shows(dmt, HOLDER));
        type(dmt, R.id.dmtRegistrationEdtMobileNumber, "9876543210");
        tap(dmt, R.id.btnRegistrationSubmit);
        tapDialog(text(R.string.Total_colon), text(R.string.Okay));
        android.app.Dialog otp = dialog(text(R.string.Enter_OTP_sent_to));
        ((EditText) otp.findViewById(R.id.dmt_otp_input)).setText(server.dmt.otpSentTo(SENDER));
        tap(otp.getWindow().getDecorView(), text(R.string.Submit), false);
        dialog("Rs 500.0 to " + HOLDER + ": Successful");
        assertTrue(server.dmt.transactions.get(0).getBoolean("is_imps"));
    }

    @Test
    public void aTransferWhoseReceiptCannotBeFetchedOfflineLeavesSendUsable() throws Exception {
        Activity dmt = transferScreen();
        type(dmt, R.id.dmt_reg_edt_amount, "1000");
        tap(dmt, R.id.btnDmtSend);
        dialog(text(R.string.Total_colon));
        offline();
        tapDialog(text(R.string.Total_colon), text(R.string.Okay));
        dialog(text(R.string.no_internet));
        assertEquals(1, server.dmt.transactions.size());
        android.widget.Button send = dmt.findViewById(R.id.btnDmtSend);
        assertTrue(send.isEnabled());
        assertEquals(text(R.string.Send), send.getText().toString());
    }
}
