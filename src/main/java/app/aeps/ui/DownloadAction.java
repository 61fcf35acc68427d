package app.aeps.ui;

import android.view.View;
import android.widget.Toast;

import java.io.IOException;

import in.lorvitor.app.paymentacceptance.R;

/** Saves the QR sticker (business name and QR) as a PNG in the gallery (DCIM/Payment Acceptance). */
public final class DownloadAction implements View.OnClickListener {
    final QrCodeFragment fragment;

    public DownloadAction(QrCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        View sticker = fragment.stickerLayout;
        try {
            fragment.saveBitmapToGallery(QrCodeFragment.createBitmapFromView(sticker, sticker.getWidth(), sticker.getHeight()),
                    "QR_" + System.currentTimeMillis(), fragment.getString(R.string.Payment_Acceptance));
        } catch (IOException e) {
            Toast.makeText(fragment.context, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }
    }
}
