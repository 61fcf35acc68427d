/*
 * Lets the user enter an amount and get a wallet QR code. onViewCreated sets up a Razorpay
 * instance when a stored key is present, looks up the views, and attaches the amount watcher and
 * the debounced proceed listener. It then asks the server for service charges with the session's
 * bearer token and hands the reply to ServiceChargeResponseListener. The amount field is a static
 * shared with those helper classes and is released in onDestroyView. showQrDialog displays a QR
 * image in a dialog that only its close icon dismisses.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.razorpay.Razorpay;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.appcompat.app.AlertDialog;

import app.common.CommonUtils;

import app.config.ApiUrls;

import app.model.ChargeInfo;

import app.util.ApiClient;
import app.util.DebouncedClickListener;
import app.util.SessionManager;

public class WalletQrFragment extends BaseFragment {

    public static final String TAG = WalletQrFragment.class.getSimpleName();
    public ConstraintLayout rootLayout;
    /**
     * The field is static so the helper listeners can reach it, and it holds the field of the most
     * recently created view.
     */
    public static TextInputEditText amountField;
    public TextView chargePerText;
    public TextView noteText;
    public Button proceedButton;
    public ProgressBar progressBar;

    public Context context;

    public ArrayList<ChargeInfo> items = new ArrayList<>();
    public ChargeInfo selectedOption;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_wallet_qr_code, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SessionManager sessionManager = new SessionManager(getActivity());
        String theKey = sessionManager.getRazorpayKey();
        // A blank or whitespace-only key skips Razorpay setup.
        if (!theKey.trim().isEmpty()) {
            new Razorpay(getActivity(), theKey);
        }

        // context is set here, so showSnackbar and showQrDialog only work after onViewCreated has
        // run.
        context = getActivity();
        rootLayout = view.findViewById(R.id.rootConstraintLayout);
        TextInputLayout amtLyt = view.findViewById(R.id.txt_lyt_upi_edt_amount);
        amountField = view.findViewById(R.id.upi_edt_amount);
        TextInputLayout txtLytUpiId = view.findViewById(R.id.txt_lyt_upi_edt_upi_id);
        TextInputEditText upiIdField = view.findViewById(R.id.upi_edt_upi_id);
        chargePerText = view.findViewById(R.id.upi_txt_charge_per);
        noteText = view.findViewById(R.id._note_1);
        proceedButton = view.findViewById(R.id.btnProceed);
        progressBar = view.findViewById(R.id.pbProgress);

        // Amount edits are handled by WalletQrAmountTextWatcher, and proceed taps go through
        // DebouncedClickListener before reaching WalletQrDepositClickListener.
        amountField.addTextChangedListener(new WalletQrAmountTextWatcher(this));
        proceedButton.setOnClickListener(new DebouncedClickListener(new WalletQrDepositClickListener(this)));

        // A failure while building or sending the request is printed and does not undo the view
        // setup, since the listeners are already attached.
        try {

            SessionManager sessionManager1 = new SessionManager(context);
            HashMap<String, String> head = new HashMap<>();

            // The token is sent as an Authorization bearer header on the service-charge call.
            head.put("Authorization", "Bearer " + sessionManager1.getAuthToken());
            HashMap<String, String> params = new HashMap<String, String>();

            String mURL = ApiUrls.SERVICE_CHARGE_URL;
            Log.e(TAG, "mURL: " + mURL);

            ApiClient.makeRequest(context, mURL, 0, "", params, head, new ServiceChargeResponseListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        View root = getView();
        // The identity check clears the static only while it still points at this view's field. If
        // another instance has since stored its own field, that one is kept.
        if (root != null && root.findViewById(R.id.upi_edt_amount) == amountField) {
            amountField = null;
        }
        super.onDestroyView();
    }

    public final void showSnackbar(final String text) {

        // Duration 0 is Snackbar.LENGTH_LONG, and the OK action uses the shared
        // OkClickListener.INSTANCE.
        Snackbar snackbar = Snackbar
                .make(rootLayout, text, 0);
        snackbar.setAction(context.getResources().getString(R.string.ok), OkClickListener.INSTANCE);
        snackbar.show();
    }



    public static void showQrDialog(WalletQrFragment fragment, String base64QrImg){

        View dialogLayout = LayoutInflater.from(fragment.context).inflate(R.layout.wallet_qr_image_dialog, null);
        ImageView imgClose = dialogLayout.findViewById(R.id.imgClose);
        ImageView imgQrCode = dialogLayout.findViewById(R.id.imgQRCode);
        Button btnDownload = dialogLayout.findViewById(R.id.btnHome);

        CommonUtils.setButtonText(fragment.context, R.string.Download, btnDownload);

        // The string is handed to Glide as the image source unchanged. The blank-circle
        // placeholder shows until it loads, then cross-fades to the QR.
        Glide.with(fragment.context)
                .asDrawable()
                .load(base64QrImg)
                .placeholder(R.drawable.ic_blank_circle)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imgQrCode);

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
        builder.setView(dialogLayout);
        // The dialog is not cancelable, so back presses and outside taps do not close it; only
        // imgClose dismisses it.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();


        // getWindow is non-null once create() has run. The transparent background leaves only the
        // layout's own shape visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

        imgClose.setOnClickListener(view -> dialog.dismiss());

    }
}
