package in.lorvitor.app.wallet;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.wallet.WalletScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.razorpay.Razorpay;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/**
 * R1 an offline deposit request with its slip, R2 an online top-up through the gateway, R3 a UPI collect request,
 * R4 a dynamic QR, R5 a virtual account; the rules they rest on: amount limits and charges, the VPA check, the
 * account code's length.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
        Razorpay.reset();
    }

    /** The top-up category named category, opened from the home's Top-up quick action. */
    private Activity category(int category) {
        Activity host = fromHome(server, null, "Top-up");
        waitFor(() -> host.findViewById(R.id.rvTopupCategories) != null && shows(host, text(R.string.wallet_category_offline)));
        ((RecyclerView) host.findViewById(R.id.rvTopupCategories)).scrollToPosition(7);
        tap(host, text(category));
        return host;
    }

    @Test
    public void anOfflineDepositIsRequestedWithItsSlipAndWaitsForApproval() throws Exception {
        Activity host = category(R.string.wallet_category_offline);
        tap(host, R.id.txt_lyt_offline_edt_bank);
        tap(dialog("Punjab Bank").getWindow().getDecorView(), "Punjab Bank");
        tap(host, R.id.txt_lyt_offline_edt_transfer_mode);
        pick("IMPS");
        type(host, R.id.offline_req_edt_amount, "5000");
        type(host, R.id.offline_req_edt_remark, "UTR 991122");
        tap(host, R.id.ivImageUpload);
        pick("Gallery or PDF");
        answer(host, new Intent().setData(Uri.fromFile(png("slip.png"))));
        answer(host, new Intent().putExtra("cropPath", png("cropped.png").getAbsolutePath()));
        tap(host, R.id.btnProceed);

        dialog(text(R.string.Deposit_Successful));
        JSONObject deposit = server.wallet.deposits.get(0);
        assertEquals("Punjab Bank", deposit.getString("bankName"));
        assertEquals("IMPS", deposit.getString("transferMode"));
        assertEquals(5000, deposit.getDouble("amount"), 0.001);
        assertEquals("Pending", deposit.getString("status"));
        assertFalse(deposit.getBoolean("proofRequired"));
        assertEquals(12500.5, server.accounts.balance, 0.001);
        server.wallet.approve(deposit.getString("transactionId"));
        assertEquals(17500.5, server.accounts.balance, 0.001);
    }

    @Test
    public void netBankingPaysOnlyWhatTheGatewayLetsThrough() throws Exception {
        Activity host = category(R.string.wallet_category_net_banking);
        waitFor(() -> shows(host, text(R.string.PG_fee_msg).trim()));
        category(R.string.wallet_category_net_banking); // a second form opened since keeps its own fields
        tap(host, R.id.net_banking_edt_select_bank);
        runForResult(host, banks -> pick(root(banks), "Union Bank"));
        type(host, R.id.net_banking_edt_amount, "1000");
        tap(host, R.id.btnProceed);
        runForResult(host, checkout -> { });
        String failed = String.valueOf(dialogTexts(text(R.string.Payment_Failed)));
        assertTrue(failed, failed.contains(server.wallet.deposits.get(0).getString("orderId")));
        ShadowDialog.getLatestDialog().dismiss();

        later();
        tap(host, R.id.btnProceed);
        waitFor(() -> server.wallet.deposits.size() == 2 && server.wallet.deposits.get(1).has("orderId"));
        Razorpay.authorise(server.wallet.deposits.get(1).getString("orderId"));
        runForResult(host, checkout -> { });
        dialog(text(R.string.Payment_Successful));
        JSONObject order = server.wallet.deposits.get(1);
        assertEquals(1000, order.getDouble("amount"), 0.001);
        assertEquals(10, order.getDouble("serviceCharge"), 0.001);

        Activity pending = fromHome(server, null, "Top-up");
        tab(pending, R.string.wallet_tab_pending);
        waitFor(() -> shows(pending, "TOP200002"));
        tap(pending, text(R.string.Check_Status));
        dialog(text(R.string.Status_colon_space) + "Transaction successful");
        assertEquals(13500.5, server.accounts.balance, 0.001);
        assertEquals("Pending", server.wallet.deposits.get(0).getString("status"));
    }

    @Test
    public void upiCollectGoesOnlyToAVerifiedAddress() throws Exception {
        Activity host = category(R.string.wallet_category_upi);
        waitFor(() -> shows(host, text(R.string.service_charge_charges_msg).trim()));
        type(host, R.id.upi_edt_amount, "600");
        type(host, R.id.upi_edt_upi_id, "asha@upi");
        tap(host, R.id.btnProceed);
        waitFor(() -> shows(host, text(R.string.UPI_ID_not_valid)));
        assertTrue(server.wallet.deposits.isEmpty());

        Razorpay.verifyVpa("asha@upi");
        later();
        tap(host, R.id.btnProceed);
        dialog("Collect request of Rs 600.0 sent to asha@upi");
        assertEquals("UPI", server.wallet.deposits.get(0).getString("paymode"));
    }

    @Test
    public void aDynamicQrIsShownForTheAmount() throws Exception {
        Activity host = category(R.string.wallet_category_qr);
        waitFor(() -> shows(host, text(R.string.PG_fee_msg).trim()));
        type(host, R.id.upi_edt_amount, "50");
        tap(host, R.id.btnProceed);
        waitFor(() -> shows(host, text(R.string.Minimum_amount_topup_is_100_msg)));
        type(host, R.id.upi_edt_amount, "250");
        later();
        tap(host, R.id.btnProceed);
        ImageView qr = dialog(text(R.string.Download)).findViewById(R.id.imgQRCode);
        assertEquals("QR", server.wallet.deposits.get(0).getString("paymode"));
        assertEquals(5, server.wallet.deposits.get(0).getDouble("serviceCharge"), 0.001);
    }

    @Test
    public void aVirtualAccountIsMadeFromATenCharacterCodeAndShown() {
        Activity host = category(R.string.wallet_category_virtual_account);
        waitFor(() -> host.findViewById(R.id.edt_account_code) != null);
        type(host, R.id.edt_account_code, "ASHA123");
        tap(host, R.id.btnCreate);
        waitFor(() -> shows(host, text(R.string.Account_Code_10_msg)));
        type(host, R.id.edt_account_code, "ASHA123456");
        tap(host, R.id.btnCreate);
        tapDialog(text(R.string.Success), text(R.string.Okay));
        waitFor(() -> shows(host, "LORVASHA123456"));
        assertTrue(shows(host, "YESB0CMSNOC"));
    }
}
