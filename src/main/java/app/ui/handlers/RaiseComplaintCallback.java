/*
 * Handles the response to submitting a complaint from the raise-complaint screen. The progress
 * dialog is dismissed first on both paths. A success response shows a success dialog with the
 * server's message and clears the screen's inputs. A failure message, an exception or a network
 * error is shown through screen.showMessage.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.ViewGroup;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.RaiseComplaintScreen;
import app.util.ResponseCallback;
import common.util.AppUtils;

public class RaiseComplaintCallback implements ResponseCallback {

    public final RaiseComplaintScreen screen;
    public final ProgressDialog dialog;

    public RaiseComplaintCallback(RaiseComplaintScreen screen, ProgressDialog dialog){
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String result) {

        dialog.dismiss();
        try {
            // A null or blank body is ignored silently: the dialog is already gone and no message
            // appears.
            if (result != null && !result.trim().isEmpty()) {
                Log.e("onSuccessResponse: ", result);
                if (app.util.ResponseParser.isSuccess(result)) {

                    String success_message = app.util.ResponseParser.getResponseMessage(result);
                    RaiseComplaintScreen.showSuccessDialog(
                        screen,
                        screen.appContext,
                        this.screen.appContext.getResources().getString(R.string.Success),
                            this.screen.appContext.getResources().getString(R.string.Your_complaint_successfully_registered_with_us),
                            1, success_message);
                    // Only a registered complaint clears the form; a failed one stays as typed.
                    ViewGroup rootView = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
                    // The first child of the content view is the activity's own layout root, so
                    // every input under it is cleared.
                    AppUtils.clearInputs(rootView);
                } else {
                    String error_message = app.util.ResponseParser.getErrorMessage(result);
                    // A failure without an error message also shows nothing.
                    if (error_message != null) {
                        screen.showMessage(error_message, false);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            screen.showMessage(screen.getResources().getString(R.string.something_wrong), false);
        }
    }

    @Override
    public void onError(String error) {
        app.common.CommonUtils.logError("onErrorResponse: ", error, RaiseComplaintScreen.logTag);
        dialog.dismiss();
        // A null error is only logged.
        if(error != null) {
            screen.showMessage(error,false);
        }
    }
}
