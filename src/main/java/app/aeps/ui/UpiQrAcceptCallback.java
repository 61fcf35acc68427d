package app.aeps.ui;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.paymentacceptance.R;

/** Answer of the UPI request: the send button comes back; the dialog tells the request went to the UPI id, or why not. */
public final class UpiQrAcceptCallback implements ResponseCallback {
    final UpiQrFragment fragment;

    public UpiQrAcceptCallback(UpiQrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        boolean success = ResponseParser.isSuccess(response);
        restore();
        AppUtils.showAlert(fragment.context, fragment.context.getString(success ? R.string.UPI : R.string.Error),
                success ? ResponseParser.getMessage(response) : ResponseParser.getErrorMessage(response), success ? 1 : 0);
    }

    @Override
    public void onError(String message) {
        restore();
        AppUtils.showAlert(fragment.context, fragment.context.getString(R.string.Error), message, 0);
    }

    void restore() {
        fragment.resultText.setText(R.string.pa_send_request);
        fragment.resultText.setEnabled(true);
    }
}
