/*
 * Receives the outcome of an account-opening request for an AccountOpenFragment and hides the
 * given progress bar on every reply. A response that ResponseParser reports as successful is
 * trimmed, reduced to a URL by ResponseParser.getUrl and passed as the WebUrl extra to
 * WebBrowserScreen. Failures show up as error alerts on the owner's activity.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.AppUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.WebBrowserScreen;

/**
 * Handles the account-opening response. On success it opens the returned URL in
 * WebBrowserScreen and closes the current activity.
 */
public class AccountOpenCallback implements ResponseCallback {
    public final AccountOpenFragment owner;
    public final ProgressBar progressBar;

    public AccountOpenCallback(AccountOpenFragment owner, ProgressBar progressBar) {
        this.owner = owner;
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess(String response) {
        // The bar is hidden before any parsing, so it is gone even when the response is null or
        // the try block throws.
        progressBar.setVisibility(View.GONE);
        try {
            if (response != null) {
                Log.e("onSuccessResponse: ", response);
                boolean isSuccess = ResponseParser.isSuccessful(response);
                if (isSuccess) {
                    String stringUrl = response.trim();
                    stringUrl = ResponseParser.getUrl(stringUrl);
                    System.out.println("stringUrl:" + stringUrl);
                    Intent intent = new Intent(owner.getActivity(), WebBrowserScreen.class);
                    intent.putExtra("WebUrl", stringUrl);
                    owner.startActivity(intent);
                    // The host activity is finished right after the browser screen is started, so
                    // it does not stay behind it.
                    owner.getActivity().finish();
                } else {
                    String msg = ResponseParser.getMessage(response);
                    // A failure response without a message shows no alert at all.
                    if (msg != null) {
                        AppUtils.showAlert(owner.getActivity(), owner.getActivity().getResources().getString(R.string.Error), msg, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while parsing the response or starting the screen ends here and shows
            // the something_wrong alert.
            AppUtils.showAlert(owner.getActivity(), owner.getActivity().getResources().getString(R.string.Error),
                    owner.getResources().getString(R.string.something_wrong), 0);
        }
    }

    @Override
    public void onError(String error) {
        if (error != null) {
            AppUtils.showAlert(owner.getActivity(), owner.getActivity().getResources().getString(R.string.Error), error, 0);
        }
        // The bar is hidden whether or not an error text came with the call.
        progressBar.setVisibility(View.GONE);
    }
}
