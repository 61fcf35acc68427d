package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import app.config.ApiUrls;
import app.db.ProfileRepository;
import app.entity.B2bUser;
import app.entity.TransactionDetails;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.DebouncedClickListener;
import app.util.PaymentHelper;
import app.util.ProgressDialogHelper;
import app.util.SessionManager;
import in.lorvitor.app.R;

/**
 * The mPOS card sale: amount, the customer's mobile and a remark. Proceed registers the sale on the
 * server (MPosSaleClickListener), the POS device reads the card (PosPaymentListener), the result is
 * reported back (makeRecharge) and the receipt opens.
 */
public class SaleFragment extends BaseFragment {
    public static final String TAG = SaleFragment.class.getSimpleName();

    public TextInputEditText amountField, mobileField, remarkField;
    public Button submitButton;
    public ProgressBar progressBar;
    public TextView statusText;
    public LinearLayout filterLayout;
    public FrameLayout frameContainer;
    public ProgressDialogHelper sessionManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_m_pos_sale, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        amountField = view.findViewById(R.id.m_pos_edt_amount);
        mobileField = view.findViewById(R.id.m_pos_edt_mobile);
        remarkField = view.findViewById(R.id.m_pos_edt_remark);
        submitButton = view.findViewById(R.id.btnProceed);
        progressBar = view.findViewById(R.id.pbProgress);
        statusText = view.findViewById(R.id.tvPosProgress);
        filterLayout = view.findViewById(R.id.llLoader);
        frameContainer = view.findViewById(R.id.frameContainer);
        sessionManager = ProgressDialogHelper.getInstance();
        amountField.addTextChangedListener(new MPosSaleAmountTextWatcher(this));
        submitButton.setOnClickListener(new DebouncedClickListener(new MPosSaleClickListener(this)));
    }

    /** The sale the server registered as transactionId goes to the POS device for the card. */
    public static void makeTransaction(SaleFragment fragment, String transactionId) {
        B2bUser user = new ProfileRepository(fragment.context).fetchB2bUser();
        user.transactionId = transactionId;
        String amount = fragment.amountField.getText().toString().trim();
        PaymentHelper paymentHelper = new PaymentHelper(fragment.context);
        paymentHelper.initiate(user.clientId, amount, new PosPaymentListener(fragment, transactionId, user));
        paymentHelper.showProcessing("SALE", fragment.frameContainer, transactionId, amount);
    }

    /** Reports the device's result of the sale to the server, signed as the withdrawals are. */
    public static void makeRecharge(SaleFragment fragment, TransactionDetails details, String response) {
        try {
            new SessionManager(fragment.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            boolean success = "00".equals(details.responseCode);
            String checksum = AppUtils.sha512Hex(details.agentId + "@" + success + "@" + details.amount + "@"
                    + details.mobileNumber + "@" + details.transactionId + "@" + "YOUR_HASH_SALT");
            String body = NetworkUtils.buildTransactionResultBody(details.amount, details.transactionId, details.agentId, details.mobileNumber, checksum,
                    success, response, details.amount, details.orderId, details.bankName, details.accountNumber,
                    details.ifscCode, details.aadhaarNumber, details.bankId, details.deviceId, details.latitude, details.longitude);
            Log.e(TAG, "makeRecharge transaction: " + details.transactionId);
            ApiClient.request(fragment.context, ApiUrls.rechargeUrl, 1, body, new HashMap<>(), headers, new MPosSaleUpdateStatusCallback(fragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
