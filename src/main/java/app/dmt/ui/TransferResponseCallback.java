package app.dmt.ui;

import android.view.View;

import app.dmt.data.ResponseParser;
import app.util.ResponseCallback;

import in.lorvitor.app.dmt.R;

/** Answer of transfer-fund-full: fetches the new transaction for its receipt, or shows why not. */
public class TransferResponseCallback implements ResponseCallback {
    public final MoneyTransferFragment fragment;

    public TransferResponseCallback(MoneyTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (ResponseParser.isSuccess(response)) {
                MoneyTransferFragment.loadAgentTransactions(fragment, ResponseParser.getTransactionId(response));
            } else {
                onError(ResponseParser.getErrorMessage(response));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(e.getMessage());
        }
    }

    @Override
    public void onError(String error) {
        showError(fragment, error);
    }

    /** The transfer form after a failed step: Send again usable, the error in the dialog. */
    static void showError(MoneyTransferFragment fragment, String error) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.sendButton.setText(R.string.Send);
        fragment.sendButton.setEnabled(true);
        fragment.dmtRepository.showDialog(fragment.context, false);
        fragment.dmtRepository.setMessage(fragment.getString(R.string.Error_new_line) + error);
        fragment.dmtRepository.enableDismiss(true);
    }
}
