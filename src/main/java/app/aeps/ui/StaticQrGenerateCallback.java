package app.aeps.ui;

import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.util.ResponseCallback;
import app.util.ResponseParser;

/** Answer of generate-static-qr on the QR code screen: the agent's static QR (qr_image, a PNG data URL). */
public final class StaticQrGenerateCallback implements ResponseCallback {
    final QrCodeFragment fragment;

    public StaticQrGenerateCallback(QrCodeFragment fragment) {
        this.fragment = fragment;
    }

    /** Shows the PNG of a "data:image/png;base64,..." URL in view. */
    static void showQr(ImageView view, String dataUrl) {
        byte[] png = Base64.decode(dataUrl.substring(dataUrl.indexOf(',') + 1), Base64.DEFAULT);
        view.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
    }

    @Override
    public void onSuccess(String response) {
        fragment.progressBar.setVisibility(View.GONE);
        if (ResponseParser.isSuccess(response)) {
            showQr(fragment.qrImage, ResponseParser.text(response, "qr_image"));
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
