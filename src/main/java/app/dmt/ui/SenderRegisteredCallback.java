package app.dmt.ui;

import android.view.View;

import app.dmt.data.ResponseParser;
import app.util.ResponseCallback;

import in.lorvitor.app.dmt.R;

/**
 * Answer of is-sender-registered: a registered sender goes on to the balance lookup, one whose OTP
 * is still pending gets the OTP dialog, an unknown one the dialog that offers registration.
 */
public class SenderRegisteredCallback implements ResponseCallback {
    public final SenderNumberFragment fragment;

    public SenderRegisteredCallback(SenderNumberFragment fragment) {
        this.fragment = fragment;
    }

    private void restore() {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.registerButton.setText(R.string.Proceed);
        fragment.registerButton.setEnabled(true);
    }

    @Override
    public void onSuccess(String response) {
        restore();
        try {
            if (!ResponseParser.isSuccess(response)) {
                SenderNumberFragment.showSnackbar(fragment, ResponseParser.getErrorMessage(response));
                return;
            }
            String status = ResponseParser.getStatus(response);
            if ("REGISTERED".equalsIgnoreCase(status)) {
                SenderNumberFragment.fetchSenderBalance(fragment);
            } else if ("OTPPENDING".equalsIgnoreCase(status)) {
                SenderNumberFragment.showSenderDialog(fragment);
            } else {
                SenderNumberFragment.showStatusDialog(fragment, fragment.context,
                        fragment.context.getString(R.string.Sender_not_registered), ResponseParser.getMessage(response));
            }
        } catch (Exception e) {
            e.printStackTrace();
            SenderNumberFragment.showSnackbar(fragment, fragment.context.getString(R.string.something_wrong));
        }
    }

    @Override
    public void onError(String error) {
        restore();
        SenderNumberFragment.showSnackbar(fragment, error);
    }
}
