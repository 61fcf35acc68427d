/*
 * Handles the server reply for virtual account details on behalf of a
 * VirtualAccountDetailsFragment. Either outcome first calls showContent on the screen. A success
 * reply is parsed into the screen's accountDetails and bound through bindAccountDetails, while a
 * failure reply or a transport error is shown as an error toast.
 */
package app.ui;

import app.model.VirtualAccountDetails;
import android.util.Log;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.util.AppUtils;

import in.lorvitor.app.R;

public class DetailResponseListener implements ResponseCallback {

    public final VirtualAccountDetailsFragment screen;

    public DetailResponseListener(VirtualAccountDetailsFragment virtualAccountFragment) {
        this.screen = virtualAccountFragment;
    }

    @Override
    public void onSuccess(final String successString) {
        try {
            // Called before parsing, so showContent has already run even if parsing or binding
            // throws below.
            screen.showContent();
            Log.e("onSuccessResponse: ", successString);
            if (ResponseParser.isSuccess(successString)) {

                screen.accountDetails = ResponseParser.object(successString, VirtualAccountDetails.class);

                if (screen.accountDetails != null) {

                    // Only a non-null parse result is bound, so a success reply whose body cannot
                    // be read leaves the screen as it was.
                    VirtualAccountDetailsFragment.bindAccountDetails(screen);
                }
            } else {
                String msg = ResponseParser.getErrorMessage(successString);
                AppUtils.showMessageToast(screen.context, R.string.Error, screen.context, msg, 0);
            }
        } catch (Exception e) {
            // Any exception here, including one from binding, is only printed; no toast follows.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorString) {
        screen.showContent();
        Log.e(VirtualAccountDetailsFragment.TAG, "onErrorResponse: " + errorString);
        // A null error string shows nothing beyond the log line.
        if (errorString != null) {
            AppUtils.showMessageToast(screen.context, R.string.Error, screen.context, errorString, 0);
        }
    }
}
