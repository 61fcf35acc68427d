/*
 * Handles the server reply to an account-opening request made from AccountOpenFragment, and hides
 * the fragment's progress bar in both callbacks. A successful reply yields a URL that is opened in
 * WebBrowserScreen, after which the host activity is finished. A failure reply, a thrown exception
 * or a transport error ends in an error dialog.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.WebBrowserScreen;

import app.util.ResponseCallback;
import app.util.ResponseParser;

public class BankAccountOpenCallback implements ResponseCallback {
    public final AccountOpenFragment parentFragment;
    public final ProgressBar progressBar;

    public BankAccountOpenCallback(AccountOpenFragment parentFragment, ProgressBar progressBar) {
        this.parentFragment = parentFragment;
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccessResponse(String response) {
        // The bar is hidden before any check, so even a null response, which does nothing else,
        // stops the spinner.
        this.progressBar.setVisibility(View.GONE);
        if (response != null) {
            try {
                Log.e("onSuccessResponse: ", response);
                if (ResponseParser.isSuccess(response)) {
                    // The URL is parsed from the trimmed response; any exception from parsing or
                    // from starting the screen falls to the catch below, which shows the generic
                    // something_wrong dialog.
                    String stringUrl = ResponseParser.parseUrl(response.trim());
                    System.out.println("stringUrl:" + stringUrl);
                    Intent intent = new Intent(this.parentFragment.getActivity(), WebBrowserScreen.class);
                    intent.putExtra("WebUrl", stringUrl);
                    this.parentFragment.startActivity(intent);
                    // Finishing the host activity after starting the browser screen means back
                    // navigation does not return to the account form.
                    this.parentFragment.getActivity().finish();
                } else {
                    // A failure reply with no extractable message shows no dialog; only the
                    // progress bar change is visible.
                    String stringResponse = ResponseParser.getErrorMessage(response);
                    if (stringResponse != null) {
                        app.util.AppUtils.showTransactionStatusDialog(this.parentFragment.getActivity(), this.parentFragment.getActivity().getResources().getString(R.string.Error), stringResponse, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                app.util.AppUtils.showTransactionStatusDialog(this.parentFragment.getActivity(), this.parentFragment.getActivity().getResources().getString(R.string.Error), this.parentFragment.getResources().getString(R.string.something_wrong), 0);
            }
        }
    }

    @Override
    public void onError(String error) {
        if (error != null) {
            app.util.AppUtils.showTransactionStatusDialog(this.parentFragment.getActivity(), this.parentFragment.getActivity().getResources().getString(R.string.Error), error, 0);
        }
        this.progressBar.setVisibility(View.GONE);
    }
}
