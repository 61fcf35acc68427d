/*
 * Handles the reply for the bank list requested by SubmitFormFragment. First it resets the submit
 * button and hides the progress bar. On success it replaces the fragment's banks list with the
 * parsed one and caches the raw reply; error replies are passed to the parser's error handler, and
 * transport errors show a toast.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.common.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class SubmitResponseListener2 implements ResponseCallback {
    public final SubmitFormFragment owner;

    public SubmitResponseListener2(SubmitFormFragment submitFragment) {
        this.owner = submitFragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // The button and progress bar are reset first, so the form is usable again even if the
            // parsing below throws.
            owner.submitButton.setEnabled(true);
            owner.progressBar.setVisibility(View.GONE);
            AppUtils.setButtonText(owner.context, R.string.Submit, owner.submitButton);
            Log.e("onSuccessResponse: ", response);
            if (ResponseParser.isSuccess(response)) {
                // Clears the old list object before the field takes the new parsed list.
                owner.banks.clear();
                owner.banks = ResponseParser.parseBanks(response);
                if (owner.banks.size() > 0) {
                    // The raw reply is cached under key 26 only when at least one bank parsed, so
                    // a reply with no banks does not replace what this call stores.
                    owner.cacheManager.store(26, response);
                }
            } else ResponseParser.handleError(response);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logMessage("onErrorResponse: ", error, owner.TAG);
        owner.progressBar.setVisibility(View.GONE);
        AppUtils.setButtonText(owner.context, R.string.Submit, owner.submitButton);
        owner.submitButton.setEnabled(true);
        // A null message skips the toast, but the button and progress bar are still reset above.
        if (error != null) {
            AppUtils.showToastWithMessage(owner.context,
                    R.string.Error,
                    owner.context,
                    error,
                    Toast.LENGTH_SHORT);
        }
    }
}
