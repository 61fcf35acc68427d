/*
 * Handles the server reply to an action started from a cash-collection transaction row, restoring
 * that row's controls and showing the outcome in a dialog. Both callbacks first make the action
 * layout visible again and hide the progress bar, undoing the loading state. A successful reply
 * shows a status dialog titled with the request tag and then signals the transactions screen
 * through its static handler. A failed reply or a transport error shows an error dialog only when
 * there is a message to show.
 */
package app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.helper.UiHelper;
import app.ui.TransactionsFragment;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

import org.json.JSONObject;

public class ActionResponseListener implements ResponseCallback {

    /**
     * The row holder that started the request; its adapter supplies the context used for resources
     * and dialogs.
     */
    public final CashCollectionTransactionAdapter.CashCollectionViewHolder parent;
    public final FrameLayout layout;
    public final ProgressBar progressBar;
    /**
     * Shown in the success dialog title after a leading "#", so a tag of "TX12" gives the title
     * "#TX12".
     */
    public final String requestTag;

    public ActionResponseListener(CashCollectionTransactionAdapter.CashCollectionViewHolder parent, FrameLayout layout, ProgressBar progressBar, String requestTag) {
        this.parent = parent;
        this.layout = layout;
        this.progressBar = progressBar;
        this.requestTag = requestTag;
    }

    @Override
    public void onResponse(final String response) {
        try {
            layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // A null or empty reply changes nothing beyond restoring the row controls: no dialog
            // and no refresh.
            if (response != null && !response.equalsIgnoreCase("")) {
                if (ResponseParser.isSuccessResponse(response)) {
                    String message = null;
                    // The status text comes from service_response_code, then
                    // service_response_data, then action_data. It is set only when the code is
                    // exactly 200 and each level is present. Any parse failure just leaves it
                    // null, so the dialog still appears, reading "Status: " with nothing after it.
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("service_response_code") && !jsonObject.isNull("service_response_code")) {
                            int responseCode = jsonObject.getInt("service_response_code");
                            if (responseCode == 200) {
                                if (jsonObject.has("service_response_data") && !jsonObject.isNull("service_response_data")) {
                                    jsonObject = jsonObject.getJSONObject("service_response_data");
                                    if (jsonObject.has("action_data")) {
                                        message = jsonObject.getString("action_data");
                                    }
                                }
                            }
                        }
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                    AppUtils.showTransactionStatusDialog(parent.adapter.context, "#" +
                            requestTag,parent.adapter.context.getResources().getString(R.string.Status_colon_space) + (message != null ? message : ""), 3);
                    // Sent after every successful reply, whether or not a status text was found.
                    TransactionsFragment.refreshHandler.sendEmptyMessage(0);
                } else {
                    final String errorMsg = ResponseParser.getErrorMessage(response);
                    // No dialog is shown when the parser yields no message for a failed reply.
                    if (errorMsg != null)
                    {
                        AppUtils.showTransactionStatusDialog(parent.adapter.context, parent.adapter.context.getResources().getString(R.string.Error), errorMsg, 0);
                    }
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        UiHelper.logWithTag("onErrorResponse: ", error, CashCollectionTransactionAdapter.TAG);
        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // The controls are restored even for a null error; only the dialog is skipped.
        if (error != null) {
            UiHelper.showDialogTitleRes(parent.adapter.context,R.string.Error, parent.adapter.context, error, 0);
        }
    }
}
