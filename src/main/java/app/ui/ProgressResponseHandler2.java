/*
 * Processes the reply to a linked-wallet top-up from LinkedWalletTopupFragment: it closes the
 * progress dialog and, in most outcomes, also the top-up dialog it was given. An empty reply, a
 * non-"1" status, a failed reply that carries a message, or any exception ends in an alert and
 * dismisses the top-up dialog. Only a status of "1" leaves that dialog open, with the server
 * message shown as a toast. onError logs the error, shows it when it is non-null, and closes both
 * dialogs.
 */
package app.ui;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import app.data.ListItem;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ResponseCallback;
import app.util.ResponseParser;


import in.lorvitor.app.R;

import java.util.ArrayList;

public class ProgressResponseHandler2 implements ResponseCallback {

    public final LinkedWalletTopupFragment fragment;

    public final ProgressDialog progressDialog;

    public final androidx.appcompat.app.AlertDialog dialog;

    public ProgressResponseHandler2(LinkedWalletTopupFragment fragment, ProgressDialog progressDialog, androidx.appcompat.app.AlertDialog dialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        // The progress dialog is closed before the try, so every branch below, the exception path
        // included, starts with it gone.
        progressDialog.dismiss();
        try {
            Log.e("onSuccessResponse: ", String.valueOf(response));
            // String.valueOf above turns a null reply into the text "null" only for logging, so
            // this test still sees the real null.
            if (response == null || response.trim().isEmpty()) {
                Log.e(LinkedWalletTopupFragment.TAG, "onSuccess: null response");
                DialogHelper.showAlertDialog(fragment.getActivity(), fragment.context.getResources().getString(R.string.no_data),
                        fragment.context.getResources().getString(R.string.Try_Later_dot_dot), 0);
                dialog.dismiss();
                return;
            }
            if (ResponseParser.isSuccessful(response)) {
                ArrayList<ListItem> responseArrayList = new ArrayList<>();
                responseArrayList = ResponseParser.parseStatusItems(response);
                // Only the first parsed item is read; an empty list throws here and ends in the
                // catch block's generic error.
                String status = responseArrayList.get(0).status;
                String mMessage = responseArrayList.get(0).message;
                // A null status throws NullPointerException here, which the catch block reports as
                // the generic error.
                if (status.equalsIgnoreCase("1")) {
                    Toast.makeText(fragment.context, mMessage, Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    DialogHelper.showAlertDialog(fragment.getActivity(), fragment.context.getResources().getString(R.string.Error), mMessage, 0);
                }
            } else {
                String msg = ResponseParser.getErrorMessage(response);
                // When no message can be parsed, nothing is shown and the top-up dialog stays
                // open.
                if (msg != null) {
                    DialogHelper.showAlertDialog(fragment.getActivity(), fragment.context.getResources().getString(R.string.Error), msg, 0);
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showErrorWithMessageRes(fragment.context, R.string.something_wrong,
                    fragment.getActivity(), fragment.context.getResources().getString(R.string.Error), 0);
            dialog.dismiss();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logWithTag("onErrorResponse: ", error, LinkedWalletTopupFragment.TAG);
        if (error != null) {
            AppUtils.showErrorWithTitleRes(fragment.context, R.string.Error, fragment.getActivity(), error, 0);
        }
        progressDialog.dismiss();
        dialog.dismiss();
    }

}
