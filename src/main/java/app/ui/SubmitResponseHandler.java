/*
 * Handles the bank-details submit response for BankAccountFragment. Both outcomes first restore
 * the progress bar and the Submit button; a success then locks the form, shows a success dialog
 * and fires one pending bank-detail reload, while a failure shows the server or error message.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;

import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.helpers.AppUtils;

public class SubmitResponseHandler implements ResponseCallback
{
    public final BankAccountFragment fragment;

    public SubmitResponseHandler(BankAccountFragment pFragment)
    {
        fragment = pFragment;
    }

    @Override
    public void onSuccess(String responseResult)
    {
        try
        {
            Log.e("onSuccessResponse: ", responseResult);
            // The UI is reset before parsing, so the button comes back even if parsing throws.
            fragment.progressBar.setVisibility(View.GONE);
            fragment.submitButton.setText(fragment.context.getResources().getString(R.string.Submit));
            fragment.submitButton.setEnabled(true);

            boolean status = ResponseParser.isSuccess(responseResult);
            if(status)
            {
                // Both flags false after a successful submit.
                fragment.updateFormState(false, false);
                DialogUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.Success),
                        ResponseParser.getSuccessMessage(responseResult), 1);

                // The flag is cleared after the message is sent, so a queued reload fires only
                // once.
                if (BankDetailFragment.reloadPending)
                {
                    BankDetailFragment.reloadHandler.sendEmptyMessage(0);
                    BankDetailFragment.reloadPending = false;
                }
            }
            else
            {
                String message = ResponseParser.getErrorMessage(responseResult);
                // When no error message can be read, no dialog is shown.
                if (message != null)
                {
                    DialogUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.Error),
                            message, 0);
                }
            }
        }
        catch (Exception e)
        {
            // Parse failures are only logged; the UI was already reset above.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String result)
    {
        AppUtils.logError("onErrorResponse: ", result, BankAccountFragment.TAG);
        fragment.progressBar.setVisibility(View.GONE);
        AppUtils.setButtonText(fragment.context, R.string.Submit, fragment.submitButton);
        fragment.submitButton.setEnabled(true);
        // A null error still resets the UI, but no dialog is shown.
        if (result != null)
        {
            AppUtils.showErrorDialog(
                    fragment.context,
                    R.string.Error,
                    fragment.context,
                    result,
                    0);
        }
    }
}
