package app.aeps.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import in.lorvitor.app.paymentacceptance.R;

/** Shares the QR sticker (business name and QR) as a PNG through the app's FileProvider. */
public final class ShareAction implements View.OnClickListener {
    final QrCodeFragment fragment;

    public ShareAction(QrCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        View sticker = fragment.stickerLayout;
        Bitmap bitmap = QrCodeFragment.createBitmapFromView(sticker, sticker.getWidth(), sticker.getHeight());
        File file = new File(fragment.context.getCacheDir(), "qr_sticker.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(fragment.context, R.string.something_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = FileProvider.getUriForFile(fragment.context, fragment.context.getPackageName() + ".provider", file);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivity(Intent.createChooser(send, fragment.getString(R.string.Share)));
    }
}
