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

import core.common.helper.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Shares a receipt to a mobile number. It validates the number, adds a contact for it, renders the
 * receipt to a PNG, sends it through the com.whatsapp package, and deletes that contact 35 s
 * later.
 */
public class MediBuddyWhatsAppReceiptClickListener implements View.OnClickListener {
    public final ReceiptFragment owner;
    public final NestedScrollView receiptView;
    public final TextInputEditText mobileInput;
    public final Context context;
    public final androidx.appcompat.app.AlertDialog dialog;

    public MediBuddyWhatsAppReceiptClickListener(ReceiptFragment owner, TextInputEditText mobileInput, androidx.appcompat.app.AlertDialog dialog, Context context, NestedScrollView receiptView) {
        this.owner = owner;
        this.mobileInput = mobileInput;
        this.dialog = dialog;
        this.context = context;
        this.receiptView = receiptView;
    }

    @Override
    public void onClick(View v) {
        boolean contactsExists = true;
        ReceiptFragment receiptFragment = this.owner;
        boolean mobileValid = true;
        TextInputEditText textInputEditText = this.mobileInput;
        String mobile = textInputEditText.getText().toString();
        // The checks run in order and the first failure shows its message. The number must be
        // non-empty, at least 10 characters long and must not start with 0 to 5. "9000000000"
        // passes, "5000000000" fails, and longer input is not rejected here.
        if (AppUtils.isEditTextEmpty(textInputEditText)) {
            AppUtils.showFieldError(receiptFragment.context, R.string.Please_enter_Mobile_Number, textInputEditText);
            mobileValid = false;
        } else if (mobile.length() < 10) {
            AppUtils.showFieldError(receiptFragment.context, R.string.Mobile_Number_validity, textInputEditText);
            mobileValid = false;
        } else if (mobile.startsWith("0") || mobile.startsWith("1") || mobile.startsWith("2") || mobile.startsWith("3") || mobile.startsWith("4") || mobile.startsWith("5")) {
            AppUtils.showFieldError(receiptFragment.context, R.string.mobileError, textInputEditText);
            mobileValid = false;
        } else {
            textInputEditText.setError(null);
        }
        if (mobileValid) {
            // The dialog closes only on valid input, so an invalid number can be corrected in
            // place.
            this.dialog.dismiss();
            this.owner.contactOperations.clear();
            AppUtils.addRawContactInsert(ContactsContract.RawContacts.CONTENT_URI, "account_type", null, "account_name", null, this.owner.contactOperations);
            ArrayList<ContentProviderOperation> arrayList = this.owner.contactOperations;
            Uri uri = ContactsContract.Data.CONTENT_URI;
            ContentProviderOperation.Builder newInsert = ContentProviderOperation.newInsert(uri);
            // raw_contact_id is taken from the result of the operation at index
            // owner.operationCount in contactOperations. That index must point at the raw contact
            // operation in the list.
            newInsert.withValueBackReference("raw_contact_id", this.owner.operationCount);
            newInsert.withValue("mimetype", "vnd.android.cursor.item/name");
            AppUtils.addNameOperation(this.mobileInput, newInsert, "data1", arrayList);
            ArrayList<ContentProviderOperation> arrayList2 = this.owner.contactOperations;
            Uri uri2 = ContactsContract.Data.CONTENT_URI;
            ContentProviderOperation.Builder newInsert2 = ContentProviderOperation.newInsert(uri2);
            newInsert2.withValueBackReference("raw_contact_id", this.owner.operationCount);
            newInsert2.withValue("mimetype", "vnd.android.cursor.item/phone_v2");
            newInsert2 = AppUtils.withTextValue(this.mobileInput, newInsert2, "data1");
            // Phone type 2 is TYPE_MOBILE in ContactsContract.
            AppUtils.addPhoneOperation(2, newInsert2, "data2", arrayList2);
            // Batch failures are ignored here. The lookup below decides whether the share goes ahead.
            Uri tempContactUri = AppUtils.applyContactBatch(this.context, this.owner.contactOperations, this.owner.operationCount);
            Context context = this.context;
            String mobileNumber = this.mobileInput.getText().toString();
            // Sharing proceeds only if the lookup finds a contact for the number. Otherwise the
            // else branch re-adds the contact and asks for another tap.
            Cursor query = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(mobileNumber)), new String[]{"_id", "number", "display_name"}, null, null, null);
            try {
                if (query.moveToFirst()) {
                    query.close();
                } else {
                    contactsExists = false;
                }
            } catch (Throwable th) {
                if (query != null) {
                    query.close();
                }
                throw th;
            }
            query.close();
            if (contactsExists) {
                try {
                    NestedScrollView receiptView2 = this.receiptView;
                    // The size comes from the scroll view's first child, so the whole receipt is
                    // captured, not just the visible part.
                    Bitmap bitmapFromView = ReceiptFragment.createBitmapFromView(receiptView2, receiptView2.getChildAt(0).getWidth(), this.receiptView.getChildAt(0).getHeight());
                    // Each share writes to the same file name in the external cache, and the
                    // file is then made readable by all.
                    File tempFile = new File(this.context.getExternalCacheDir(), "aeps_transreceipt.png");
                    try (FileOutputStream fos = new FileOutputStream(tempFile)) {
                        bitmapFromView.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                    }
                    tempFile.setReadable(true, false);
                    // Digits only with the country prefix, e.g. "9000000000" becomes "+91
                    // 9000000000" and then "919000000000".
                    String mUri = ("+91 " + this.mobileInput.getText().toString()).replace("+", "").replace(" ", "");
                    boolean appInstalledOrNot = false;
                    try {
                        // NameNotFoundException means the package is absent, and the else
                        // branch shows an install prompt.
                        this.context.getPackageManager().getPackageInfo("com.whatsapp", 1);
                        appInstalledOrNot = true;
                    } catch (PackageManager.NameNotFoundException e2) {
                    }
                    if (appInstalledOrNot) {
                        Toast.makeText(this.owner.context, this.owner.context.getResources().getString(R.string.Wait___), Toast.LENGTH_SHORT).show();
                        // Launches 2.5 s after the toast. The field is read again at run time,
                        // so edits made in between are used.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String mUri = AppUtils.newStringBuilder("+91 ").append(MediBuddyWhatsAppReceiptClickListener.this.mobileInput.getText().toString()).toString().replace("+", "").replace(" ", "");
                                System.out.println("mUri:" + mUri);
                                Intent sendIntent = new Intent("android.intent.action.SEND");
                                sendIntent.setType("image/*");
                                sendIntent.putExtra("jid", mUri + "@s.whatsapp.net");
                                Context shareContext = MediBuddyWhatsAppReceiptClickListener.this.context;
                                StringBuilder authorityBuilder = new StringBuilder();
                                // The authority must match a FileProvider declared for this
                                // app, or getUriForFile throws inside this Runnable.
                                sendIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(shareContext, AppUtils.buildAuthority(MediBuddyWhatsAppReceiptClickListener.this.context, authorityBuilder, ".provider"), tempFile));
                                sendIntent.setPackage("com.whatsapp");
                                MediBuddyWhatsAppReceiptClickListener.this.context.startActivity(Intent.createChooser(sendIntent, MediBuddyWhatsAppReceiptClickListener.this.owner.context.getResources().getString(R.string.Share_image)));
                            }
                        }, 2500);
                        // 35 s later, deletes only the raw contact added here; contacts that already held the number stay.
                        AppUtils.deleteContactLater(this.context, tempContactUri);
                    } else {
                        Toast.makeText(this.owner.context, this.owner.context.getResources().getString(R.string.Please_install_Whats_App), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                    AppUtils.showToast(this.owner.context, R.string.something_wrong, this.context, 0);
                }
            } else {
                Context context2 = this.owner.context;
                AppUtils.showToast(context2, R.string.Try_again___, context2, 0);
                this.owner.contactOperations.clear();
                AppUtils.addRawContactInsert(ContactsContract.RawContacts.CONTENT_URI, "account_type", null, "account_name", null, this.owner.contactOperations);
                ArrayList<ContentProviderOperation> arrayList3 = this.owner.contactOperations;
                Uri uri3 = ContactsContract.Data.CONTENT_URI;
                ContentProviderOperation.Builder newInsert3 = ContentProviderOperation.newInsert(uri3);
                newInsert3.withValueBackReference("raw_contact_id", this.owner.operationCount);
                newInsert3.withValue("mimetype", "vnd.android.cursor.item/name");
                AppUtils.addNameOperation(this.mobileInput, newInsert3, "data1", arrayList3);
                ArrayList<ContentProviderOperation> arrayList4 = this.owner.contactOperations;
                Uri uri4 = ContactsContract.Data.CONTENT_URI;
                ContentProviderOperation.Builder newInsert4 = ContentProviderOperation.newInsert(uri4);
                newInsert4.withValueBackReference("raw_contact_id", this.owner.operationCount);
                newInsert4.withValue("mimetype", "vnd.android.cursor.item/phone_v2");
                newInsert4 = AppUtils.withTextValue(this.mobileInput, newInsert4, "data1");
                AppUtils.addPhoneOperation(2, newInsert4, "data2", arrayList4);
                try {
                    this.context.getContentResolver().applyBatch("com.android.contacts", this.owner.contactOperations);
                } catch (RemoteException | OperationApplicationException e3) {
                }
            }
        }
    }

}
