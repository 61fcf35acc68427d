/*
 * Handles the reply to the physical card request. When that request succeeds, it posts the
 * returned payload on to the card processing URL, and OpenUrlCallback takes that second reply.
 * Every outcome first restores the submit button and hides the inline progress bar. A rejected or
 * unreadable reply, and onError, also close the progress dialog and show an error dialog. The
 * reply is parsed with the screen's Gson into PhysicalCardResponse, whose status field picks the
 * branch.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import common.helper.AppUtils;
import common.network.NetworkUtils;

import app.config.ApiUrls;

import app.model.PhysicalCardResponse;
import app.util.ApiClient;
import app.util.DialogHelper;
import app.util.ResponseCallback;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.HashMap;

/**
 * Handles the response of the physical card request and sends the card processing request
 */
public class PhysicalCardCallback implements ResponseCallback {
    public final PrepaidVirtualFragment screen;
    public PhysicalCardCallback(PrepaidVirtualFragment screen) { this.screen = screen; }

    @Override
    public void onSuccess(String responseObject) {
        screen.submitButton.setEnabled(true);
        screen.submitButton.setText(screen.context.getString(R.string.process));
        screen.progressBar.setVisibility(View.GONE);
        if (responseObject != null && !responseObject.isEmpty()) {
            try {
                PhysicalCardResponse apiResponse = screen.gson.fromJson(responseObject, PhysicalCardResponse.class);
                // Only status 200 counts as success; any other value reads the message from the
                // error details.
                if (apiResponse.status == 200) {
                    screen.showSnackbar(apiResponse.data.details.message);
                    // The payload from this reply becomes the body of the next request through
                    // buildRequestBody, so the processing call depends on this field.
                    String payload = apiResponse.data.details.payload;
                    try {
                        new SessionManager(screen.context);
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
                        HashMap<String, String> params = new HashMap<>();
                        String mURL = ApiUrls.physicalCardUrl;
                        String body = NetworkUtils.buildRequestBody(payload);
                        Log.e(screen.tag, "processPhysicalCard: mURL" + mURL);
                        // 1 = POST
                        ApiClient.request(screen.context, mURL, 1, body, params, headers, new OpenUrlCallback(screen));
                    } catch (Exception e) {
                        // A failure while setting up the second request is only logged; no dialog
                        // is shown.
                        AppUtils.logError(e, AppUtils.builderOf("prePaidKyc: "), screen.tag);
                    }
                } else {
                    String mTitle = screen.context.getString(R.string.error);
                    String mMessage = apiResponse.error.details.message;

                    // Close the progress dialog and show the returned message
                    screen.progressDialog.dismiss();
                    DialogHelper.showTransactionStatusDialog(screen.context, mTitle, mMessage,0);
                }
            } catch (RuntimeException e) {
                // An unreadable reply, or one without its data or error details, shows the
                // generic message.
                screen.progressDialog.dismiss();
                DialogHelper.showTransactionStatusDialog(screen.context, screen.context.getString(R.string.error), screen.context.getString(R.string.something_wrong), 0);
            }
        }
        // Runs on every path, including a null or empty reply, which otherwise only resets the
        // button and the progress bar.
        AppUtils.logMessage("processPhysicalCard onSuccess: ", responseObject, screen.tag);
    }

    @Override
    public void onError(String error) {
        screen.submitButton.setEnabled(true);
        screen.submitButton.setText(screen.context.getString(R.string.process));
        screen.progressBar.setVisibility(View.GONE);
        screen.progressDialog.dismiss();
        AppUtils.logMessage("processPhysicalCard onError: ", error, screen.tag);
        // The error text is shown as the dialog message exactly as received.
        DialogHelper.showTransactionStatusDialog(screen.context, screen.context.getString(R.string.error), error, 0);
    }
}
