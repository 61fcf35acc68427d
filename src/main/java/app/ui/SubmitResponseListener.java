/*
 * Callback for the form submission made by a MediBuddyHomeFragment. It uses that fragment's
 * button, progress bar, form fields and gson instance directly.
 */
package app.ui;

import android.view.View;

import in.lorvitor.app.R;

import app.model.SubmitResponse;
import app.util.AppUtils;
import app.util.ResponseCallback;

/**
 * Handles the submit result for MediBuddyHomeFragment. On success and on error alike, the button, progress
 * bar and keyboard are restored first so the form can be sent again.
 */
public class SubmitResponseListener implements ResponseCallback
{
    private final MediBuddyHomeFragment fragment;

    public SubmitResponseListener(MediBuddyHomeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response)
    {
        fragment.proceedButton.setEnabled(true);
        fragment.proceedButton.setText(fragment.context.getString(R.string.Submit));
        fragment.progressBar.setVisibility(View.GONE);
        AppUtils.toggleKeyboard(fragment.getActivity());

        // An empty response only restores the form controls; no dialog is shown.
        if (!response.isEmpty())
        {
            SubmitResponse result = fragment.gson.fromJson(response, SubmitResponse.class);
            // Only status 200 is acted on; any other status code shows no dialog.
            if (result.statusCode == 200)
            {
                // An empty message counts as success: the success dialog is shown and the four
                // fields are cleared. A non-empty message is shown in the error dialog, and the
                // entered values stay.
                if (result.data.result.message.isEmpty())
                {
                    AppUtils.showTransactionStatusDialog(fragment.context, fragment.context.getString(R.string.success), "", 1);
                    fragment.genderField.getText().clear();
                    fragment.mobileField.getText().clear();
                    fragment.emailField.getText().clear();
                    fragment.nameField.getText().clear();
                }
                else
                {
                    AppUtils.showTransactionStatusDialog(fragment.context, fragment.context.getString(R.string.error), result.data.result.message, 0);
                }
            }
        }
    }

    @Override
    public void onError(String errorMsg)
    {
        fragment.proceedButton.setEnabled(true);
        fragment.proceedButton.setText(fragment.context.getString(R.string.Submit));
        fragment.progressBar.setVisibility(View.GONE);
        // errorMsg is shown as it arrives.
        AppUtils.showTransactionStatusDialog(fragment.context, fragment.context.getString(R.string.error), errorMsg, 0);
        AppUtils.toggleKeyboard(fragment.getActivity());
    }
}
