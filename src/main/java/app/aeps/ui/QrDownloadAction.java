package app.aeps.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.paymentacceptance.R;

/** Downloads the QR sticker (qrData, the address generate-static-qr gave) with the phone's DownloadManager into Downloads. */
public final class QrDownloadAction implements View.OnClickListener {
    final QrStickerFragment fragment;

    public QrDownloadAction(QrStickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.qrData == null) {
            Toast.makeText(fragment.context, R.string.something_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(ApiClient.resolve(fragment.qrData)))
                .addRequestHeader("Authorization", "Bearer " + SessionManager.getToken())
                .setTitle(fragment.getString(R.string.QR_Sticker))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "QR_Sticker.png");
        ((DownloadManager) fragment.context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
