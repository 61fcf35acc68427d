/*
 * Holds a wallet-transfer form with a recipient mobile number and an amount; its verify button is
 * handled by PayClickListener. Lookup results come back through the UserDetailsCallback.Host
 * methods, which pass the response or error, with the request's amount and mobile number, to a new
 * SearchResultCallback. showConfirmDialog asks the user to confirm the amount and nickname. On yes
 * it sends a GET whose URL embeds the mobile number and amount, and gives TransferResponseHandler
 * the fragment and the confirm dialog. progressBar is shown when the transfer is sent and hidden
 * again on the offline and exception paths.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ContentLoadingProgressBar;

import app.config.ApiUrls;
import app.helper.AppUtils;
import app.model.Recipient;
import app.network.NetworkUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public class WalletTransferHomeFragment extends BaseFragment implements UserDetailsCallback.Host {

    /**
     * Log tag for printing the transfer URL.
     */
    public static final String TAG = WalletTransferHomeFragment.class.getSimpleName();

    public TextInputEditText mobileInput, amountInput;
    public MaterialButton verifyButton;
    public ContentLoadingProgressBar progressBar;

    /**
     * Form values kept as strings for other classes to use.
     */
    public String mobileNumber = "", amountText = "";
    public ArrayList<Recipient> recipients = new ArrayList<>();

    // App context.
    public Context appContext;

    public WalletTransferHomeFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the context that showConfirmDialog uses for strings, the session, the network check
     * and the request. The value returned by getActivity() is discarded.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.appContext = context;
        getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wallet_transfer_home,
                container, false);

        mobileInput = (TextInputEditText) view.findViewById(R.id.etWalletTransferHomeMobileNoEmailId);
        amountInput = (TextInputEditText) view.findViewById(R.id.etWalletTransferHomeAmount);
        verifyButton = (MaterialButton) view.findViewById(R.id.btWalletTransferHomeVerify);
        TextInputLayout mobileInputLayout = (TextInputLayout) view.findViewById(R.id.tilWalletTransferHomeMobileNoEmailId);
        TextInputLayout amountInputLayout = (TextInputLayout) view.findViewById(R.id.tilWalletTransferHomeAmount);
        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.pbProgressWalletTransfer);

        // PayClickListener gets this fragment and reads its public fields.
        verifyButton.setOnClickListener(new PayClickListener(this));


        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * The context must be an Activity, because the show check casts it. With amount "500" and
     * nickName "Home", the title reads the "Do you want to transfer" string, then "500", then the
     * rupees string, then "Home ?".
     */
    public void showConfirmDialog(final Context context, final String amount, final String nickName,
                                  final String mobile) {
        LayoutInflater factory = LayoutInflater.from(context);
        View registerDialog =  factory.inflate(R.layout.wt_confirm_dialog_layout, null);
        MaterialButton no = (MaterialButton) registerDialog.findViewById(R.id.btnWTConfirmDialogNo);
        MaterialButton yes = (MaterialButton) registerDialog.findViewById(R.id.btnWTConfirmDialogYes);
        MaterialTextView dialogTitle = (MaterialTextView) registerDialog.findViewById(R.id.tvWTConfirmDialogTitle);
        ProgressBar pbProgress = (ProgressBar) registerDialog.findViewById(R.id.pbProgress);

        dialogTitle.setText(appContext.getResources().getString(R.string.Do_you_want_to_transfer_space)
                + amount + appContext.getResources().getString(R.string.space_rupees_to_space)
                + nickName + " ?");

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(registerDialog);
        dialogBuilder.setCancelable(false);
        AlertDialog dialog = dialogBuilder.create();

        AppUtils.setWindowBackground(0, dialog.getWindow());
        // The dialog is shown only when the activity is not finishing. The listeners below are
        // attached either way.
        if (!((Activity)context).isFinishing())
        {
            //show dialog
            dialog.show();
        }

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    new SessionManager(appContext);
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
                    HashMap<String, String> params = new HashMap<>();

                    // The mobile number and amount are joined into the URL without encoding. For
                    // example, mobile 9876543210 and amount 500 give prefix + "9876543210" +
                    // suffix + "500".
                    String mURL = ApiUrls.transferUrlPrefix + mobile + ApiUrls.transferUrlSuffix + amount;
                    Log.e(TAG, "mURL: " + mURL);

                    // Check internet connection before calling the server (GET).
                    progressBar.setVisibility(View.VISIBLE);
                    if (NetworkUtils.isNetworkAvailable(appContext)) {
                        ApiClient.request(appContext, mURL, 0, "",
                                params, headers, new TransferResponseHandler(WalletTransferHomeFragment.this, dialog));
                    } else {
                        // Offline: a status dialog appears, the confirm dialog closes and the
                        // progress bar is hidden.
                        DialogUtils.showTransactionStatusDialog(appContext, appContext.getResources().getString(R.string.no_internet),
                                appContext.getResources().getString(R.string.Please_check_your_internet_settings), 0);
                        dialog.dismiss();
                        progressBar.setVisibility(View.GONE);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    // The exception's own message becomes the dialog body, and it may be null.
                    DialogUtils.showTransactionStatusDialog(appContext, appContext.getResources().getString(R.string.Error),
                            ex.getMessage(), 0);
                    progressBar.setVisibility(View.GONE);
                    dialog.dismiss();
                }
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining only closes the dialog; nothing is sent.
                dialog.dismiss();
            }
        });
    }

    /** The recipient looked up for a transfer: confirm the transfer to them (SearchResultCallback). */
    @Override
    public void onUserDetails(UserDetailsCallback request, String response) {
        new SearchResultCallback(this, request.amount, request.mobileNumber).onSuccess(response);
    }

    @Override
    public void onUserDetailsError(UserDetailsCallback request, String message) {
        // The error path mirrors onUserDetails: a new SearchResultCallback with the same amount
        // and mobile number receives the message through onError.
        new SearchResultCallback(this, request.amount, request.mobileNumber).onError(message);
    }
}
