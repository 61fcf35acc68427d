package app.aeps.ui;

import android.view.View;
import android.widget.Toast;

import app.util.ResponseCallback;
import app.util.ResponseParser;

/** Answer of generate-static-qr on the QR sticker screen: the QR shown, and the sticker's address (qrData) to download. */
public final class StaticQrCallback implements ResponseCallback {
    final QrStickerFragment fragment;

    public StaticQrCallback(QrStickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        fragment.progressBar.setVisibility(View.GONE);
        if (ResponseParser.isSuccess(response)) {
            StaticQrGenerateCallback.showQr(fragment.qrImage, ResponseParser.text(response, "qr_image"));
            fragment.qrData = ResponseParser.text(response, "sticker_url");
        } else {
            onError(ResponseParser.getErrorMessage(response));
        }
    }

    @Override
    public void onError(String message) {
        fragment.progressBar.setVisibility(View.GONE);
        Toast.makeText(fragment.context, message, Toast.LENGTH_LONG).show();
    }
}
