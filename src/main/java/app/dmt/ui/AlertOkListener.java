package app.dmt.ui;

import android.view.View;

import app.dmt.data.ResponseParser;
import app.util.ResponseCallback;

import in.lorvitor.app.dmt.R;

/** Answer of the transfer sent right after a beneficiary's registration: shows its status. */
public class AlertOkListener implements ResponseCallback {
    public final BeneficiaryRegistrationFragment fragment;

    public AlertOkListener(BeneficiaryRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        fragment.dmtRepository.dialog.dismiss();
        try {
            if (ResponseParser.isSuccess(response)) {
                BeneficiaryRegistrationFragment.fetchAgentTransaction(fragment, ResponseParser.getTransactionId(response));
                return;
            }
            onError(ResponseParser.getErrorMessage(response));
        } catch (Exception e) {
            e.printStackTrace();
            onError(e.getMessage());
        }
    }

    @Override
    public void onError(String error) {
        showError(fragment, error);
    }

    /** The beneficiary form after a failed step: Submit again usable, the error in the dialog. */
    static void showError(BeneficiaryRegistrationFragment fragment, String error) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.submitButton.setText(R.string.Submit);
        fragment.submitButton.setEnabled(true);
        fragment.dmtRepository.showDialog(fragment.hostContext, false);
        fragment.dmtRepository.setMessage(fragment.getString(R.string.Error_new_line) + error);
        fragment.dmtRepository.enableDismiss(true);
    }
}
