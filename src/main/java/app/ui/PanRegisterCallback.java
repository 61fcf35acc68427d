/*
 * Handles the reply to a PAN check made from PanRegisterFragment. On a successful reply, the data
 * value says whether the PAN is already registered. If it is not, the fragment fetches the
 * document for that PAN; if it is, the PAN field shows an error. Failed replies and request errors
 * appear as toasts prefixed with the localized error label.
 */
package app.ui;

import android.util.Log;
import android.widget.Toast;

import common.util.AppUtils;

import in.lorvitor.app.R;

import app.util.ResponseCallback;
import app.util.ResponseParser;

public class PanRegisterCallback implements ResponseCallback {

    public final PanRegisterFragment registerFragment;
    /**
     * The PAN the check was made for, kept so that the document fetch uses the same value.
     */
    public final String pan;


    public PanRegisterCallback(PanRegisterFragment fragment, String pan) {
        this.registerFragment = fragment;
        this.pan = pan;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            if (ResponseParser.isSuccess(response)) {
                // Boolean.valueOf on a string is true only for "true", ignoring case. Any other
                // text, including null, counts as not registered and leads to the document fetch.
                Boolean alreadyExists = Boolean.valueOf(ResponseParser.getDataValue(response));

                if (!alreadyExists) {
                    PanRegisterFragment.fetchDocument(registerFragment, pan);
                } else {
                    registerFragment.panField.setError(registerFragment.context.getResources().getString(R.string.pan_already_registered_msg));
                }
            } else {
                String errorMessage = ResponseParser.getErrorMessage(response);
                // A failed reply without an error message shows nothing.
                if (errorMessage != null) {
                    Toast.makeText(registerFragment.context, registerFragment.context.getResources().getString(R.string.Error_colon_space) +
                            errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Parsing or handling failures are printed and shown in a toast with the generic
            // message.
            e.printStackTrace();
            Toast.makeText(registerFragment.context, registerFragment.context.getResources().getString(R.string.Error_colon_space) +
                    registerFragment.context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
}

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, PanRegisterFragment.TAG);
        if (error != null) {
            Toast.makeText(registerFragment.context, AppUtils.appendString(registerFragment.context, R.string.Error_colon_space, new StringBuilder(), error), Toast.LENGTH_SHORT).show();
        }
    }
}
