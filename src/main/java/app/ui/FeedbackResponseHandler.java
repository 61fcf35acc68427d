/*
 * Handles the server reply to a PayoutHomeFragment submission. It hides the fragment's progress
 * bar first. A successful reply shows a success alert and clears the name, email, mobile, amount
 * and description inputs and the consent box. Other replies show the parsed error, a no-data alert
 * for an empty reply, or a generic alert if anything throws along the way. onError logs the reply,
 * shows it when it is not null, and then hides the progress bar.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.util.DialogHelper;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.util.AppUtils;

import in.lorvitor.app.R;

public class FeedbackResponseHandler implements ResponseCallback {
    public final PayoutHomeFragment fragment;

    public FeedbackResponseHandler(PayoutHomeFragment f) {
        this.fragment = f;
    }

    @Override
    public void onSuccess(String result) {
        // The bar is hidden before any parsing, so it goes away even when the try block below
        // throws.
        fragment.progressBar.setVisibility(View.GONE);
        String result1 = result;
        try {
            Log.e("onSuccessResponse: ", result1);
            // result1 and result are the same string, so null is checked before trim. A reply made
            // only of whitespace counts as empty and gets the no-data alert.
            if (result1 != null && !result.trim().isEmpty()) {
                if (ResponseParser.isSuccess(result)) {
                    String message = ResponseParser.getMessage(result);
                    System.out.println("jsonResponse:" + message);
                    DialogHelper.showAlert(fragment.getActivity(), fragment.context.getResources().getString(R.string.Success), message, 1);
                    // The inputs are cleared only on success, so a rejected submission keeps what
                    // the user typed.
                    fragment.nameInput.setText("");
                    fragment.emailInput.setText("");
                    fragment.mobileInput.setText("");
                    fragment.amountInput.setText("");
                    fragment.descriptionInput.setText("");
                    fragment.consentCheckBox.setChecked(false);
                } else {
                    String mMesssage = ResponseParser.getErrorMessage(result1);
                    // When no error message can be taken from the reply, the user sees no dialog;
                    // only the hidden progress bar shows that the request ended.
                    if (mMesssage != null) {
                        DialogHelper.showAlert(fragment.getActivity(), fragment.context.getResources().getString(R.string.Error), mMesssage, 0);
                    }
                }
            } else {
                Log.e(PayoutHomeFragment.TAG, "onSuccess: null response");
                DialogHelper.showAlert(fragment.getActivity(), fragment.context.getResources().getString(R.string.no_data), fragment.context.getResources().getString(R.string.Try_Later_dot_dot), 0);
            }
        } catch (Exception e) {
            // Any exception from parsing or from building the dialogs ends here and is shown as
            // the generic something_wrong alert under an Error title.
            e.printStackTrace();
            String errorMessage = fragment.context.getResources().getString(R.string.Error);
            AppUtils.showAlertWithMessageRes(fragment.context, R.string.something_wrong, fragment.getActivity(), errorMessage, 0);
        }
    }

    @Override
    public void onError(String result) {
        AppUtils.logConcat("onErrorResponse: ", result, PayoutHomeFragment.TAG);
        // A null error is only logged, with no alert; the progress bar is hidden in both cases.
        if (result != null) {
            AppUtils.showAlertWithTitleRes(fragment.context, R.string.Error, fragment.getActivity(), result, 0);
        }
        fragment.progressBar.setVisibility(View.GONE);
    }
}
