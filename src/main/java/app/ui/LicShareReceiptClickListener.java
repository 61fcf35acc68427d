package app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import in.lorvitor.app.R;

import java.io.File;
import java.io.FileOutputStream;

public class LicShareReceiptClickListener implements View.OnClickListener{

    public final LicReceiptFragment activity;

    public LicShareReceiptClickListener(LicReceiptFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick (View v) {
        // The bitmap takes the scroll content's full size, not the visible viewport, so a long
        // receipt is captured whole.
        Bitmap transReceipt = LicReceiptFragment.createBitmapFromView(activity.billDetailsScroll,
                activity.billDetailsScroll.getChildAt(0).getWidth(),
                activity.billDetailsScroll.getChildAt(0).getHeight()
        );
        try {
            // A fixed file name, so each share overwrites the previous receipt image in the
            // external cache.
            File transReceiptFile = new File(activity.hostContext.getExternalCacheDir(), "transreceipt.png");
            FileOutputStream fos = new FileOutputStream(transReceiptFile);
            try {
                transReceipt.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            transReceiptFile.setReadable(true, false);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority must match a FileProvider declared as the package name plus
            // ".provider", or getUriForFile throws and nothing is shared.
            Uri photoUri = FileProvider.getUriForFile(activity.hostContext, activity.hostContext.getPackageName() + ".provider", transReceiptFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
            shareIntent.setType("image/png");
            activity.startActivity(Intent.createChooser(shareIntent, activity.hostContext.getResources().getString(R.string.Share_image_via)));
            // The dialog closes only after the chooser starts. On any failure it stays open and
            // a message is shown.
            activity.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity.hostContext, activity.hostContext.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

}
