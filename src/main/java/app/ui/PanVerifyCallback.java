/*
 * Handles the reply of a PAN check for AddressFragment by setting its isBusinessPinSelected flag
 * and marking the PAN input with either a done icon or an error.
 */
package app.ui;

import android.util.Log;

import androidx.core.content.ContextCompat;

import app.common.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class PanVerifyCallback implements ResponseCallback {
    public final AddressFragment fragment;

    public PanVerifyCallback(AddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            if (ResponseParser.isSuccess(response)) {
                // The data value is read as a boolean, so anything other than "true" (ignoring
                // case), including null, counts as not registered and the PAN is accepted with the
                // done icon; "true" means the PAN is already registered.
                if (!Boolean.valueOf(ResponseParser.getData(response))) {
                    fragment.isBusinessPinSelected = true;
                    fragment.panNoLayout.setEndIconDrawable(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.ic_done));
                } else {
                    fragment.isBusinessPinSelected = false;
                    fragment.panNoLayout.setError(fragment.context.getResources().getString(R.string.pan_card_number_is_already_registered));
                }
            } else {
                String error_ = ResponseParser.getMessage(response);
                if (error_ != null)
                    fragment.panNoLayout.setError(error_);
            }

        } catch (Exception e) {
            // Any failure while parsing or updating clears the flag and shows the generic error.
            e.printStackTrace();
            fragment.isBusinessPinSelected = false;
            fragment.panNoLayout.setError(fragment.context.getResources().getString(R.string.something_wrong));
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, fragment.logTag);
        if (error != null)
            fragment.panNoLayout.setError(error);
    }
}
