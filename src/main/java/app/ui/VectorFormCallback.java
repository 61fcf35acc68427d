/*
 * Both callbacks first hide the progress bar when the fragment has one, then re-enable the next
 * button with its label. A valid response is parsed with the fragment's Gson. On success the
 * details screen opens with the mobile number; otherwise the server's own title and message are
 * shown. An invalid response shows the parser's message only when there is one, and any exception
 * falls back to a generic error dialog.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.common.AppUtils;
import app.model.VectorResponse;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;

/**
 * Handles the mobile number lookup response: opens the vector details screen
 * on success, otherwise shows the returned message.
 */
public class VectorFormCallback implements ResponseCallback {

    public final InsuranceVectorFragment vectorForm;

    public VectorFormCallback(InsuranceVectorFragment vectorForm) {
        this.vectorForm = vectorForm;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (vectorForm.progressBar != null) {
                vectorForm.progressBar.setVisibility(View.GONE);
            }
            vectorForm.nextButton.setEnabled(true);
            vectorForm.nextButton.setText(vectorForm.context.getString(R.string.next));
            Log.e("onSuccessResponse: ", response);

            if (ResponseParser.isValidResponse(response)) {
                // Missing data or result throws here, which sends control to the catch and its
                // generic dialog.
                VectorResponse.Data.Result result = vectorForm.gson.fromJson(response, VectorResponse.class).data.result;
                if (result.success) {
                    vectorForm.startActivity(new Intent(vectorForm.activity, VectorDetailsActivity.class)
                            .putExtra("mobile", vectorForm.mobileEditText.getText().toString().trim()));
                } else {
                    DialogUtils.showTransactionStatusDialog(vectorForm.context, result.title, result.message, 0);
                }
            } else {
                String errMsg = ResponseParser.getErrorMessage(response);
                if (errMsg != null) {
                    DialogUtils.showTransactionStatusDialog(vectorForm.context, vectorForm.getString(R.string.error), errMsg, 0);
                }
            }
        } catch (Exception e) {
            if (vectorForm.progressBar != null) {
                vectorForm.progressBar.setVisibility(View.GONE);
            }
            DialogUtils.showTransactionStatusDialog(vectorForm.context, vectorForm.getString(R.string.error), vectorForm.getString(R.string.errorMsg), 0);
            // The catch re-enables the button but does not set its label.
            vectorForm.nextButton.setEnabled(true);
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errMsg) {
        if (vectorForm.progressBar != null) {
            vectorForm.progressBar.setVisibility(View.GONE);
        }
        vectorForm.nextButton.setEnabled(true);
        vectorForm.nextButton.setText(vectorForm.context.getString(R.string.next));
        AppUtils.logError("onErrorResponse: ", errMsg, InsuranceVectorFragment.TAG);
        // Unlike the invalid-response branch, this dialog is shown even when errMsg is null.
        DialogUtils.showTransactionStatusDialog(vectorForm.context, vectorForm.getString(R.string.error), errMsg, 0);
    }
}
