package in.lorvitor.app.aeps;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.dialogTexts;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.nextIntent;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.tapDialog;
import static in.lorvitor.app.Screens.texts;
import static in.lorvitor.app.Screens.type;
import static in.lorvitor.app.Screens.waitFor;
import static in.lorvitor.app.aeps.AepsScreens.AADHAAR;
import static in.lorvitor.app.aeps.AepsScreens.MOBILE;
import static in.lorvitor.app.aeps.AepsScreens.aeps;
import static in.lorvitor.app.aeps.AepsScreens.earlier;
import static in.lorvitor.app.aeps.AepsScreens.fingerprint;
import static in.lorvitor.app.aeps.AepsScreens.home;
import static in.lorvitor.app.aeps.AepsScreens.pickScanner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.aeps.main.AepsMainFragment;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardScreen;
import in.lorvitor.app.aeps.R;
import in.lorvitor.app.aeps.activity.AepsActivity;
import in.lorvitor.app.aeps.activity.ChannelEkycActivity;
import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;
import stub.device.RdServiceApp;
import stub.server.StandInServer;

/** Jobs C1-C8, each from the home's AEPS cards (and the menu's AEPS entry) after the test granted AEPS on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AepsJobsTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    private static AepsMainFragment form(Activity aeps) {
        AepsMainFragment form = (AepsMainFragment) ((AppCompatActivity) aeps).getSupportFragmentManager()
                .findFragmentById(R.id.aeps_container);
        waitFor(() -> !form.userDetails.isEmpty() && !form.channelList.isEmpty());
        return form;
    }

    /** Fills the customer's Aadhaar, mobile and bank (through the bank list) and gives consent. */
    private static void fill(Activity aeps, String bank) {
        type(aeps, R.id.aepsEdtAadhaar, AADHAAR);
        type(aeps, R.id.aepsEdtContact, MOBILE);
        aeps.findViewById(R.id.aepsEdtBank).performClick();
        Intent list = nextIntent(aeps);
        Activity banks = start(list);
        tap(banks, bank);
        assertTrue(banks.isFinishing());
        shadowOf(aeps).receiveResult(list, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals(bank, ((EditText) aeps.findViewById(R.id.aepsEdtBank)).getText().toString());
        ((CheckBox) aeps.findViewById(R.id.checkbox)).setChecked(true);
    }

    /** Scanner choice, then the fingerprint screen answered by the RD-service stand-in. */
    private static Activity capture(Activity aeps) {
        pickScanner();
        Activity finger = next(aeps);
        fingerprint(finger);
        return finger;
    }

    /** The withdrawal card's form, filled for 1500 from State Bank, after Next. */
    private Activity withdrawal() {
        Activity aeps = aeps(server, in.lorvitor.app.R.string.Adhar_withdraw);
        form(aeps);
        fill(aeps, "State Bank");
        type(aeps, R.id.aepsEdtAmount, "1500");
        tap(aeps, app().getString(R.string.aeps_next));
        return aeps;
    }

    @Test
    public void c1ChannelEkycActivatesTheAepsChannel() {
        Activity home = home(server, "Pending");
        tap(home, app().getString(in.lorvitor.app.R.string.Adhar_withdraw));
        Activity ekyc = next(home);
        assertEquals(ChannelEkycActivity.class, ekyc.getClass());
        type(ekyc, R.id.aeps_ekyc_aadhaar, AADHAAR);
        tap(ekyc, app().getString(R.string.aeps_send_otp));
        waitFor(() -> ekyc.findViewById(R.id.aeps_otp_input) != null);
        type(ekyc, R.id.aeps_otp_input, server.aeps.lastOtp);
        tap(ekyc, app().getString(R.string.aeps_validate_otp));
        pickScanner();
        Activity finger = next(ekyc);
        fingerprint(finger);
        dialogTexts(" Channel 2 activated");
        assertEquals("Done", server.accounts.channelKyc.get("2"));
        tapDialog(app().getString(R.string.Okay));
        assertTrue(finger.isFinishing());
        tap(home, app().getString(in.lorvitor.app.R.string.Adhar_withdraw));
        assertEquals(AepsActivity.class.getName(), nextIntent(home).getComponent().getClassName());
    }

    @Test
    public void theMenusAepsEntryOpensAepsOnceTheEkycIsDone() {
        AepsScreens.signedIn(server, "Done");
        server.accounts.channelKyc.replaceAll((channel, status) -> "Done");
        Screens.storedAgent(true);
        Activity menu = start(DashboardScreen.class);
        tap(menu, app().getString(in.lorvitor.app.R.string.start_menu_aeps));
        assertEquals(AepsActivity.class.getName(), nextIntent(menu).getComponent().getClassName());
    }

    @Test
    public void c2CashWithdrawalDebitsTheCustomerAndCreditsTheAgent() {
        java.util.List<String> detailsOf = new java.util.ArrayList<>();
        StandInServer.Route details = server.route("/api/get-user-details/*");
        server.on("/api/get-user-details/*", call -> { detailsOf.add(call.lastSegment()); return details.handle(call); });
        Activity finger = capture(withdrawal());
        assertEquals(java.util.Collections.singleton(stub.server.Accounts.USER_ID), new java.util.HashSet<>(detailsOf)); // the form's and Next's
        dialogTexts("Withdrawal: Successful");
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(finger::isFinishing);
        assertEquals(23500.0, server.aeps.balances.get(AADHAAR + "/1"), 0.001);
        assertEquals(12500.50 + 1500, server.accounts.balance, 0.001);
    }

    @Test
    public void aCaptureTheCustomerCancelsSaysSoAndSendsNothing() {
        Activity aeps = withdrawal();
        pickScanner();
        Activity finger = next(aeps);
        Intent info = nextIntent(finger);
        shadowOf(finger).receiveResult(info, Activity.RESULT_OK, RdServiceApp.answer(info));
        shadowOf(finger).receiveResult(nextIntent(finger), Activity.RESULT_CANCELED, null);
        dialogTexts(app().getString(R.string.something_wrong));
        assertTrue(server.aeps.transactions.isEmpty());
    }

    @Test
    public void c3BalanceEnquiryAnswersTheBalanceAfterEarlierWithdrawalsThenTheReopenedFormWithdraws() throws Exception {
        Activity aeps = aeps(server, in.lorvitor.app.R.string.Balance_Enquiry);
        form(aeps);
        earlier(server, "Withdrawal", 2000, "1");
        fill(aeps, "State Bank");
        tap(aeps, app().getString(R.string.aeps_balance_enquiry));
        Activity finger = capture(aeps);
        dialogTexts(app().getString(R.string.Your_Current_Balance_is_space) + "23000.00");
        tapDialog(app().getString(R.string.Okay));
        Activity again = next(finger);
        form(again);
        fill(again, "State Bank");
        type(again, R.id.aepsEdtAmount, "1500");
        tap(again, app().getString(R.string.aeps_next));
        capture(again);
        dialogTexts("Withdrawal: Successful");
        assertEquals(21500.0, server.aeps.balances.get(AADHAAR + "/1"), 0.001);
    }

    @Test
    public void c4MiniStatementListsTheEarlierWithdrawals() throws Exception {
        Activity aeps = aeps(server, in.lorvitor.app.R.string.Mini_Statement);
        form(aeps);
        earlier(server, "Withdrawal", 700, "2");
        fill(aeps, "Punjab Bank");
        tap(aeps, app().getString(R.string.aeps_next));
        capture(aeps);
        java.util.List<String> sheet = dialogTexts("Statement: Successful");
        assertTrue(sheet.toString(), sheet.stream().anyMatch(line -> line.endsWith("Dr  700.00")));
    }

    private static Activity tab(Activity aeps, int title) {
        tap(aeps, app().getString(title));
        return aeps;
    }

    private static RecyclerView list(Activity aeps, int id, int rows) {
        RecyclerView list = aeps.findViewById(id);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void c5HistorySearchesChecksStatusShowsReceiptCopiesAndComplains() throws Exception {
        Activity aeps = aeps(server, in.lorvitor.app.R.string.Adhar_withdraw);
        earlier(server, "Withdrawal", 400, "4");
        earlier(server, "Withdrawal", 900, "1");
        tab(aeps, R.string.aeps_tab_history);
        list(aeps, R.id.rv_aeps_history, 2);
        EditText search = aeps.findViewById(R.id.aeps_transaction_search_view);
        search.setText("AEPS100001");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tap(list(aeps, R.id.rv_aeps_history, 1).getChildAt(0), app().getString(R.string.aeps_check_status));
        dialogTexts("Transaction is Successful");
        assertEquals(12500.50 + 900 + 400, server.accounts.balance, 0.001);
        ShadowDialog.getLatestDialog().dismiss();
        View pending = list(aeps, R.id.rv_aeps_history, 1).getChildAt(0);
        tap(pending, app().getString(R.string.aeps_receipt));
        dialogTexts("Withdrawal: Successful");
        pending.findViewById(R.id.ivTransactionIdCopy).performClick();
        assertEquals("AEPS100001", ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        tap(pending, app().getString(R.string.aeps_complain));
        Intent complaint = nextIntent(aeps);
        assertEquals(RaiseComplaintActivity.class.getName(), complaint.getComponent().getClassName());
        assertEquals("AEPS100001", complaint.getStringExtra("transactionId"));
        // a cleared search lists the history again
        search.setText("");
        list(aeps, R.id.rv_aeps_history, 2);
    }

    @Test
    public void c6ReportShowsTheTransactionsOfTheCheckedStatus() throws Exception {
        Activity aeps = aeps(server, in.lorvitor.app.R.string.Adhar_withdraw);
        earlier(server, "Withdrawal", 400, "4");
        earlier(server, "Withdrawal", 900, "1");
        tab(aeps, R.string.aeps_tab_report);
        tap(aeps, app().getString(R.string.aeps_pending));
        RecyclerView rows = list(aeps, R.id.rv_aeps_report, 1);
        assertTrue(texts(rows).toString(), texts(rows).get(0).startsWith("Withdrawal  Pending"));
        tap(aeps, app().getString(R.string.aeps_all));
        list(aeps, R.id.rv_aeps_report, 2);
    }

    private void raiseOver(String transactionId) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(server.url()
                + "/api/Complain/complain-raise").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Authorization", "Bearer " + app.util.SessionManager.getToken());
        http.getOutputStream().write(("{\"complain_type\":{\"complain_type_id\":0,\"is_service\":true},"
                + "\"issue_type\":{\"issue_id\":72},\"service_id\":7,\"transaction_id\":\"" + transactionId
                + "\",\"comments\":\"Balance shown wrong\"}").getBytes());
        assertEquals(200, http.getResponseCode());
    }

    @Test
    public void c7SupportListsTheAgentsComplaintsByStatus() throws Exception {
        Activity aeps = aeps(server, in.lorvitor.app.R.string.Adhar_withdraw);
        earlier(server, "Enquiry", 0, "1");
        raiseOver("AEPS100001");
        tab(aeps, R.string.aeps_tab_support);
        assertTrue(texts(list(aeps, R.id.rv_aeps_support_complaints, 1)).contains("C1001"));
        tap(aeps, app().getString(R.string.aeps_closed));
        waitFor(() -> find(aeps.getWindow().getDecorView(),
                app().getString(R.string.We_cant_find_anything_matching_your_search)) != null);
    }

    @Test
    public void c8RaiseComplaintFromAHistoryRow() throws Exception {
        Activity aeps = aeps(server, in.lorvitor.app.R.string.Adhar_withdraw);
        earlier(server, "Withdrawal", 900, "1");
        tab(aeps, R.string.aeps_tab_history);
        tap(list(aeps, R.id.rv_aeps_history, 1).getChildAt(0), app().getString(R.string.aeps_complain));
        Intent opened = nextIntent(aeps);
        Activity form = start(opened);
        waitFor(() -> "AEPS".contentEquals(((EditText) form.findViewById(R.id.aepsEdtComplaintType)).getText()));
        form.findViewById(R.id.aepsEdtIssueType).performClick();
        Screens.choose("Wrong balance shown");
        type(form, R.id.aepsEdtComment, "Customer got no cash");
        form.findViewById(R.id.aeps_btn_raise_complaint).performClick();
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(aeps).receiveResult(opened, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("Complaint C1001 raised", ShadowToast.getTextOfLatestToast());
        assertEquals("AEPS100001", server.aeps.complaints.get(0).getString("transaction_id"));
        assertEquals("Wrong balance shown", server.aeps.complaints.get(0).getString("issue_name"));
    }

    @Test
    public void c9TheMiniStatementSheetComesBackAfterTheScreenRotates() throws Exception {
        Activity aeps = aeps(server, in.lorvitor.app.R.string.Mini_Statement);
        form(aeps);
        earlier(server, "Withdrawal", 700, "2");
        fill(aeps, "Punjab Bank");
        tap(aeps, app().getString(R.string.aeps_next));
        Activity finger = capture(aeps);
        android.app.Dialog before = Screens.dialog("Statement: Successful");
        finger.recreate();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        java.util.List<String> sheet = dialogTexts("Statement: Successful");
        assertTrue(sheet.toString(), sheet.stream().anyMatch(line -> line.endsWith("Dr  700.00")));
    }

    @Test
    public void theCheckedChannelOfAReopenedFormOpensItsPendingEkyc() {
        Activity aeps = aeps(server, in.lorvitor.app.R.string.Adhar_withdraw);
        form(aeps);
        server.accounts.channelKyc.put("2", "Pending");
        // the form opened again reads the channels it cached, channel 2 checked
        tab(aeps, R.string.aeps_tab_history);
        tab(aeps, R.string.aeps_tab_main);
        AepsMainFragment again = form(aeps);
        waitFor(() -> again.channelGroup.getVisibility() == View.VISIBLE && again.channelGroup.getChildAt(0).isClickable());
        again.channelGroup.findViewById(102).performClick();
        assertEquals(ChannelEkycActivity.class.getName(), nextIntent(aeps).getComponent().getClassName());
    }
}
