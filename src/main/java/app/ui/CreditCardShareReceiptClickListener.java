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

/**
 * Click listener that shares the receipt of a CreditCardReceiptFragment as an image
 */
public class CreditCardShareReceiptClickListener implements View.OnClickListener {

    /**
     * Receipt Dialog for CreditCardShareReceiptClickListener
     */
    public final CreditCardReceiptFragment receiptDialog;

    /**
     * Constructor for CreditCardShareReceiptClickListener
     *
     * @param receiptDialog Receipt Dialog for CreditCardShareReceiptClickListener
     */
    public CreditCardShareReceiptClickListener(CreditCardReceiptFragment receiptDialog) {
        this.receiptDialog = receiptDialog;
    }

    @Override
    public void onClick(View v) {
        // Captures the scroll view's first child at full size, so the image covers the whole
        // receipt and not only the visible part.
        Bitmap bitmap = CreditCardReceiptFragment.createBitmapFromView(receiptDialog.billDetailsScrollView,
                receiptDialog.billDetailsScrollView.getChildAt(0).getWidth(),
                receiptDialog.billDetailsScrollView.getChildAt(0).getHeight()
        );
        try {
            // Quality 0 - 100
            File file = new File(receiptDialog.context.getExternalCacheDir(), "transreceipt.png");
            FileOutputStream fileOutputStream = null;
            fileOutputStream = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            file.setReadable(true, false);
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority must match the FileProvider declared as "<package>.provider", or
            // getUriForFile throws into the catch below.
            Uri fileUri = FileProvider.getUriForFile(receiptDialog.context,
                    receiptDialog.context.getPackageName() + ".provider",
                    file);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.setType("image/png");
             receiptDialog.startActivity(Intent.createChooser(intent,
                    receiptDialog.context.getResources().getString(R.string.Share_image_via)));
            receiptDialog.dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
            Toast.makeText(receiptDialog.context, receiptDialog.context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }

    }

}
