package in.lorvitor.app.matm;

import static in.lorvitor.app.Screens.dialog;
import static in.lorvitor.app.Screens.dialogTexts;
import static in.lorvitor.app.Screens.nextIntent;
import static in.lorvitor.app.Screens.offline;
import static in.lorvitor.app.Screens.post;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.texts;
import static in.lorvitor.app.Screens.type;
import static in.lorvitor.app.Screens.waitFor;
import static in.lorvitor.app.matm.MatmScreens.MOBILE;
import static in.lorvitor.app.matm.MatmScreens.approved;
import static in.lorvitor.app.matm.MatmScreens.approvedByFingpay;
import static in.lorvitor.app.matm.MatmScreens.begun;
import static in.lorvitor.app.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.PaymentHelper;
import com.fingpay.microatmsdk.MicroAtmLoginScreen;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.FingpayMicroATMDashboard;
import in.lorvitor.app.activity.MatmSaleDashboard;
import in.lorvitor.app.activity.MatmWithdrawDashboard;
import in.lorvitor.app.activity.RaiseComplaintScreen;
import lib.app.core.printer.PrinterStream;
import stub.server.StandInServer;

/** Jobs H1-H9, each from the home's card 19 after the test granted mATM on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MatmJobsTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    private static void fill(Activity host, String amount) {
        type(host, R.id.m_pos_edt_amount, amount);
        type(host, R.id.m_pos_edt_mobile, MOBILE);
        tap(host, R.id.btnProceed);
    }

    private static String today() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());
    }

    @Test
    public void h1FingpayWithdrawalCreditsTheAgentAndItsReceiptPrintsAndShares() {
        MicroAtmLoginScreen.cardBalance = 10000;
        Activity host = MatmScreens.miniAtm(server, R.string.channel_id2);
        assertEquals(FingpayMicroATMDashboard.class, host.getClass());
        fill(host, "2000");
        MatmScreens.fingpay(host);
        Dialog receipt = dialog(text(R.string.Your_transaction_was_successful));
        assertTrue(texts(receipt.getWindow().getDecorView()).contains(text(R.string.Trn_ID_colon) + "FP100001"));
        waitFor(() -> server.matm.transactions.get(0).optString("status").equals("Successful"));
        assertEquals(12500.50 + 2000, server.accounts.balance, 0.001);
        assertEquals(8000, MicroAtmLoginScreen.cardBalance, 0.001);

        PrinterStream.printed.clear();
        receipt.findViewById(R.id.fabPrintReceipt).performClick();
        waitFor(() -> PrinterStream.printed.toString().contains("FP100001"));
        receipt.findViewById(R.id.fabShareReceipt).performClick();
        Intent share = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("transreceipt.png"));
    }

    @Test
    public void h2MiniAtmWithdrawalCreditsTheAgentAndShowsTheReceipt() {
        PaymentHelper.cardBalance = 25000;
        Activity host = MatmScreens.miniAtm(server, R.string.channel_id1);
        assertEquals(MatmWithdrawDashboard.class, host.getClass());
        fill(host, "1500");
        assertTrue(dialogTexts("Trn ID:MW100001").contains(MOBILE));
        waitFor(() -> server.matm.transactions.get(0).optString("status").equals("Successful"));
        assertEquals(12500.50 + 1500, server.accounts.balance, 0.001);
        assertEquals(23500, PaymentHelper.cardBalance, 0.001);
    }

    @Test
    public void h3CardSaleIsRecordedAndShowsTheReceipt() {
        PaymentHelper.cardBalance = 25000;
        Activity host = MatmScreens.sale(server);
        assertEquals(MatmSaleDashboard.class, host.getClass());
        fill(host, "2450");
        assertTrue(dialogTexts("Trn ID:MS100001").contains("2450.00"));
        waitFor(() -> server.matm.transactions.get(0).optString("status").equals("Successful"));
        assertEquals("Sale", server.matm.transactions.get(0).optString("type"));
        assertEquals(12500.50, server.accounts.balance, 0.001);
    }

    @Test
    public void h4WithdrawalTransactionsCheckStatusShowTheReceiptAndComplain() throws Exception {
        Activity host = MatmScreens.miniAtm(server, R.string.channel_id1);
        String done = begun(server, "/api/recharge", "mosambee", false, 1500);
        approved(server, done, "1500.00");
        String open = begun(server, "/api/recharge", "mosambee", false, 700);
        tap(host, text(R.string.matm_tab_transactions));
        tap(rows(host, R.id.rvHistory, 2).getChildAt(0), text(R.string.aeps_check_status));
        dialog(text(R.string.Status_colon_space) + "Rejected");
        assertEquals("Rejected", server.matm.transactions.get(1).optString("status"));
        tap(rows(host, R.id.rvHistory, 2).getChildAt(1), text(R.string.aeps_receipt));
        dialogTexts("Trn ID:" + done).get(0);
        tap(rows(host, R.id.rvHistory, 2).getChildAt(0), text(R.string.aeps_complain));
        Intent complaint = nextIntent(host);
        assertEquals(RaiseComplaintScreen.class.getName(), complaint.getComponent().getClassName());
        assertEquals(open, complaint.getStringExtra("transactionId"));
    }

    @Test
    public void h5SaleTransactionsShowTheReceipt() throws Exception {
        Activity host = MatmScreens.sale(server);
        String sale = begun(server, "/api/pos-transaction", "mosambee", true, 2450);
        approved(server, sale, "2450.00");
        begun(server, "/api/pos-transaction", "mosambee", true, 300);
        tap(host, text(R.string.matm_tab_transactions));
        tap(rows(host, R.id.rvHistory, 2).getChildAt(1), text(R.string.aeps_receipt));
        assertTrue(dialogTexts("Trn ID:" + sale).contains("2450.0"));
    }

    @Test
    public void h6SaleReportShowsTheSalesOfTheCheckedStatus() throws Exception {
        Activity host = MatmScreens.sale(server);
        approved(server, begun(server, "/api/pos-transaction", "mosambee", true, 2450), "2450.00");
        begun(server, "/api/pos-transaction", "mosambee", true, 300);
        tap(host, text(R.string.matm_tab_report));
        rows(host, R.id.rv_aeps_report, 2);
        type(host, R.id.aeps_report_from_date, today());
        type(host, R.id.aeps_report_to_date, today());
        tap(host, text(R.string.aeps_pending));
        assertTrue(texts(rows(host, R.id.rv_aeps_report, 1)).contains("MS100002"));
    }

    @Test
    public void h7FingpayTransactionsAreSearchedAndShowTheReceipt() throws Exception {
        Activity host = MatmScreens.miniAtm(server, R.string.channel_id2);
        String done = begun(server, "/api/cash-withdrawal", "fingpay", false, 3000);
        approvedByFingpay(server, done);
        begun(server, "/api/cash-withdrawal", "fingpay", false, 500);
        tap(host, text(R.string.matm_tab_transactions));
        rows(host, R.id.rvHistory, 2);
        EditText search = host.findViewById(R.id.aeps_transaction_search_view);
        search.setText(done);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tap(rows(host, R.id.rvHistory, 1).getChildAt(0), text(R.string.aeps_receipt));
        assertTrue(dialogTexts(text(R.string.Trn_ID_colon) + done).contains("3000.0"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(rows(host, R.id.rvHistory, 1).getChildAt(0), text(R.string.aeps_complain));
        assertEquals(done, nextIntent(host).getStringExtra("transactionId"));
    }

    @Test
    public void h8MicroAtmReportShowsTheWithdrawalsOfTheCheckedStatus() throws Exception {
        Activity host = MatmScreens.miniAtm(server, R.string.channel_id2);
        approvedByFingpay(server, begun(server, "/api/cash-withdrawal", "fingpay", false, 3000));
        begun(server, "/api/cash-withdrawal", "fingpay", false, 500);
        tap(host, text(R.string.matm_tab_report));
        rows(host, R.id.rv_aeps_report, 2);
        type(host, R.id.aeps_report_from_date, today());
        type(host, R.id.aeps_report_to_date, today());
        tap(host, text(R.string.aeps_successful));
        assertTrue(texts(rows(host, R.id.rv_aeps_report, 1)).contains("FP100001"));
    }

    private void complaintOver(String transactionId) throws Exception {
        post(server, "/api/raise-complaint", "{\"service_id\":19,\"transaction_id\":\"" + transactionId
                + "\",\"issue_type\":{\"issue_id\":191},\"comments\":\"Cash not given\"}");
    }

    private static void complaints(Activity host) {
        tap(host, text(R.string.matm_tab_support));
        type(host, R.id.aeps_support_from_date, today());
        type(host, R.id.aeps_support_to_date, today());
        assertTrue(texts(rows(host, R.id.rv_aeps_support_complaints, 1)).contains("HC1001"));
    }

    @Test
    public void h9MiniAtmComplaintsAreListed() throws Exception {
        Activity host = MatmScreens.miniAtm(server, R.string.channel_id1);
        complaintOver(begun(server, "/api/recharge", "mosambee", false, 1500));
        complaints(host);
    }

    @Test
    public void h9MicroAtmComplaintsAreListed() throws Exception {
        Activity host = MatmScreens.miniAtm(server, R.string.channel_id2);
        complaintOver(begun(server, "/api/cash-withdrawal", "fingpay", false, 1500));
        complaints(host);
    }

    /** Taps check status on the only row of the list while offline: the row offers the check again, which then answers. */
    private static void checkStatusOffline(Activity host, StandInServer server) {
        tap(host, text(R.string.matm_tab_transactions));
        View row = rows(host, R.id.rvHistory, 1).getChildAt(0);
        Runnable online = offline();
        tap(row, text(R.string.aeps_check_status));
        dialog(text(R.string.Please_check_your_internet_settings)).dismiss();
        assertEquals(View.VISIBLE, row.findViewById(R.id.flCheckStatus).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.pbProgress).getVisibility());
        online.run();
        tap(row, text(R.string.aeps_check_status));
        dialog(text(R.string.Status_colon_space) + "Rejected");
        assertEquals("Rejected", server.matm.transactions.get(0).optString("status"));
    }

    @Test
    public void h4WithdrawalCheckStatusOfflineCanBeTriedAgain() throws Exception {
        Activity host = MatmScreens.miniAtm(server, R.string.channel_id1);
        begun(server, "/api/recharge", "mosambee", false, 700);
        checkStatusOffline(host, server);
    }

    @Test
    public void h5SaleCheckStatusOfflineCanBeTriedAgain() throws Exception {
        Activity host = MatmScreens.sale(server);
        begun(server, "/api/pos-transaction", "mosambee", true, 300);
        checkStatusOffline(host, server);
    }

    @Test
    public void h7AStatusCheckWithoutInternetCanBeTriedAgain() throws Exception {
        Activity host = MatmScreens.miniAtm(server, R.string.channel_id2);
        begun(server, "/api/cash-withdrawal", "fingpay", false, 500);
        checkStatusOffline(host, server);
    }
}
