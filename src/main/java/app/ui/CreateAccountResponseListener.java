/*
 * Handles the reply to a create-virtual-account request. Both outcomes first hide the fragment's
 * progress bar and restore and re-enable its Create button. A success then clears the account code
 * field and shows the response data in the fragment's transaction dialog, while a failure shows
 * the server's error message in a status dialog.
 */
package app.ui;

import android.view.View;

import in.lorvitor.app.R;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

public class CreateAccountResponseListener implements ResponseCallback {
    public final CreateVirtualAccountFragment fragment;

    public CreateAccountResponseListener(CreateVirtualAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccessResponse(String response) {
        try {

            fragment.progressBar.setVisibility(View.GONE);
            fragment.createButton.setText(fragment.context.getResources().getString(R.string.Create));
            fragment.createButton.setEnabled(true);
            // A null response only restores the button; no dialog appears.
            if (response != null) {
                if (ResponseParser.isSuccess(response)) {
                    fragment.accountCodeInput.setText("");

                    String respObj = ResponseParser.getResponseData(response);

                    CreateVirtualAccountFragment.showTransactionDialog(this.fragment, fragment.context, fragment.context.getResources().getString(R.string.Success), respObj);


                } else {

                    String string = ResponseParser.getErrorMessage(response);

                    // When no error message can be read, the button is restored but nothing is
                    // shown.
                    if (string != null) {

                        AppUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.Error), string, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in this handler is routed to onError with a generic message; that call
            // reads the same fragment fields, so it is guarded by its own catch.
            try {
                onError(fragment.context.getResources().getString(R.string.something_wrong));
            } catch (Exception inner) {
                inner.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String error) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.createButton.setText(fragment.context.getResources().getString(R.string.Create));
        fragment.createButton.setEnabled(true);
        // A null error only resets the button.
        if (error != null) {
            AppUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.Error), error, 0);
        }
    }
}
