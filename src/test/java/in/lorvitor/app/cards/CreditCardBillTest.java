package in.lorvitor.app.cards;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.cards.CardsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import lib.app.core.printer.PrinterStream;
import stub.server.StandInServer;

/** P12: a Visa card's bill paid with the customer's OTP; the receipt shows, prints and is shared (as an image, on WhatsApp). */
@RunWith(RobolectricTestRunner.class)
public class CreditCardBillTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aBillIsPaidWithTheOtpAndItsReceiptPrintedAndShared() throws Exception {
        Activity card = creditCard(server);
        type(card, R.id.etCreditCardCardNumber, "4111111111111111");
        assertEquals("4111-1111-1111-1111", ((EditText) card.findViewById(R.id.etCreditCardCardNumber)).getText().toString());
        type(card, R.id.etCreditCardMobile, "9876501234");
        type(card, R.id.etCreditCardName, "Ravi Kumar");
        type(card, R.id.etCreditCardAmount, "1000");
        type(card, R.id.etCreditCardRemark, "March bill");
        tap(card, R.id.btCreditCardNote);
        Dialog otp = dialog(text(R.string.credit_card_otp_msg));
        String reference = server.cards.otps.keySet().iterator().next();
        ((EditText) otp.findViewById(R.id.etCreditCardOtpOtp)).setText(server.cards.otps.get(reference));
        otp.findViewById(R.id.btnCreditCardOtpOtpVerifyAndProceed).performClick();

        Dialog receipt = dialog("XXXX XXXX XXXX 1111");
        JSONObject bill = server.cards.payments.get(0);
        assertTrue(texts(receipt.getWindow().getDecorView()).containsAll(java.util.List.of(bill.getString("transactionId"), "Ravi Kumar", "1000.00")));
        assertEquals("Successful", bill.getString("status"));
        assertEquals(12500.50 - 1000 - 10 * 1.18, server.accounts.balance, 0.001);
        assertEquals("", ((EditText) card.findViewById(R.id.etCreditCardCardNumber)).getText().toString());

        PrinterStream.printed.clear();
        receipt.findViewById(R.id.fabPrintReceipt).performClick();
        waitFor(() -> PrinterStream.printed.toString().contains(bill.optString("bankRrn")));
        assertTrue(PrinterStream.printed.toString().contains(text(R.string.Credit_Card)));
        receipt.findViewById(R.id.fabShareReceipt).performClick();
        Intent share = nextIntent(card);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("image/png", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        receipt.findViewById(R.id.fabShareToWhatsApp).performClick();
        Dialog whatsApp = dialog(text(R.string.Share_image));
        assertEquals("9876501234", ((EditText) whatsApp.findViewById(R.id.etShareWhatsAppMobNo)).getText().toString());
    }
}
