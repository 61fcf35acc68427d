package app.ui;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;

import app.aeps.report.TransactionDetailFragment;

import in.lorvitor.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Share on a bill receipt's WhatsApp number dialog: a valid mobile number is saved as a contact
 * (WhatsApp sends to contacts), the receipt is captured as an image and handed to WhatsApp for that
 * number. The contact is deleted again 35 seconds later.
 */
public class ShareWhatsAppListener implements View.OnClickListener {
    public final TransactionDetailFragment host;
    public final TextInputEditText numberInput;
    public final AlertDialog dialog;
    public final Context context;
    public final NestedScrollView receipt;

    public ShareWhatsAppListener(TransactionDetailFragment host, TextInputEditText numberInput, AlertDialog dialog,
                                 Context context, NestedScrollView receipt) {
        this.host = host;
        this.numberInput = numberInput;
        this.dialog = dialog;
        this.context = context;
        this.receipt = receipt;
    }

    @Override
    public void onClick(View v) {
        final String number = numberInput.getText().toString().trim();
        if (!number.matches("[6-9]\\d{9}")) {
            numberInput.setError(context.getString(R.string.Mobile_Number_validity));
            return;
        }
        dialog.dismiss();
        ArrayList<ContentProviderOperation> contact = new ArrayList<>();
        contact.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null).withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        contact.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, number).build());
        contact.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, contact);
            context.getPackageManager().getPackageInfo("com.whatsapp", 0);
            View content = receipt.getChildAt(0);
            Bitmap image = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
            content.draw(new Canvas(image));
            File file = new File(context.getExternalCacheDir(), "bbps_receipt.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Intent share = new Intent(Intent.ACTION_SEND).setType("image/*").setPackage("com.whatsapp")
                    .putExtra("jid", "91" + number + "@s.whatsapp.net")
                    .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file));
            context.startActivity(Intent.createChooser(share, context.getString(R.string.Share_image)));
            new Handler().postDelayed(() -> forget(number), 35000);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, R.string.Please_install_Whats_App, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    /** Deletes the contacts saved for number. */
    void forget(String number) {
        Uri lookup = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor found = context.getContentResolver().query(lookup, null, null, null, null)) {
            while (found != null && found.moveToNext()) {
                String key = found.getString(found.getColumnIndexOrThrow(ContactsContract.Data.LOOKUP_KEY));
                context.getContentResolver().delete(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, key), null, null);
            }
        }
    }
}
