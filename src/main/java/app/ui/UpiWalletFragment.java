/*
 * Hosts the UPI wallet top-up screen. It binds the amount and UPI ID inputs, attaches the amount
 * watcher and debounced proceed listener, and requests charge details once the view exists. It
 * also turns the result of the activity started with request code 241 into a success, failure or
 * cancelled dialog. A Razorpay instance is created only when the stored key is not blank.
 * onViewCreated must run before showSnackbar or onActivityResult, since it sets the context,
 * rootLayout and both inputs those methods use.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.razorpay.Razorpay;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import app.common.AppUtils;
import app.config.ApiUrls;
import app.model.ChargeInfo;
import app.util.ApiClient;
import app.util.DebouncedClickListener;
import app.util.SessionManager;

public class UpiWalletFragment extends BaseFragment {

    /**
     * Static, so these inputs are shared by every instance and point at the views of the most
     * recently created fragment view. onActivityResult clears them through these fields.
     */
    public static TextInputEditText amountInput;
    public static TextInputEditText upiIdInput;

    public static final String TAG = UpiWalletFragment.class
            .getSimpleName();
    public Context context;
    public Button proceedButton;
    public ProgressBar progressBar;
    public TextView chargeText;
    public TextView noteText;
    public Razorpay razorpay;

    public ArrayList<ChargeInfo> accounts = new ArrayList<>();
    public ChargeInfo selectedAccount;
    public ConstraintLayout rootLayout;

    public final void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(
                rootLayout,
                message,
                Snackbar.LENGTH_LONG
        );
        snackbar.setAction(context.getResources().getString(R.string.ok), DismissListener.INSTANCE)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 241 is handled; any other result gets only the super call.
        if (requestCode == 241) {
            if (resultCode == Activity.RESULT_OK) {
                // result defaults to false, so a missing extra is treated as a failure.
                boolean isSuccess = data.getBooleanExtra("result", false);
                String message = data.getStringExtra("message");

                if (isSuccess) {
                    amountInput.setText("");
                    upiIdInput.setText("");
                    AppUtils.showStatusDialog(
                            context,
                            R.string.Payment_Successful,
                            context,
                            message,
                            1
                    );
                } else {
                    String errorMessage = "";
                    // The message is split at its first colon into at most two parts, and the text
                    // after it is parsed as JSON. For example, "Error:
                    // {"error":{"metadata":{"payment_id":"p1","order_id":"o1"}}}" yields the
                    // Payment ID label plus p1, followed by the Order ID label plus o1. Without
                    // metadata, or if parsing fails, errorMessage stays empty or keeps what was
                    // built so far.
                    String[] messageParts = message.split(":", 2);
                    String errorJson = messageParts[1].trim();

                    try {
                        JSONObject responseJson = new JSONObject(errorJson);
                        if (responseJson.has("error")) {
                            JSONObject errorObject = responseJson.getJSONObject("error");
                            if (errorObject.has("metadata")) {
                                JSONObject metadataObject = errorObject.getJSONObject("metadata");
                                if (metadataObject.has("payment_id")) {
                                    errorMessage = context.getResources().getString(R.string.Payment_ID_colon_space) + metadataObject.getString("payment_id");
                                }
                                if (metadataObject.has("order_id")) {
                                    errorMessage = errorMessage + context.getResources().getString(R.string.Order_ID_colon) + metadataObject.getString("order_id");
                                }
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    AppUtils.showStatusDialog(
                            context,
                            R.string.Payment_Failed,
                            context,
                            errorMessage,
                            0
                    );
                }
            } else {
                // Any result code other than RESULT_OK, including a user cancel, shows the
                // cancelled message under the Payment Failed title.
                String title = context.getResources().getString(R.string.Payment_Failed);
                AppUtils.showStatusDialogWithTitle(
                        context,
                        R.string.Payment_cancelled_by_you,
                        context,
                        title,
                        0
                );
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_wallet_upi, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A SessionManager is constructed before its static getter is read, the same order used
        // again before getAuthToken.
        new SessionManager(getActivity());
        String apiKey = SessionManager.getRazorpayKey();

        // trim makes a whitespace-only key count as blank, in which case razorpay stays null.
        if (!apiKey.trim().isEmpty()) {
            razorpay = new Razorpay(getActivity(), apiKey);
        }

        context = getActivity();
        rootLayout = view.findViewById(R.id.rootConstraintLayout);
        TextInputLayout txtLytAmount = view.findViewById(R.id.txt_lyt_upi_edt_amount);
        amountInput = view.findViewById(R.id.upi_edt_amount);
        TextInputLayout txtLytUpiId = view.findViewById(R.id.txt_lyt_upi_edt_upi_id);
        upiIdInput = view.findViewById(R.id.upi_edt_upi_id);
        chargeText = view.findViewById(R.id.upi_txt_charge_per);
        noteText = view.findViewById(R.id._note_1);
        proceedButton = view.findViewById(R.id.btnProceed);
        progressBar = view.findViewById(R.id.pbProgress);

        amountInput.addTextChangedListener(new UpiAmountTextWatcher(this));

        proceedButton.setOnClickListener(new DebouncedClickListener(new UpiDepositClickListener(this)));

        try {
            new SessionManager(context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());

            HashMap<String, String> params = new HashMap<>();

            String mURL = ApiUrls.WALLET_UPI_URL;
            Log.e(TAG, "mURL: " + mURL);

            // Loads charge details with method 0, an empty body and no params.
            // UpiChargeResponseCallback receives the result, and exceptions raised while sending are
            // only printed.
            ApiClient.makeRequest(
                    context,
                    mURL,
                    0,
                    "",
                    params,
                    headers,
                    new UpiChargeResponseCallback(this)
            );
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
