/*
 * Turns the result of the DTH view-info request into either a new screen or an error dialog. Both
 * callbacks first restore the fragment's view-info label and hide its progress indicator, which
 * ends the loading state whatever the outcome. A valid response is parsed with the fragment's
 * Gson: a present info block opens the details screen, otherwise a present error block shows its
 * message. An invalid response shows the parser's message when one exists. The callback works only
 * through the fragment's public fields: its label, progress view, context, Gson and activity.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.common.AppUtils;
import app.model.DthInfoResponse;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.DthViewInfoActivity;

/**
 * Opens the DTH view-info screen, or shows an error, for the view-info response.
 */
public class DthInfoCallback implements ResponseCallback {

    public final DthRechargeFragment viewInfoFragment;

    public DthInfoCallback(DthRechargeFragment viewInfoFragment) {
        this.viewInfoFragment = viewInfoFragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            viewInfoFragment.infoText.setText(viewInfoFragment.context.getString(R.string.view_info));
            viewInfoFragment.infoProgress.setVisibility(View.GONE);
            Log.e("onSuccessResponse: ", response);

            if (ResponseParser.isValidResponse(response)) {
                DthInfoResponse dthInfoResponse = viewInfoFragment.gson.fromJson(response, DthInfoResponse.class);
                // Missing data or result throws here; the catch resets the views and shows an
                // error dialog.
                DthInfoResponse.Data.Result result = dthInfoResponse.data.result;
                if (result.info != null) {
                    // The raw response string, not the parsed object, is passed under the
                    // "response" extra.
                    viewInfoFragment.startActivity(new Intent(viewInfoFragment.activity, DthViewInfoActivity.class)
                            .putExtra("response", response));
                } else if (result.error != null) {
                    DialogUtils.showTransactionStatusDialog(viewInfoFragment.context,
                            viewInfoFragment.context.getResources().getString(R.string.Error),
                            dthInfoResponse.data.result.error.message,
                            0);
                }
            } else {
                String errMsg = ResponseParser.getErrorMessage(response);
                // A null message means no dialog at all.
                if (errMsg != null) {
                    DialogUtils.showTransactionStatusDialog(viewInfoFragment.context,
                            viewInfoFragment.context.getResources().getString(R.string.Error),
                            errMsg,
                            0);
                }
            }
        } catch (Exception e) {
            // The reset is repeated so that a parse failure also leaves the views idle before the
            // generic error dialog.
            viewInfoFragment.infoText.setText(viewInfoFragment.context.getString(R.string.view_info));
            viewInfoFragment.infoProgress.setVisibility(View.GONE);
            e.printStackTrace();
            DialogUtils.showTransactionStatusDialog(viewInfoFragment.context,
                    viewInfoFragment.context.getResources().getString(R.string.Error),
                    viewInfoFragment.context.getResources().getString(R.string.something_wrong),
                    0);
        }
    }

    @Override
    public void onError(String errMsg) {
        viewInfoFragment.infoText.setText(viewInfoFragment.context.getString(R.string.view_info));
        viewInfoFragment.infoProgress.setVisibility(View.GONE);
        AppUtils.logError("onErrorResponse: ", errMsg, DthRechargeFragment.TAG);
        // A null message is still logged, but no dialog is shown.
        if (errMsg != null) {
            AppUtils.showMessageDialog(viewInfoFragment.context, R.string.Error, viewInfoFragment.context, errMsg, 0);
        }
    }
}
