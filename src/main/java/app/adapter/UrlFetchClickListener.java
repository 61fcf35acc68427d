/*
 * Click handler for a payout transaction row that asks the server for a status through a URL. On a
 * tap it hides the button, shows the progress bar and sends a request with a bearer token to
 * ApiUrls.STATUS_URL plus the given suffix. The reply goes to a ResponseHandler, which receives
 * the same holder, progress bar, button and dialog. When the device is offline or setup throws, it
 * shows a status dialog, brings the button back, hides the progress bar and dismisses the dialog.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;

import in.lorvitor.app.R;

import java.util.HashMap;
import java.util.Objects;

import app.api.ApiUrls;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;
import common.network.NetworkUtils;

public class UrlFetchClickListener implements View.OnClickListener {

    public final PayoutTransactionAdapter.PayoutTransactionViewHolder holder;
    /**
     * Suffix appended to ApiUrls.STATUS_URL to form the request address.
     */
    public final String url;
    public final ProgressBar progressBar;
    public final MaterialButton button;
    public final AlertDialog dialog;

    public UrlFetchClickListener(final PayoutTransactionAdapter.PayoutTransactionViewHolder holder, final String url,
                                 final ProgressBar progressBar, final MaterialButton button,
                                 final AlertDialog dialog) {
        this.holder = holder;
        this.url = url;
        this.progressBar = progressBar;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        final PayoutTransactionAdapter.PayoutTransactionViewHolder holder = this.holder;
        final String url = this.url;
        final ProgressBar progressBar = this.progressBar;
        final MaterialButton button = this.button;
        final AlertDialog dialog = this.dialog;
        // This runs before the try, so a null holder throws here instead of reaching the error
        // dialog.
        Objects.requireNonNull(holder);
        // context of the adapter that owns the holder
        final Context context = holder.itemView.getContext();

        try {
            SessionManager sessionManager = new SessionManager(context);
            // request headers
            HashMap<String, String> header = new HashMap<>();
            // The token is read from SessionManager's static getToken when the tap happens, so
            // each tap sends the current token.
            header.put("Authorization", "Bearer " + SessionManager.getToken());
            // request parameters
            HashMap<String, String> postParam = new HashMap<>();

            String mURL = ApiUrls.STATUS_URL + url;
            Log.e(PayoutTransactionAdapter.TAG, "mURL: " + mURL);

            // The button stays hidden while the request runs, so it cannot be tapped again until
            // something shows it again.
            progressBar.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);

            if (NetworkUtils.isNetworkAvailable(context)) {
                // GET request for the status
                ApiClient.request(context,
                        mURL,
                        0,
                        "",
                        postParam,
                        header,
                        new ResponseHandler(holder, progressBar, button, dialog));
            } else {
                // On the offline path the request is never sent, so this branch itself undoes the
                // loading state and closes the dialog.
                AppUtils.showTransactionStatusDialog(context,
                        context.getResources().getString(R.string.no_internet),
                        context.getResources().getString(R.string.Please_check_your_internet_settings),
                        0);
                dialog.dismiss();
                progressBar.setVisibility(View.GONE);
                button.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Error),
                    ex.getMessage(), 0);
            progressBar.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            dialog.dismiss();
        }
    }
}
