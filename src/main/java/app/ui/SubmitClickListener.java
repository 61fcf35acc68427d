/*
 * Validates a TopUpFragment's deposit form when its submit view is clicked, and submits the form
 * once every check passes. The checks run in a fixed order and stop at the first failure, which
 * shows one field error. Bank, deposit mode, amount, date and remark must all be set, and the
 * amount must be from 500 to 200000 inclusive. After a pass, the proceed button is blanked and
 * disabled and the progress bar is shown. About 400 ms later, either TopUpFragment.submitDeposit
 * runs or the chosen file is uploaded with a bearer-token header, and the reply goes to
 * DetailsResponseCallback. If there is no network or an exception occurs, resetProceed unlocks the
 * form.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;

import common.util.AppUtils;
import common.network.NetworkUtils;
import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import java.io.File;
import java.util.HashMap;

public class SubmitClickListener implements View.OnClickListener {

    public final TopUpFragment fragment;

    public SubmitClickListener(TopUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Stays false unless every check below passes.
        boolean mAllowSubmit = false;
        if (fragment.bankInfo == null) {
            AppUtils.showFieldError(fragment.context, R.string.Please_select_bank, fragment);
        } else if (fragment.transferInfo == null) {
            AppUtils.showFieldError(fragment.context, R.string.select_deposit_mode, fragment);
        } else if (AppUtils.isFieldEmpty(TopUpFragment.amountField)) {
            AppUtils.showFieldError(fragment.context, R.string.Please_enter_amount, fragment);
        } else if (AppUtils.parseAmount(TopUpFragment.amountField) <= 0) {
            AppUtils.showFieldError(fragment.context, R.string.Please_enter_valid_amount, fragment);
        } else if (AppUtils.parseAmount(TopUpFragment.amountField) < 500) {
            AppUtils.showFieldError(fragment.context, R.string.Minimum_amount_topup_is_500_msg, fragment);
        }  else if (AppUtils.parseAmount(TopUpFragment.amountField) > 200000) {
            AppUtils.showFieldError(fragment.context, R.string.Maximum_limit_per_transaction, fragment);
        } else if (AppUtils.isFieldEmpty(TopUpFragment.dateTimeField)) {
            AppUtils.showFieldError(fragment.context, R.string.Please_select_date, fragment);
        } else if (AppUtils.isFieldEmpty(TopUpFragment.remarkField)) {
            AppUtils.showFieldError(fragment.context, R.string.Please_enter_remark, fragment);
        } else {
            mAllowSubmit = true;
        }
        if (mAllowSubmit) {

            // A blank, disabled button blocks repeat submits while the request is pending, and
            // resetProceed undoes this lock.
            fragment.proceedButton.setText("");
            fragment.proceedButton.setEnabled(false);

            // The work runs 400 ms after the progress bar appears, on the bar's
            // own view queue.
            AppUtils.applyVisibility(fragment.progressBar, View.VISIBLE).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // An empty image path means there is no attachment, so the deposit goes
                    // through submitDeposit with no upload. imagePath must be non-null here
                    // because equalsIgnoreCase is called on it.
                    if (fragment.imagePath.equalsIgnoreCase(""))
                        TopUpFragment.submitDeposit(fragment);
                    else {
                        String filePath = fragment.imagePath;
                        try {

                            String remarkStr = TopUpFragment.remarkField.getText().toString().trim();

                            HashMap<String, String> headers = new HashMap<String, String>();
                            // The SessionManager is built with the fragment context before the
                            // static token read, and the instance is not kept.
                            new SessionManager(fragment.context);
                            headers.put("Authorization", "Bearer " + SessionManager.getToken());

                            Log.e(TopUpFragment.TAG, "Used_file_to_upload: " + filePath);
                            File filetoUpload = new File(filePath);
                            // File.length returns 0 for a missing file, and that 0 is logged and
                            // passed to the upload without a check.
                            long fileLength = filetoUpload.length();
                            Log.e(TopUpFragment.TAG, "uploadDocumentFile Length: " + fileLength);
                            String mURL = ApiUrls.depositUploadUrl;
                            Log.e(TopUpFragment.TAG, "mURL: " + mURL);
                            boolean isNetwork = NetworkUtils.isNetworkAvailable(fragment.context);
                            // The progress dialog is shown only when a network is available. On
                            // this path nothing here unlocks the button; that is left to the reply
                            // handling.
                            if (isNetwork) {
                                fragment.progressDialog.show();
                                ApiClient apiClient = new ApiClient();
                                apiClient.uploadFile(fragment.context, mURL, filetoUpload, fileLength, "fileItem", headers, new DetailsResponseCallback(fragment));
                            } else {
                                // With no network the form is unlocked so the user can retry, and
                                // a network-error alert is shown.
                                fragment.progressDialog.dismiss();
                                resetProceed();
                                DialogUtils.showAlert(fragment.getActivity(), fragment.context.getResources().getString(R.string.Network_Error), fragment.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
                            }
                        } catch (Exception e) {
                            // Any exception while building the upload unlocks the form and shows
                            // the exception's text as the alert message.
                            fragment.progressDialog.dismiss();
                            resetProceed();
                            e.printStackTrace();
                            DialogUtils.showAlert(fragment.getActivity(), fragment.context.getResources().getString(R.string.Error), e.toString(), 0);
                        }

                    }
                }
            }, 400L);
        }
    }

    /**
     * Reverses the lock set before the delayed task: it restores the Proceed label, enables the
     * button and hides the progress bar.
     */
    private void resetProceed() {
        fragment.proceedButton.setText(fragment.context.getString(R.string.Proceed));
        fragment.proceedButton.setEnabled(true);
        AppUtils.applyVisibility(fragment.progressBar, View.GONE);
    }
}
