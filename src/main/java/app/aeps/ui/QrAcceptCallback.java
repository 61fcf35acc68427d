package app.aeps.ui;

import android.view.View;
import android.widget.Toast;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.paymentacceptance.R;

/** Answer of a QR for an amount: the QR code screen shows that QR in place of the static one, to be scanned, shared or saved. */
public final class QrAcceptCallback implements ResponseCallback {
    final QrCodeFragment fragment;

    public QrAcceptCallback(QrCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        restore();
        if (ResponseParser.isSuccess(response)) {
            StaticQrGenerateCallback.showQr(fragment.qrImage, ResponseParser.text(response, "qr_image"));
            Toast.makeText(fragment.context, ResponseParser.getMessage(response), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.context, ResponseParser.getErrorMessage(response), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(String message) {
        restore();
        Toast.makeText(fragment.context, message, Toast.LENGTH_LONG).show();
    }

    void restore() {
        fragment.linkProgressBar.setVisibility(View.GONE);
        fragment.generateLinkButton.setText(R.string.pa_generate_qr);
        fragment.generateLinkButton.setEnabled(true);
    }
}
