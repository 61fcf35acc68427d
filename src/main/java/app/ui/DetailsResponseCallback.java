package app.ui;

import android.view.View;

import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import in.lorvitor.app.R;

/** The answer to the deposit slip's upload: once the slip is stored the deposit request is sent. */
public class DetailsResponseCallback implements ResponseCallback {
    public final TopUpFragment fragment;

    public DetailsResponseCallback(TopUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (ResponseParser.isSuccess(response)) {
            TopUpFragment.submitDeposit(fragment);
        } else {
            onError(ResponseParser.getErrorMessage(response));
        }
    }

    @Override
    public void onError(String message) {
        fragment.progressDialog.dismiss();
        fragment.progressBar.setVisibility(View.GONE);
        fragment.proceedButton.setText(fragment.context.getString(R.string.Proceed));
        fragment.proceedButton.setEnabled(true);
        DialogUtils.showTransactionStatusDialog(fragment.context, fragment.context.getString(R.string.Error), message, 0);
    }
}
