/*
 * Click handler for the share dialog's confirm button. It checks the entered mobile number, saves
 * it as a device contact through a ContactsContract batch, and shares a PNG snapshot of the
 * receipt view to the com.whatsapp package, addressed to that number. The batch is built in
 * owner.operations, a list shared with the fragment and cleared before each use. Whether sharing
 * goes ahead depends on a PhoneLookup query for the number after the batch is applied. If nothing
 * is found, the contact is inserted again and the user is asked to retry.
 */
package app.ui;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;

import in.lorvitor.app.R;

import java.io.File;
import java.io.FileOutputStream;

import app.util.AppUtils;

public class SaveContactShareClick implements View.OnClickListener {
    public final CreditCardReceiptFragment owner;
    public final TextInputEditText phoneField;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final Context context;
    /**
     * The width and height of its first child set the size of the receipt bitmap.
     */
    public final NestedScrollView receiptView;

    public SaveContactShareClick(CreditCardReceiptFragment owner, TextInputEditText phoneField, androidx.appcompat.app.AlertDialog dialog, Context context, NestedScrollView receiptView) {
        this.owner = owner;
        this.phoneField = phoneField;
        this.dialog = dialog;
        this.context = context;
        this.receiptView = receiptView;
    }

    @Override
    public void onClick(View view) {
        String mobile = this.phoneField.getText().toString();
        boolean isValid;
        // The first rule that matches decides: input that is empty, shorter than 10 characters or
        // starts with a digit from 0 to 5 is rejected. For example, "98765" fails on length,
        // "5123456789" fails on its first digit and "9876543210" passes; longer input is not
        // rejected here.
        if (AppUtils.isEmpty(this.phoneField)) {
            AppUtils.showFieldError(this.owner.context, R.string.Please_enter_Mobile_Number, this.phoneField);
            isValid = false;
        } else if (mobile.length() < 10) {
            AppUtils.showFieldError(this.owner.context, R.string.Mobile_Number_validity, this.phoneField);
            isValid = false;
        } else if (!mobile.startsWith("0") && !mobile.startsWith("1") && !mobile.startsWith("2") && !mobile.startsWith("3")
                && !mobile.startsWith("4") && !mobile.startsWith("5")) {
            this.phoneField.setError(null);
            isValid = true;
        } else {
            AppUtils.showFieldError(this.owner.context, R.string.mobileError, this.phoneField);
            isValid = false;
        }
        if (isValid) {
            this.dialog.dismiss();
            this.owner.operations.clear();
            // Each batch is a raw contact with no account, then a name row and a phone row that
            // both take their data1 from the phone field, so the saved contact is named after its
            // own number.
            AppUtils.addRawContactInsert(ContactsContract.RawContacts.CONTENT_URI, "account_type", null, "account_name", null, this.owner.operations);

            AppUtils.addFieldValue(
                    phoneField, ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", owner.operationCount).withValue("mimetype", "vnd.android.cursor.item/name"),
                    "data1", this.owner.operations);

            // data2 of the phone row is the phone type, where 2 is ContactsContract's mobile type.
            // Both data rows back-reference index owner.operationCount, which must be the position
            // of the raw-contact insert in owner.operations.
            AppUtils.addIntValue(2, AppUtils.withFieldValue(this.phoneField, ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", this.owner.operationCount).withValue("mimetype", "vnd.android.cursor.item/phone_v2"), "data1"), "data2", this.owner.operations);

            Uri rawContactUri = AppUtils.applyContactBatch(this.context, this.owner.operations, this.owner.operationCount);
            boolean isexist = true;
            String number = this.phoneField.getText().toString();
            // The lookup matches the number as typed against existing contacts; a row in the
            // cursor means the number can now be found as a contact.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            String[] projection = {"_id", "number", "display_name"};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    isexist = true;
                } else isexist = false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (isexist) {
                try {
                    Bitmap mBitmap = CreditCardReceiptFragment.createBitmapFromView(this.receiptView,
                            this.receiptView.getChildAt(0).getWidth(),
                            this.receiptView.getChildAt(0).getHeight());
                    // Every share uses the same cache file name, so each snapshot overwrites the
                    // previous one; PNG compression ignores the quality value of 100.
                    File receiptFile = new File(this.context.getExternalCacheDir(), "aeps_transreceipt.png");
                    FileOutputStream out = new FileOutputStream(receiptFile);
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    // The file is made readable by everyone at file-system level, not only by this
                    // app.
                    receiptFile.setReadable(true, false);
                    // Prefixing "+91 " and stripping '+' and spaces turns "9876543210" into
                    // "919876543210".
                    String mUri = ("+91 " + this.phoneField.getText().toString()).replace("+", "").replace(" ", "");
                    boolean isWhatsAppInstalled;
                    PackageManager pm = this.context.getPackageManager();
                    try {
                        // getPackageInfo throws NameNotFoundException when the package isn't
                        // installed, and that serves as the installed check.
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        isWhatsAppInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        isWhatsAppInstalled = false;
                    }
                    if (isWhatsAppInstalled) {
                        Toast.makeText(this.owner.context, this.owner.context.getResources().getString(R.string.Wait___), Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {// This method will be executed once the timer is over
                                String mUri = AppUtils.newBuilder("+91 ").append(phoneField.getText().toString()).toString().replace("+", "").replace(" ", "");
                                System.out.println("mUri:" + mUri);
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("image/*");
                                intent.putExtra("jid", mUri + "@s.whatsapp.net");
                                // The stream URI uses the package name plus ".provider" as the
                                // FileProvider authority, so the external cache directory must be
                                // among that provider's configured paths.
                                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, AppUtils.appendPackageName(context, new StringBuilder(), ".provider"), receiptFile));
                                intent.setPackage("com.whatsapp");
                                context.startActivity(Intent.createChooser(intent, owner.context.getResources().getString(R.string.Share_image)));
                            }
                        }, 2500);
                        // After 35000 ms, the raw contact inserted by this share is deleted; contacts that existed before stay.
                        AppUtils.deleteContactLater(this.context, rawContactUri);
                    } else {
                        Toast.makeText(this.owner.context, this.owner.context.getResources().getString(R.string.Please_install_Whats_App), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToast(this.owner.context, R.string.something_wrong, this.context, 0);
                }
            } else {
                // With no lookup match, the same three-row batch is rebuilt and applied directly,
                // any failure of that apply is ignored, and no share happens on this tap.
                AppUtils.showToast(this.owner.context, R.string.Try_again___, this.owner.context, 0);
                this.owner.operations.clear();
                AppUtils.addRawContactInsert(ContactsContract.RawContacts.CONTENT_URI, "account_type", null, "account_name", null, this.owner.operations);

                AppUtils.addFieldValue(
                        this.phoneField, ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", this.owner.operationCount).withValue("mimetype", "vnd.android.cursor.item/name"),
                        "data1", this.owner.operations);

                AppUtils.addIntValue(2, AppUtils.withFieldValue(this.phoneField, ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", this.owner.operationCount).withValue("mimetype", "vnd.android.cursor.item/phone_v2"), "data1"), "data2", this.owner.operations);

                try {
                    this.context.getContentResolver().applyBatch("com.android.contacts", this.owner.operations);
                } catch (RemoteException | OperationApplicationException ignore) {}
            }
        }
    }
}
