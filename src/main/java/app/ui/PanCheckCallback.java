package app.ui;

import android.util.Log;
import android.widget.Toast;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/**
 * The answer to the look-up of a business PAN's document: a PAN the registry knows is saved to the
 * profile (fetchGstDetails, PanUpdateCallback); an unknown one marks the PAN field.
 */
public final class PanCheckCallback implements ResponseCallback {
    public final PanRegisterFragment fragment;
    public final String pan;

    public PanCheckCallback(PanRegisterFragment fragment, String pan) {
        this.fragment = fragment;
        this.pan = pan;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) {
            onError(ResponseParser.getErrorMessage(response));
        } else if (ResponseParser.isPanInvalid(response)) {
            fragment.panField.setError(fragment.context.getString(R.string.business_pan_valid_msg));
        } else {
            PanRegisterFragment.fetchGstDetails(fragment, pan);
        }
    }

    @Override
    public void onError(String error) {
        Log.e(PanRegisterFragment.TAG, "onErrorResponse: " + error);
        if (error != null) {
            Toast.makeText(fragment.context, fragment.context.getString(R.string.Error_colon_space) + error, Toast.LENGTH_SHORT).show();
        }
    }
}
