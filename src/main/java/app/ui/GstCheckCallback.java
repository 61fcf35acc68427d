/*
 * Handles the server's reply to a GST number check made for PanRegisterFragment. If the reply
 * reports success and the number is not yet registered, it goes on to fetch business info for that
 * same number. If the number is registered, it sets an error on gstNoField; a failed reply instead
 * shows the server's error message as a toast.
 */
package app.ui;

import android.util.Log;
import android.widget.Toast;

import app.helper.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class GstCheckCallback implements ResponseCallback {
    public final PanRegisterFragment fragment;
    /**
     * Kept so that the follow-up fetch uses the number that was checked, not whatever the field
     * holds by the time the reply arrives.
     */
    public final String gstNumber;

    public GstCheckCallback(PanRegisterFragment fragment, String gstNumber) {
        this.fragment = fragment;
        this.gstNumber = gstNumber;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            if (ResponseParser.isSuccess(response)) {
                Boolean gst_available = ResponseParser.isGstRegistered(response);
                if (gst_available == false) {
                    PanRegisterFragment.fetchBusinessInfo(fragment, gstNumber);
                } else {
                    fragment.gstNoField.setError(fragment.context.getResources().getString(R.string.gst_already_registered_msg));
                }
            } else {
                String error_msg = ResponseParser.getErrorMessage(response);

                // With no error message in the reply, nothing is shown to the user.
                if (error_msg != null) {
                    Toast.makeText(fragment.context, fragment.context.getResources().getString(R.string.Error_colon_space) + error_msg, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Any parsing or UI exception ends up as a toast carrying the generic message.
            e.printStackTrace();
            Toast.makeText(fragment.context, fragment.context.getResources().getString(R.string.Error_colon_space) + fragment.context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logWithPrefix("onErrorResponse: ", error, PanRegisterFragment.TAG);
        // A null error is only logged and produces no toast.
        if (error != null) {
            Toast.makeText(fragment.context, AppUtils.buildResourceMessage(fragment.context, R.string.Error_colon_space, new StringBuilder(), error), Toast.LENGTH_SHORT).show();

        }
    }
}
