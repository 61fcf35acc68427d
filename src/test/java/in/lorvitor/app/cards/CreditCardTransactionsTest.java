package in.lorvitor.app.cards;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.cards.CardsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** P13: the bills paid: a pending one's status checked, a rejected one claimed with the OTP, a receipt, a complaint; the report; the complaints. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardTransactionsTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void billsAreCheckedClaimedReportedAndComplainedAbout() throws Exception {
        Activity card = creditCard(server);
        String pending = earlierBill(server, "5105105105105100", "MASTERCARD", "9876501111", 2000);
        String rejected = earlierBill(server, "4012888888881881", "VISA", "9876502222", 3000);
        double balance = server.accounts.balance;
        complained(server, 37, rejected, "Card not credited");
        tap(card, text(R.string.cards_tab_transactions));

        tap(row(card, R.id.rvCreditCardTransaction, pending), text(R.string.Check_Status));
        assertTrue(dialogTexts("#" + pending).contains(text(R.string.Status_colon_space) + "Successful"));
        assertEquals("Successful", server.cards.payments.get(0).getString("status"));

        tap(row(card, R.id.rvCreditCardTransaction, rejected), text(R.string.cards_claim));
        Dialog otp = dialog(text(R.string.claim_initiate));
        ((EditText) otp.findViewById(R.id.etCreditCardResendOtpClaimOtp)).setText(server.cards.otps.get(rejected));
        otp.findViewById(R.id.btnCreditCardResendOtpClaimVerify).performClick();
        dialog("refunded to the wallet");
        assertEquals("Refunded", server.cards.payments.get(1).getString("status"));
        assertEquals(balance + 3000 + 30 * 1.18, server.accounts.balance, 0.001);

        tap(row(card, R.id.rvCreditCardTransaction, pending), text(R.string.Receipt));
        dialog("XXXX XXXX XXXX 5100");
        Intent form = complaintForm(card, row(card, R.id.rvCreditCardTransaction, rejected));
        assertEquals(rejected, form.getStringExtra("transactionId"));
        assertEquals("37", form.getStringExtra("complaintType"));

        tap(card, text(R.string.cards_tab_report));
        pickDate(card, R.id.etFromDatePayoutReport, LocalDate.now().minusDays(1));
        pickDate(card, R.id.etToDatePayoutReport, LocalDate.now());
        tap(card, "Refunded");
        row(card, R.id.rvPayoutReport, rejected);
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) card.findViewById(R.id.rvPayoutReport)).getAdapter().getItemCount());

        tap(card, text(R.string.cards_tab_complaints));
        search(card, R.id.aeps_support_search_view, rejected);
        row(card, R.id.rv_aeps_support_complaints, "Card not credited");
    }
}
