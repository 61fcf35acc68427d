package app.ui;

import android.util.Log;

import androidx.core.content.ContextCompat;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.ui.UiHelper;

import in.lorvitor.app.R;

/**
 * Sets fragment.panValid from a PAN check. It becomes true only when the response is a success and
 * the PAN is not reported invalid.
 */
public class BusinessPanValidationCallback implements ResponseCallback {
    public final BusinessDetailsFragment fragment;
    public BusinessPanValidationCallback(BusinessDetailsFragment fragment) { this.fragment = fragment; }
    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            if (ResponseParser.isSuccess(response)) {
                Boolean isPanInvalid = Boolean.valueOf(ResponseParser.isPanInvalid(response));
                if (!isPanInvalid) {
                    fragment.panValid = true;
                    fragment.panLayout.setEndIconDrawable(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.ic_done));
                } else {
                    fragment.panValid = false;
                    fragment.panLayout.setError(fragment.context.getResources().getString(R.string.PAN_Card_not_valid));
                }
            } else {
                // On a failure response panValid keeps its previous value.
                String message = ResponseParser.getErrorMessage(response);
                if (message != null) {
                    fragment.panLayout.setError(message);
                }
            }
        } catch (Exception e) {
            // An exception marks the PAN as not checked and shows an error on the field.
            e.printStackTrace();
            fragment.panValid = false;
            fragment.panLayout.setError(fragment.context.getResources().getString(R.string.something_wrong));
        }
    }
    @Override
    public void onError(String error) {
        UiHelper.logWithTag("onErrorResponse: ", error, "REGISTRATION");
        if (error != null) {
            fragment.panLayout.setError(error);
        }
    }
}
