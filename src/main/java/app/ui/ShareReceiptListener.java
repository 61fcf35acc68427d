/*
 * Shares the cash collection receipt as an image. On click it renders the receipt's scroll view to
 * a bitmap and writes it as a PNG to the external cache. It exposes the file through the app's
 * FileProvider, opens a share chooser and then dismisses the receipt.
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

public class ShareReceiptListener implements View.OnClickListener {
    public final CashCollectionReceiptFragment fragment;

    public ShareReceiptListener(CashCollectionReceiptFragment cashCollectionReceiptFragment) {
        this.fragment = cashCollectionReceiptFragment;
    }

    @Override
    public void onClick(View view) {
        // The first child's size is used so the whole scrolled content is captured, not only the
        // part visible in the scroll view.
        Bitmap bitmap = CashCollectionReceiptFragment.createBitmapFromView(fragment.billDetailsScroll, fragment.billDetailsScroll.getChildAt(0).getWidth(), fragment.billDetailsScroll.getChildAt(0).getHeight());
        try {
            // A fixed file name means each share overwrites the previous receipt image.
            File file = new File(fragment.context.getExternalCacheDir(), "transreceipt.png");
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            file.setReadable(true, false);

            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority is the package name plus ".provider"; if no provider is declared under
            // it, getUriForFile throws and the catch shows the error toast.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(fragment.context, fragment.context.getPackageName() + ".provider", file));
            intent.setType("image/png");
            fragment.startActivity(Intent.createChooser(intent, fragment.context.getResources().getString(R.string.Share_image_via)));
            // Dismissal runs only after the chooser has started; on any failure the receipt stays
            // open.
            fragment.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(fragment.context, fragment.context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

}
