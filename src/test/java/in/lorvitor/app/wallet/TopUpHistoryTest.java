package in.lorvitor.app.wallet;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.wallet.WalletScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** R6 the top-up history (its proof upload, status and complaint) and the pending gateway payments. */
@RunWith(RobolectricTestRunner.class)
public class TopUpHistoryTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** The Top-up screen of an agent who asked earlier for an offline deposit (without a slip) and a card top-up. */
    private Activity history() throws Exception {
        Activity host = fromHome(server, null, "Top-up");
        call(server, "/api/make-deposit", new JSONObject().put("wallet_type", 0).put("amount", 2000).put("mode", 4)
                .put("bank_name", "State Bank").put("date", "01 May 2025").put("transfer_type", "NEFT").put("remark", "UTR 5511"));
        call(server, "/api/make-deposit", new JSONObject().put("amount", 700).put("charge_code", "DC").put("charge_amount", 7));
        return host;
    }

    @Test
    public void aProofIsUploadedForAnOfflineDepositFromTheHistory() throws Exception {
        Activity host = history();
        tab(host, R.string.wallet_tab_history);
        showsInList(host, R.id.rvHistory, "TOP200001", text(R.string.wallet_upload_proof));
        tap(host, text(R.string.wallet_upload_proof));
        View proof = dialog("TOP200001").getWindow().getDecorView();
        tapIn(proof, R.id.cvDocument);
        pick("Choose from Gallery");
        answer(host, new Intent().setData(Uri.fromFile(png("proof.png"))));
        answer(host, new Intent().putExtra("cropPath", png("proof-crop.png").getAbsolutePath()));
        tapIn(proof, R.id.btnUpload);
        tapDialog(text(R.string.Document_Uploaded_Successfully), text(R.string.Okay));
        assertFalse(server.wallet.deposits.get(0).getBoolean("proofRequired"));
        assertEquals(1, server.wallet.uploads.size());
    }

    @Test
    public void aSearchOfTheHistoryShowsTheRowsAfterAGatewayDeposit() throws Exception {
        Activity host = history();
        tab(host, R.string.wallet_tab_history);
        showsInList(host, R.id.rvHistory, "TOP200002");
        List<String> row = texts(rows(host, R.id.rvHistory, 2).getChildAt(1));
        type(host, R.id.aeps_transaction_search_view, "5511");
        ((EditText) host.findViewById(R.id.aeps_transaction_search_view)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shows(host, "TOP200001") && !shows(host, "TOP200002"));
        // the found row shows what the same row shows in the list (its date, mobile number and remark)
        assertEquals(row, texts(rows(host, R.id.rvHistory, 1).getChildAt(0)));
    }

    @Test
    public void aPendingPaymentsStatusIsCheckedAndAComplaintRaised() throws Exception {
        Activity host = history();
        tab(host, R.string.wallet_tab_pending);
        waitFor(() -> shows(host, "TOP200002"));
        assertFalse(shows(host, "TOP200001"));
        tap(host, text(R.string.Check_Status));
        dialog(text(R.string.Status_colon_space) + "Transaction pending");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        tap(host, text(R.string.Raise_Complaint));
        Intent complaint = nextIntent(host);
        assertEquals("in.lorvitor.app.activity.RaiseComplaintScreen", complaint.getComponent().getClassName());
        assertEquals("TOP200002", complaint.getStringExtra("transactionId"));
    }

    @Test
    public void aStatusCheckWithoutAConnectionLeavesTheCheckToBeTriedAgain() throws Exception {
        Activity host = history();
        tab(host, R.string.wallet_tab_pending);
        waitFor(() -> shows(host, "TOP200002"));
        offline();
        tap(host, text(R.string.Check_Status));
        dialog(text(R.string.no_internet)).dismiss();
        View row = find(host.getWindow().getDecorView(), "TOP200002");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        assertTrue(row.findViewById(R.id.flCheckStatus).isShown() && !row.findViewById(R.id.pbProgress).isShown());
    }
}
