/*
 * Handles the reply to a physical-card order from PrepaidPhysicalFragment. It first restores the
 * submit button and hides its progress, then parses the JSON with the fragment's Gson into a
 * PhysicalCardResponse. With status 200, it shows the result message and sends a second request,
 * built from the returned order id, to process the card; PaymentResponseCallback handles that
 * reply. Other statuses and replies that cannot be read show an error dialog and dismiss the
 * progress dialog. onError restores the button in the same way and shows the raw error text.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.config.ApiUrls;
import app.model.PhysicalCardResponse;
import app.util.ApiClient;
import app.util.DialogHelper;
import app.util.ResponseCallback;
import app.util.SessionManager;
import common.util.AppUtils;

import app.network.NetworkUtils;

import in.lorvitor.app.R;

import java.util.HashMap;
import java.util.Objects;

public class PhysicalCardResponseHandler implements ResponseCallback {
    public final PrepaidPhysicalFragment fragment;

    public PhysicalCardResponseHandler(PrepaidPhysicalFragment f) {
        this.fragment = f;
    }

    @Override
    public void onSuccess(String result) {
        // The button is restored before parsing, so every outcome below leaves it usable again.
        fragment.submitButton.setEnabled(true);
        fragment.submitButton.setText(fragment.context.getString(R.string.process));
        fragment.submitProgress.setVisibility(View.GONE);
        // A null or empty result dismisses progressDialog and shows an error message.
        if (result != null && !result.isEmpty()) {
            try {
                PhysicalCardResponse order = fragment.gson.fromJson(result, PhysicalCardResponse.class);
                // On this path the progress dialog is not dismissed here; it stays open while the
                // follow-up request runs.
                if (order.status == 200) {

                    fragment.showSnackbar(order.data.result.message);
                    PrepaidPhysicalFragment target = fragment;
                    String orderId = order.data.result.id;
                    Objects.requireNonNull(target);
                    try {
                        new SessionManager(target.context);
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + SessionManager.getAccessToken());
                        // The follow-up request sends empty params; the order id goes only into
                        // the body built by NetworkUtils.
                        HashMap<String, String> params = new HashMap<>();
                        String url = ApiUrls.PROCESS_PHYSICAL_CARD_URL;
                        String body = NetworkUtils.buildPhysicalCardProcessBody(orderId);
                        Log.e(target.TAG, "processPhysicalCard: mURL" + url);
                        ApiClient.sendRequest(target.context, url, 1, body, params, headers, new PaymentResponseCallback(target));
                    } catch (Exception e) {
                        String tag = target.TAG;
                        AppUtils.logException(e, AppUtils.newBuilder("prePaidKyc: "), tag);
                    }

                } else {
                    Context context = fragment.context;
                    String title = context.getString(R.string.error);
                    String message = order.error.details.message;
                    DialogHelper.showAlert(context, title, message, 0);
                    fragment.progressDialog.dismiss();
                }
            } catch (RuntimeException e) {
                // An unreadable reply, or one without its data or error details, shows the
                // generic message.
                Context context = fragment.context;
                DialogHelper.showAlert(context, context.getString(R.string.error), context.getString(R.string.something_wrong), 0);
                fragment.progressDialog.dismiss();
            }
        } else {
            fragment.progressDialog.dismiss();
            fragment.showSnackbar(fragment.context.getString(R.string.error));
        }
        // The reply is logged after every branch, including the null and empty case.
        String tag = fragment.TAG;
        AppUtils.logConcat("processPhysicalCard onSuccess: ", result, tag);
    }

    @Override
    public void onError(String result) {
        // The button state is restored first, as in onSuccess, and then the dialog is dismissed
        // and the error is shown.
        fragment.submitButton.setEnabled(true);
        fragment.submitButton.setText(fragment.context.getString(R.string.process));
        fragment.submitProgress.setVisibility(View.GONE);
        String tag = fragment.TAG;
        AppUtils.logConcat("processPhysicalCard onError: ", result, tag);
        fragment.progressDialog.dismiss();
        Context context = fragment.context;
        String title = context.getString(R.string.error);
        DialogHelper.showAlert(context, title, result, 0);
    }
}
