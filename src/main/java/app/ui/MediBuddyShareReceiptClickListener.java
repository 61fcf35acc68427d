package app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import in.lorvitor.app.R;

import java.io.File;
import java.io.FileOutputStream;

public class MediBuddyShareReceiptClickListener implements View.OnClickListener {
    public final ReceiptFragment fragment;

    public MediBuddyShareReceiptClickListener(ReceiptFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {

        // Sized to the scroll view's first child, so the image holds the full receipt, not just
        // the visible part.
        final Bitmap bitmap = ReceiptFragment.createBitmapFromView(fragment.billScrollView, fragment.billScrollView.getChildAt(0).getWidth(), fragment.billScrollView.getChildAt(0).getHeight());

        try {
            // Fixed name, so each share overwrites the previous file.
            File cachePath = new File(fragment.context.getExternalCacheDir(), "transreceipt.png");
            try (FileOutputStream stream = new FileOutputStream(cachePath)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
            }
            cachePath.setReadable(true, false);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority must match the FileProvider declared for this package with the
            // ".provider" suffix, or getUriForFile throws and a message is shown.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(fragment.context,
                    fragment.context.getPackageName() + ".provider", cachePath));
            intent.setType("image/png");
            fragment.startActivity(Intent.createChooser(intent, fragment.context.getResources().getString(R.string.Share_image_via)));
            fragment.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(fragment.context, fragment.context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();

        }

    }
}
