package in.lorvitor.app.aadhaarpay;

import static in.lorvitor.app.Screens.choose;
import static in.lorvitor.app.Screens.dialogTexts;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.nextIntent;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.tapDialog;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.texts;
import static in.lorvitor.app.Screens.type;
import static in.lorvitor.app.Screens.waitFor;
import static in.lorvitor.app.aadhaarpay.AadhaarPayScreens.AADHAAR;
import static in.lorvitor.app.aadhaarpay.AadhaarPayScreens.card;
import static in.lorvitor.app.aadhaarpay.AadhaarPayScreens.complaint;
import static in.lorvitor.app.aadhaarpay.AadhaarPayScreens.earlier;
import static in.lorvitor.app.aadhaarpay.AadhaarPayScreens.fill;
import static in.lorvitor.app.aadhaarpay.AadhaarPayScreens.fingerprint;
import static in.lorvitor.app.aadhaarpay.AadhaarPayScreens.home;
import static in.lorvitor.app.aadhaarpay.AadhaarPayScreens.otpSheet;
import static in.lorvitor.app.aadhaarpay.AadhaarPayScreens.pay;
import static in.lorvitor.app.aadhaarpay.AadhaarPayScreens.pickScanner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.EkycOtpBottomSheet;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.EkycActivity;
import in.lorvitor.app.activity.EkycScannerTypeActivity;
import in.lorvitor.app.landelix.activity.LandeLixActivity;
import in.lorvitor.app.landelix.activity.RaiseComplaintActivity;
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
        EkycOtpBottomSheet sheet = otpSheet(ekyc);
        sheet.pinInput.setText(server.aadhaarPay.lastOtp);
        sheet.verifyButton.performClick();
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

    @Test
    public void d2PaymentDebitsTheCustomerAndCreditsTheAgent() {
        Activity pay = pay(server);
        fill(pay, "State Bank");
        tap(pay, "2000");
        assertEquals("2000", ((EditText) pay.findViewById(R.id.aepsEdtAmount)).getText().toString());
        type(pay, R.id.aepsEdtRemark, "Groceries");
        tap(pay, R.id.aepsBtnNext);
        pickScanner();
        Activity finger = next(pay);
        fingerprint(finger, 2);
        assertTrue(dialogTexts("Aadhaar Pay: Successful").contains("Amount: 2000.00"));
        assertEquals(25000 - 2000, server.aeps.balances.get(AADHAAR + "/1"), 0.001);
        assertEquals(12500.50 + 2000, server.accounts.balance, 0.001);
    }

    /** The list id of pay once it shows rows rows, laid out. */
    private static RecyclerView list(Activity pay, int id, int rows) {
        RecyclerView list = pay.findViewById(id);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void d3TransactionsSearchCheckTheStatusAndShowTheReceipt() throws Exception {
        Activity pay = pay(server);
        String pending = earlier(server, 900, "Canara Bank");
        earlier(server, 400, "State Bank");
        tap(pay, text(R.string.aeps_tab_history));
        list(pay, R.id.rv_aeps_history, 2);
        EditText search = pay.findViewById(R.id.aeps_transaction_search_view);
        search.setText(pending);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View row = list(pay, R.id.rv_aeps_history, 1).getChildAt(0);
        assertTrue(texts(row).toString(), texts(row).contains("Pending"));
        tap(row, text(R.string.aeps_check_status));
        dialogTexts("Transaction is Successful");
        assertEquals(12500.50 + 900 + 400, server.accounts.balance, 0.001);
        ShadowDialog.getLatestDialog().dismiss();
        View settled = list(pay, R.id.rv_aeps_history, 2).getChildAt(1);
        waitFor(() -> texts(settled).contains("Successful"));
        tap(settled, text(R.string.aeps_receipt));
        assertTrue(dialogTexts("Aadhaar Pay: Successful").contains("Transaction Id: " + pending));
    }

    @Test
    public void d4ReportForTheDatesAndStatus() throws Exception {
        Activity pay = pay(server);
        earlier(server, 900, "Canara Bank");
        earlier(server, 400, "State Bank");
        server.aadhaarPay.transactions.get(1).put("date", "2024-03-05 10:00:00");
        tap(pay, text(R.string.aeps_tab_report));
        assertTrue(texts(list(pay, R.id.rv_aeps_report, 1)).get(0).startsWith("Aadhaar Pay  Pending"));
        pay.findViewById(R.id.aeps_report_from_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        list(pay, R.id.rv_aeps_report, 2);
        tap(pay, text(R.string.aeps_successful));
        assertTrue(texts(list(pay, R.id.rv_aeps_report, 1)).get(0).startsWith("Aadhaar Pay  Successful"));
    }

    @Test
    public void d5ComplaintListSearchesTheComplaints() throws Exception {
        Activity pay = pay(server);
        complaint(server, earlier(server, 900, "State Bank"), 281);
        complaint(server, earlier(server, 400, "State Bank"), 282);
        tap(pay, text(R.string.aeps_tab_support));
        assertTrue(texts(list(pay, R.id.rv_aeps_support_complaints, 2)).contains("P3002"));
        EditText search = pay.findViewById(R.id.aeps_support_search_view);
        search.setText("P3001");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(texts(list(pay, R.id.rv_aeps_support_complaints, 1)).contains("Amount debited, payment not received"));
    }

    @Test
    public void d6RaiseAComplaintFromATransaction() throws Exception {
        Activity pay = pay(server);
        String transactionId = earlier(server, 900, "State Bank");
        tap(pay, text(R.string.aeps_tab_history));
        tap(list(pay, R.id.rv_aeps_history, 1).getChildAt(0), text(R.string.aeps_complain));
        Intent opened = nextIntent(pay);
        Activity form = start(opened);
        assertEquals(RaiseComplaintActivity.class, form.getClass());
        waitFor(() -> "Aadhaar Pay".contentEquals(((EditText) form.findViewById(R.id.aepsEdtComplaintType)).getText()));
        form.findViewById(R.id.aepsEdtIssueType).performClick();
        choose("Payment pending too long");
        type(form, R.id.aepsEdtComment, "Customer paid twice");
        form.findViewById(R.id.aeps_btn_raise_complaint).performClick();
        waitFor(form::isFinishing);
        shadowOf(pay).receiveResult(opened, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("Complaint P3001 raised", ShadowToast.getTextOfLatestToast());
        assertEquals(transactionId, server.aadhaarPay.complaints.get(0).getString("transaction_id"));
        assertEquals("Payment pending too long", server.aadhaarPay.complaints.get(0).getString("issue_name"));
    }
}
