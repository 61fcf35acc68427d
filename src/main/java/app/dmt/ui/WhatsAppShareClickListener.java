package app.dmt.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.FileOutputStream;

import app.dmt.util.IfscPattern;

import in.lorvitor.app.dmt.R;

/** Share on the WhatsApp dialog: sends the receipt image to the typed number through WhatsApp. */
public class WhatsAppShareClickListener implements View.OnClickListener {
    public final ReceiptFragment fragment;
    public final TextInputEditText mobileInput;
    public final AlertDialog dialog;
    public final Context context;
    public final NestedScrollView receiptView;

    public WhatsAppShareClickListener(ReceiptFragment fragment, TextInputEditText mobileInput, AlertDialog dialog,
                                      Context context, NestedScrollView receiptView) {
        this.fragment = fragment;
        this.mobileInput = mobileInput;
        this.dialog = dialog;
        this.context = context;
        this.receiptView = receiptView;
    }

    @Override
    public void onClick(View v) {
        String mobile = mobileInput.getText().toString().trim();
        if (!IfscPattern.isValidMobile(mobile)) {
            mobileInput.setError(context.getString(R.string.mobileError));
            return;
        }
        dialog.dismiss();
        try {
            Bitmap bitmap = ReceiptFragment.createBitmapFromView(receiptView, receiptView.getChildAt(0).getWidth(),
                    receiptView.getChildAt(0).getHeight());
            File file = new File(context.getExternalCacheDir(), "transreceipt.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.whatsapp");
            intent.putExtra("jid", "91" + mobile + "@s.whatsapp.net");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/png");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
