/*
 * Runs the screen where a sender's mobile number is entered and a remittance channel is chosen,
 * and sends the sender lookup and registration requests from it. onViewCreated binds the views,
 * hands register-button taps to SenderCheckClickListener and passes the cached channel-list
 * response to ChannelResponseTask 100 ms later. The static helpers take the fragment as an
 * argument and read its shared fields (context, channel, mobileInput, senderDetails, rootLayout),
 * so onAttach must have run and a channel must be set before any request helper is called. Replies
 * come back through RegisterSenderCallback and SenderBalanceCallback, and dialog buttons go to
 * listener objects that hold both the fragment and the dialog.
 */
package app.dmt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.transactions.ChannelAdapter;
import app.dmt.listener.FragmentCallback;
import app.dmt.model.ChannelItem;
import app.dmt.model.Sender;
import app.util.ApiClient;
import app.util.SessionManager;
import androidx.appcompat.app.AlertDialog;
import common.util.remittance.request.body.NetworkUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import in.lorvitor.app.dmt.R;

import java.util.HashMap;

public class SenderNumberFragment extends BaseFragment {

    public static final int STATE_IDLE = 0;
    private static final String TAG = "SenderNumberFragment";
    /**
     * Set in onAttach; the request helpers and showSnackbar use it for SessionManager, ApiClient
     * and string resources.
     */
    public Context context;

    public RecyclerView channelList;
    public ConstraintLayout rootLayout;
    public TextInputEditText mobileInput;
    public Button registerButton;
    public ProgressBar progressBar;
    /**
     * The OTP dialog created by showSenderDialog, kept together with dialogCallback, the callback
     * it was built with.
     */
    public OtpFragment dialogFragment;
    public ChannelAdapter loadingView;
    public FragmentCallback dialogCallback;

    /**
     * Selected channel, used three ways: as the OTP dialog's "Channel" parcelable, through its id
     * in the registration body, and as input to the balance request body. While it is null,
     * building either body throws inside the helper's try block.
     */
    public ChannelItem channel;
    /**
     * Source of the mobile number, names and address for registration; a null address is sent as
     * an empty string.
     */
    public Sender senderDetails;

