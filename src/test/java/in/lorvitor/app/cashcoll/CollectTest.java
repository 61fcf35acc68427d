package in.lorvitor.app.cashcoll;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.cashcoll.CashCollScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import in.lorvitor.app.R;
import lib.app.core.printer.PrinterStream;
import stub.device.ContactsProvider;
import stub.server.StandInServer;

/** I1: collect cash for a lender (service, biller, account verified, amount, OTP), print and share the receipt. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aVerifiedCustomerPaysWithTheOtpAndGetsAReceipt() throws Exception {
        Activity host = form(server, "Microfinance", "Sahayog Microfinance");
        field(host, "loan", "loanaccountno").setText(ACCOUNT);
        tap(host, R.id.btCashCollectionInitialVerify);
        waitFor(() -> shows(host, "Ramesh Patil"));
        assertEquals("2450", field(host, "payment", "amount").getText().toString());
        field(host, "payment", "paymentmode").performClick();
        tapSheet("Cash");
        tap(host, R.id.btCashCollectionInitialProceed);

        Dialog otp = dialog(text(R.string.Enter_OTP));
        ((EditText) otp.findViewById(R.id.etCashCollectionOtp)).setText(server.cashcoll.otpSentTo(MOBILE));
        otp.findViewById(R.id.btnCashCollectionOtpVerifyAndProceed).performClick();
        Dialog receipt = dialog(text(R.string.Trn_ID_colon) + " CC100001");
        assertTrue(find(receipt.getWindow().getDecorView(), "Sahayog Microfinance") != null);
        assertEquals(12500.50 - 2450, server.accounts.balance, 0.001);
        assertEquals(0, server.cashcoll.accounts.get(0).getDouble("due"), 0.001);

        PrinterStream.printed.clear();
        receipt.findViewById(R.id.fabPrintReceipt).performClick();
        waitFor(() -> PrinterStream.printed.toString().contains("Thank You!"));
        assertTrue(PrinterStream.printed.toString().contains("CC100001"));

        // shared on WhatsApp to the customer's number, saved as a contact for it first
        ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app().getPackageManager()).installPackage(whatsApp);
        receipt.findViewById(R.id.fabShareToWhatsApp).performClick();
        Dialog number = dialog(text(R.string.Share_image));
        assertEquals(MOBILE, ((EditText) number.findViewById(R.id.etShareWhatsAppMobNo)).getText().toString());
        number.findViewById(R.id.btnShareWhatsAppMobNoShareDialog).performClick();
        assertEquals(MOBILE, contacts.contacts.values().iterator().next()[1]);
        Intent[] chooser = new Intent[1];
        waitFor(() -> (chooser[0] = shadowOf(host).getNextStartedActivity()) != null);
        Intent sent = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("91" + MOBILE + "@s.whatsapp.net", sent.getStringExtra("jid"));
    }
}
