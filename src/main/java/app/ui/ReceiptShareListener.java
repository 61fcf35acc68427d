/*
 * On click, draws the receipt's content into a bitmap with createBitmapFromView and writes it as
 * transreceipt.png in the external cache folder, replacing the previous file. It then opens a
 * share chooser with a content URI from FileProvider. After the chooser starts, setSharing(false,
 * false) is called on the dialog.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import in.lorvitor.app.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shares the receipt layout as a PNG image via FileProvider.
 */
public class ReceiptShareListener implements View.OnClickListener {

    public final WalletReceiptDialog receiptScreen;

    public ReceiptShareListener(WalletReceiptDialog receiptScreen) {
        this.receiptScreen = receiptScreen;
    }

    @Override
    public void onClick(View v) {
        WalletReceiptDialog receipt = receiptScreen;
        FrameLayout layout = receipt.billDetailsScroll;
        // The size comes from the scroll frame's first child, so the whole content is captured,
        // not only the visible frame.
        int iWidth = layout.getChildAt(0).getWidth();
        int iHeight = receipt.billDetailsScroll.getChildAt(0).getHeight();
        Bitmap bmInfoView = WalletReceiptDialog.createBitmapFromView(layout, iWidth, iHeight);
        try {
            File file = new File(receipt.context.getExternalCacheDir(), "transreceipt.png");
            FileOutputStream fOut = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value of 100 has no effect.
                bmInfoView.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }
            file.setReadable(true, false);
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(receipt.context,
                            receipt.context.getPackageName() + ".provider", file));
            intent.setType("image/png");
            receipt.startActivity(Intent.createChooser(intent,
                    receipt.context.getResources().getString(R.string.Share_image_via)));
            receipt.setSharing(false, false);
        } catch (Exception e) {
            // Any failure is logged and a message is shown; the share actions stay for another try.
            e.printStackTrace();
            Toast.makeText(receipt.context, receipt.context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