    @Override
    public void onAttach(
            final Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_sender_number, container, false);
    }

    @Override
    public void onViewCreated(
            final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = view.findViewById(R.id.rootConstraintLayout);
        channelList = view.findViewById(R.id.rvChannels);
        mobileInput = view.findViewById(R.id.dmt_reg_edt_mobile);
        registerButton = view.findViewById(R.id.btnDmtRegistration);
        progressBar = view.findViewById(R.id.pbProgress);

        registerButton.setOnClickListener(new SenderCheckClickListener(this));

        // The new instance is discarded; afterwards only the static SessionManager.preferences
        // field is read.
        new SessionManager(getContext());
        // An empty string is returned when nothing is cached, and ChannelResponseTask receives
        // that value unchanged.
        String savedResponse = SessionManager.preferences.getString("Dmt_channel_list_cache", "");
        // The no-argument Handler posts to the current thread's looper, so the task runs after
        // onViewCreated has returned.
        new Handler().postDelayed(new ChannelResponseTask(this, savedResponse), 100);
    }

    /**
     * Opens OtpFragment for the trimmed mobile number. ForBeneficiary is false and the channel is
     * passed along. Because the dialog is not cancelable, it can only be closed through
     * dialogCallback.
     */
    public static void showSenderDialog(
            final SenderNumberFragment senderNumberFragment) {
        senderNumberFragment.dialogCallback = new SenderDialogCallback(senderNumberFragment);
        senderNumberFragment.dialogFragment = new OtpFragment(senderNumberFragment.dialogCallback);
        Bundle bundle = new Bundle();
        bundle.putString("MobileNumber", senderNumberFragment.mobileInput.getText().toString().trim());
        bundle.putBoolean("ForBeneficiary", false);
        bundle.putParcelable("Channel", senderNumberFragment.channel);
        senderNumberFragment.dialogFragment.setArguments(bundle);
        senderNumberFragment.dialogFragment.setCancelable(false);

        senderNumberFragment.dialogFragment.show(
                senderNumberFragment.getActivity().getSupportFragmentManager(),
                SenderNumberFragment.TAG);
    }

    /**
     * Builds a bearer-token header and a body from senderDetails and the channel id, then sends
     * the request, whose result goes to RegisterSenderCallback. Any exception raised before
     * sending is only printed.
     */
    public static void registerSender(
            final SenderNumberFragment senderNumberFragment) {
        try {
            new SessionManager(senderNumberFragment.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());

            HashMap<String, String> params = new HashMap<>();
            String requestBody = NetworkUtils.getRequestBodyFormat2(senderNumberFragment.senderDetails.mobileNumber, senderNumberFragment.senderDetails.firstName, senderNumberFragment.senderDetails.lastName, senderNumberFragment.senderDetails.address == null ? "" : senderNumberFragment.senderDetails.address, senderNumberFragment.channel.id);

            Log.e(TAG, "mRequestBody: " + requestBody);

            String mURL = "https://portal.moneytransfer.example/api/remittance/register-sender";
            Log.e(TAG, "mURL: " + mURL);

            ApiClient.sendRequest(senderNumberFragment.context, mURL, 1, requestBody, params, headers, new RegisterSenderCallback(senderNumberFragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable card built from register_sender_dialog. It is inflated with a null
     * parent, which is why InflateParams is suppressed, because the AlertDialog supplies the
     * parent. Okay taps go to StatusOkClickListener and Cancel taps to StatusCancelClickListener;
     * each gets the dialog so it can dismiss it.
     */
    public static void showStatusDialog(
            final SenderNumberFragment senderNumberFragment,
            Context context, String title, String description) {

        @SuppressLint("InflateParams") View infoCard = LayoutInflater.from(context)
                .inflate(R.layout.register_sender_dialog, null);

        TextView tvDialogTitle = infoCard.findViewById(R.id.tvDialogTitle);
        TextView tvDialogDesc = infoCard.findViewById(R.id.tvDialogDesc);
        ImageView imgStatusIcon = infoCard.findViewById(R.id.imgStatusIcon);
        tvDialogDesc.setVisibility(View.GONE);
        Button btnOkay = infoCard.findViewById(R.id.btnOkay);
        Button btnCancel = infoCard.findViewById(R.id.btnCancel);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(infoCard);
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        // A transparent window lets the inflated card's own background show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // TextUtils.isEmpty also treats null as empty, so a missing title hides its view rather
        // than showing blank text.
        if (!TextUtils.isEmpty(title))
            tvDialogTitle.setText(title);
        else
            tvDialogTitle.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(description))
            tvDialogDesc.setText(description);
        else
            tvDialogDesc.setVisibility(View.GONE);

        btnOkay.setOnClickListener(new StatusOkClickListener(senderNumberFragment, dialog));
        btnCancel.setOnClickListener(new StatusCancelClickListener(senderNumberFragment, dialog));
    }

    /**
     * Long snackbar anchored to rootLayout, with an OK action handled by the shared
     * SnackbarDismissListener instance.
     */
    public static void showSnackbar(SenderNumberFragment senderNumberFragment, String warningMessage) {
        @SuppressLint("WrongConstant") Snackbar snackbar = Snackbar.make(senderNumberFragment.rootLayout, warningMessage, Snackbar.LENGTH_LONG);
        snackbar.setAction(senderNumberFragment.context.getResources().getString(R.string.ok), SnackbarDismissListener.INSTANCE);
        snackbar.show();
    }

    /**
     * Looks up the sender by putting the trimmed mobile number in the URL path, sends a body built
     * from the channel, and hands the reply to SenderBalanceCallback.
     */
    public static void fetchSenderBalance(
            final SenderNumberFragment senderNumberFragment) {
        try {
            new SessionManager(senderNumberFragment.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());

            HashMap<String, String> params = new HashMap<>();
            String requestBody = NetworkUtils.getRequestBodyFormat1(senderNumberFragment.channel);

            // The number is appended as typed after trimming, so an empty field leaves the URL
            // ending in a slash.
            String mURL = "https://portal.moneytransfer.example/api/remittance/sender-balance/" + senderNumberFragment.mobileInput.getText().toString().trim();
            Log.e(TAG, "mURL: " + mURL);
            Log.e(TAG, "mRequestBody: " + requestBody);

            ApiClient.sendRequest(senderNumberFragment.context, mURL, 1, requestBody, params, headers, new SenderBalanceCallback(senderNumberFragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same layout as showStatusDialog, but the description starts out visible. Okay taps
     * go to SenderNumberClickListener, while Cancel reuses StatusCancelClickListener.
     */
    public static void showConfirmDialog(
            final SenderNumberFragment senderNumberFragment,
            Context context, String title, String description) {

        @SuppressLint("InflateParams") View infoCard = LayoutInflater.from(context)
                .inflate(R.layout.register_sender_dialog, null);

        TextView tvDialogTitle = infoCard.findViewById(R.id.tvDialogTitle);
        TextView tvDialogDesc = infoCard.findViewById(R.id.tvDialogDesc);
        ImageView imgStatusIcon = infoCard.findViewById(R.id.imgStatusIcon);
        Button btnOkay = infoCard.findViewById(R.id.btnOkay);
        Button btnCancel = infoCard.findViewById(R.id.btnCancel);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(infoCard);
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        if (!TextUtils.isEmpty(title))
            tvDialogTitle.setText(title);
        else
            tvDialogTitle.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(description))
            tvDialogDesc.setText(description);
        else
            tvDialogDesc.setVisibility(View.GONE);

        btnOkay.setOnClickListener(new SenderNumberClickListener(senderNumberFragment, dialog));
        btnCancel.setOnClickListener(new StatusCancelClickListener(senderNumberFragment, dialog));
    }
}
