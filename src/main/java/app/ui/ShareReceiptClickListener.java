/*
 * Shares the bill details of a receipt dialog as a PNG image. The click renders the scroll view's
 * content to a bitmap, writes it to the activity's external cache and opens a share chooser with a
 * content URI for the file. The dialog closes afterwards. Any failure while saving or sharing
 * shows a toast instead.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import in.lorvitor.app.R;

import java.io.File;
import java.io.FileOutputStream;

public class ShareReceiptClickListener implements View.OnClickListener {
    public final OttReceiptDialogFragment fragment;

    public ShareReceiptClickListener(OttReceiptDialogFragment ottReceiptDialogFragment) {
        this.fragment = ottReceiptDialogFragment;
    }

    @Override
    public void onClick(View view) {
        // The bitmap is sized by the scroll view's first child, which is the full scrolled content
        // rather than the viewport. This call sits outside the try, so that child must exist.
        Bitmap createBitmapFromView = OttReceiptDialogFragment.createBitmapFromView(this.fragment.billDetailsScroll, this.fragment.billDetailsScroll.getChildAt(0).getWidth(), this.fragment.billDetailsScroll.getChildAt(0).getHeight());
        try {
            // The file name is fixed, so each share overwrites the previous image.
            File file = new File(this.fragment.activity.getExternalCacheDir(), "transreceipt.png");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            createBitmapFromView.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // The second argument false makes the file readable by every app, not just its owner.
            file.setReadable(true, false);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority must match a FileProvider declared for packageName plus ".provider".
            // If it does not, getUriForFile throws, and the catch below shows a message.
            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this.fragment.activity, this.fragment.activity.getPackageName() + ".provider", file));
            intent.setType("image/png");
            this.fragment.startActivity(Intent.createChooser(intent, this.fragment.activity.getResources().getString(R.string.Share_image_via)));
            this.fragment.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.fragment.activity, this.fragment.activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
