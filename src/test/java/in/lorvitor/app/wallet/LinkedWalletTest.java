package in.lorvitor.app.wallet;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.wallet.WalletScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.provider.ContactsContract;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import in.lorvitor.app.R;
import in.lorvitor.app.helpprofile.HelpProfileScreens;
import stub.device.ContactsProvider;
import stub.server.StandInServer;

/**
 * R13 a top-up from a linked Paytm / MobiKwik wallet with its OTP, to the receipt; R14 its transactions (receipt),
 * report and complaints; a wrong OTP adds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkedWalletTest {
    static final String MOBILE = "9812345678";
    static final String EMAIL = "asha.verma@shop.example";
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** The linked-wallet top-up, opened from the home card of an agent who bought it, with its OTP dialog open. */
    private Dialog otp() {
        Activity host = fromHome(server, "38", text(R.string.Wallet_Topup));
        tap(host, R.id.cvWalletTopupPaytm);
        type(host, R.id.etWalletTopupName, "Asha Verma");
        type(host, R.id.etWalletTopupMobileNo, MOBILE);
        type(host, R.id.etWalletTopupAmount, "1000");
        tap(host, R.id.btWalletTopupVerify);
        return dialog(text(R.string.Enter_OTP));
    }

    @Test
    public void aPaytmTopUpWithItsOtpCreditsTheWalletAndShowsTheReceipt() {
        Dialog otp = otp();
        ((EditText) otp.findViewById(R.id.etCreditCardOtpOtp)).setText(server.wallet.otps.get(MOBILE));
        otp.findViewById(R.id.btnCreditCardOtpOtpVerifyAndProceed).performClick();
        Dialog receipt = dialog("PTM100001");
        assertTrue(texts(receipt.getWindow().getDecorView()).contains("1000.0"));
        assertTrue(texts(receipt.getWindow().getDecorView()).contains("Paytm"));
        assertEquals(12500.5 + 1000, server.accounts.balance, 0.001);
    }

    @Test
    public void sharingTheReceiptOnWhatsAppKeepsAContactOfThatNumberSavedBefore() {
        Dialog otp = otp();
        ((EditText) otp.findViewById(R.id.etCreditCardOtpOtp)).setText(server.wallet.otps.get(MOBILE));
        otp.findViewById(R.id.btnCreditCardOtpOtpVerifyAndProceed).performClick();
        Dialog receipt = dialog("PTM100001");
        ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        contacts.contacts.put(1L, new String[]{"Ramesh", MOBILE});
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app().getPackageManager()).installPackage(whatsApp);
        receipt.findViewById(R.id.fabShareToWhatsApp).performClick();
        Dialog share = dialog(text(R.string.Share_image));
        ((EditText) share.findViewById(R.id.etShareWhatsAppMobNo)).setText(MOBILE);
        share.findViewById(R.id.btnShareWhatsAppMobNoShareDialog).performClick();
        assertEquals(2, contacts.contacts.size());
        ShadowLooper.idleMainLooper(38, TimeUnit.SECONDS);
        assertEquals(1, contacts.contacts.size());
        assertEquals("Ramesh", contacts.contacts.get(1L)[0]);
    }

    @Test
    public void aWrongOtpAddsNothing() {
        Dialog otp = otp();
        ((EditText) otp.findViewById(R.id.etCreditCardOtpOtp)).setText("000000".equals(server.wallet.otps.get(MOBILE)) ? "111111" : "000000");
        otp.findViewById(R.id.btnCreditCardOtpOtpVerifyAndProceed).performClick();
        dialog("Invalid OTP");
        assertTrue(server.wallet.walletTopups.isEmpty());
        assertEquals(12500.5, server.accounts.balance, 0.001);
    }

    @Test
    public void theTopUpsTransactionsReportAndComplaintsList() throws Exception {
        Activity host = fromHome(server, "38", text(R.string.Wallet_Topup));
        earlierTopUp();
        call(server, "/api/Complain/complain-raise", new JSONObject().put("service_id", 38).put("transaction_id", "PTM100001").put("comments", "Not credited"));

        tab(host, R.string.wallet_tab_transactions);
        showsInList(host, R.id.rvCreditCardTransaction, "PTM100001", "MobiKwik");
        tap(host, text(R.string.Receipt));
        assertTrue(texts(dialog(text(R.string.wallet_receipt_topup_type)).getWindow().getDecorView()).containsAll(List.of("700.0", "Asha", EMAIL)));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        tab(host, R.string.wallet_tab_report);
        String today = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());
        type(host, R.id.etFromDateWalletTopUpPaytmReport, today);
        type(host, R.id.etToDateWalletTopUpPaytmReport, today);
        showsInList(host, R.id.rvWalletTopUpPaytmReport, "PTM100001", "700.0", "Asha");

        complaintsOfToday(host, "W6001");
    }

    @Test
    public void leavingTheReportBeforeItsAnswerArrivesKeepsTheApp() {
        ActivityController<? extends Activity> wallet = controller(homeIntent(server, "38", text(R.string.Wallet_Topup)));
        CountDownLatch held = new CountDownLatch(1);
        hold(server, "/api/wallet-topup-paytm-report", held, server.route("/api/wallet-topup-paytm-report"));
        tab(wallet.get(), R.string.wallet_tab_report);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Left (Back) after the report's delayed load went out, before its answer; the answers then come without a crash.
        wallet.pause().stop().destroy();
        held.countDown();
        waitFor(() -> true);
    }

    @Test
    public void aComplaintRaisedFromATopUpsRowIsListedInTheComplaints() throws Exception {
        Activity host = fromHome(server, "38", text(R.string.Wallet_Topup));
        earlierTopUp();
        tab(host, R.string.wallet_tab_transactions);
        showsInList(host, R.id.rvCreditCardTransaction, "PTM100001");
        tap(host, text(R.string.Raise_Complaint));
        Activity form = start(shadowOf(host).getNextStartedActivityForResult().intent);
        waitFor(() -> "PTM100001".equals(((EditText) form.findViewById(R.id.etAddComplaintTransactionId)).getText().toString()));
        tap(form, R.id.etAddComplaintComplaintType);
        HelpProfileScreens.pick("Wallet Topup");
        tap(form, R.id.etAddComplaintIssueType);
        HelpProfileScreens.pick("Other");
        type(form, R.id.etAddComplaintComment, "Not credited");
        tap(form, R.id.btAddComplaintRaiseComplaint);
        tapDialog(text(R.string.Your_complaint_successfully_registered_with_us), text(R.string.Okay));
        complaintsOfToday(host, "HC1001");
    }

    @Test
    public void theReportAndComplaintsListTheDatesPickedInThePicker() throws Exception {
        Activity host = fromHome(server, "38", text(R.string.Wallet_Topup));
        earlierTopUp();
        call(server, "/api/Complain/complain-raise", new JSONObject().put("service_id", 38).put("transaction_id", "PTM100001"));
        LocalDate yesterday = LocalDate.now().minusDays(1);
        tab(host, R.string.wallet_tab_report);
        pickDate(host, R.id.etFromDateWalletTopUpPaytmReport, yesterday);
        pickDate(host, R.id.etToDateWalletTopUpPaytmReport, LocalDate.now());
        showsInList(host, R.id.rvWalletTopUpPaytmReport, "PTM100001", "700.0");
        tab(host, R.string.wallet_tab_complaints);
        pickDate(host, R.id.aeps_support_from_date, yesterday);
        pickDate(host, R.id.aeps_support_to_date, LocalDate.now());
        showsInList(host, R.id.rv_aeps_support_complaints, "W6001");
    }

    @Test
    public void aRowsReceiptShowsThatRowsName() throws Exception {
        Activity host = fromHome(server, "38", text(R.string.Wallet_Topup));
        earlierTopUp("Ravi Kumar", false);
        earlierTopUp();
        tab(host, R.string.wallet_tab_transactions);
        RecyclerView list = rows(host, R.id.rvCreditCardTransaction, 2);
        tap(list.getChildAt(1), text(R.string.Receipt));
        assertTrue(texts(dialog("PTM100001").getWindow().getDecorView()).contains("Ravi Kumar"));
    }

    /** A MobiKwik top-up of Rs 700 to MOBILE made earlier, requested with a name and an e-mail. */
    private void earlierTopUp() throws Exception {
        earlierTopUp("Asha", true);
    }

    /** As earlierTopUp, requested with name, from MobiKwik or (not mobikwik) Paytm. */
    private void earlierTopUp(String name, boolean mobikwik) throws Exception {
        call(server, "/api/wallet-topup/", new JSONObject().put("name", name).put("email", EMAIL).put("amount", "700").put("mobile", MOBILE)
                .put("from_mobikwik", mobikwik));
        String id = call(server, "/api/wallet-topup-verify-otp", new JSONObject().put("mobile", MOBILE).put("otp", server.wallet.otps.get(MOBILE)))
                .getJSONArray("data").getJSONObject(0).getString("id");
        call(server, "/api/wallet-topup-confirm", new JSONObject().put("otp", id).put("mobile", MOBILE).put("amount", "700").put("from_mobikwik", mobikwik));
    }

    /** The complaints tab, searched for today's complaints, once it lists the complaint id. */
    private static void complaintsOfToday(Activity host, String id) {
        tab(host, R.string.wallet_tab_complaints);
        String day = new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(new Date());
        waitFor(() -> host.findViewById(R.id.aeps_support_to_date) != null);
        type(host, R.id.aeps_support_from_date, day);
        type(host, R.id.aeps_support_to_date, day);
        showsInList(host, R.id.rv_aeps_support_complaints, id);
    }
}
