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
import java.util.ArrayList;
import java.util.Objects;

import app.common.AppUtils;

// Saves the entered number as a contact, then shares the receipt image to it on WhatsApp.
public class CashCollectionShareReceiptClickListener implements View.OnClickListener {
    public final CashCollectionReceiptFragment screen;
    public final TextInputEditText mobileInput;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final Context context;
    public final NestedScrollView scrollView;

    public CashCollectionShareReceiptClickListener(CashCollectionReceiptFragment screen, TextInputEditText mobileInput, androidx.appcompat.app.AlertDialog dialog, Context context, NestedScrollView scrollView) {
        this.screen = screen;
        this.mobileInput = mobileInput;
        this.dialog = dialog;
        this.context = context;
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View view) {
        CashCollectionReceiptFragment screen = this.screen;
        TextInputEditText mobileInput = this.mobileInput;
        Objects.requireNonNull(screen);
        boolean isValid = true;
        String mobileStr = mobileInput.getText().toString();
        // Checks run in order: empty, then fewer than 10 characters, then a first digit of 0 to 5.
        // Only 10 or more characters starting with 6 to 9 pass. "5123456789" fails on the digit
        // and "912345678" fails on length.
        if (AppUtils.isInputEmpty(mobileInput)) {
            AppUtils.setErrorFromRes(screen.context, R.string.Please_enter_Mobile_Number, mobileInput);
            isValid = false;
        } else {
            if (mobileStr.length() < 10) {
                AppUtils.setErrorFromRes(screen.context, R.string.Mobile_Number_validity, mobileInput);
                isValid = false;
            } else if (mobileStr.startsWith("0") || mobileStr.startsWith("1") || mobileStr.startsWith("2") || mobileStr.startsWith("3") || mobileStr.startsWith("4") || mobileStr.startsWith("5")) {
                AppUtils.setErrorFromRes(screen.context, R.string.mobileError, mobileInput);
                isValid = false;
            } else {
                mobileInput.setError(null);
            }
        }
        // The dialog closes before the contact write and the share begin.
        if (isValid) {
            dialog.dismiss();



            // This queues a raw contact, a name row and a phone row on screen.pendingOperations.
            // Both data rows back-reference index screen.operationCount, which must be the raw
            // contact insert's position in that list. The phone row's data2 of 2 is the mobile
            // type in ContactsContract.
            ArrayList<ContentProviderOperation> rawContactOperations = screen.pendingOperations;
            rawContactOperations.clear();
            AppUtils.addInsertOperation(ContactsContract.RawContacts.CONTENT_URI, "account_type", null, "account_name", null, rawContactOperations);
            ArrayList<ContentProviderOperation> contentProviderOperations = screen.pendingOperations;
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", screen.operationCount).withValue("mimetype", "vnd.android.cursor.item/name");
            AppUtils.addInputValueOperation(mobileInput, builder, "data1", contentProviderOperations);
            ArrayList<ContentProviderOperation> contentProviderOperations2 = screen.pendingOperations;
            builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", screen.operationCount).withValue("mimetype", "vnd.android.cursor.item/phone_v2");
            AppUtils.addIntValueOperation(2, AppUtils.withInputValue(mobileInput, builder, "data1"), "data2", contentProviderOperations2);
            // Batch failures are swallowed, so the phone lookup below decides whether the save counts as done.
            Uri tempRawContactUri = AppUtils.applyContactBatch(this.context, screen.pendingOperations, screen.operationCount);

            // check whether the contact was saved
            String lookupNumber = this.mobileInput.getText().toString();
            Objects.requireNonNull(screen);
            // PhoneLookup matches by number, so any contact already holding this number also
            // counts as found.
            Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(lookupNumber));
            String[] projection = {"_id", "number", "display_name"};
            Cursor cursor = this.context.getContentResolver().query(lookupUri, projection, null, null, null);
            boolean contactExists = false;
            try {
                if (cursor.moveToFirst()) {
                    cursor.close();
                    contactExists = true;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            if (contactExists) {
                try {
                    // The image is sized to the scroll view's first child, so it covers the whole
                    // receipt and not just the visible part.
                    Bitmap bitmap = CashCollectionReceiptFragment.createBitmapFromView(this.scrollView, this.scrollView.getChildAt(0).getWidth(), this.scrollView.getChildAt(0).getHeight());
                    // The file name is fixed, so each share overwrites the previous receipt
                    // image in the external cache.
                    File file = new File(this.context.getExternalCacheDir(), "aeps_transreceipt.png");
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    file.setReadable(true, false);
                    String mobileNumber = ("+91 " + this.mobileInput.getText().toString()).replace("+", "").replace(" ", "");
                    PackageManager pm = this.context.getPackageManager();
                    boolean whatsAppInstalled = false;

                    try {
                        // getPackageInfo throws NameNotFoundException when WhatsApp is absent,
                        // which leaves the flag false.
                        pm.getPackageInfo("com.whatsapp", 1);
                        whatsAppInstalled = true;
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }

                    if (whatsAppInstalled) {
                        Toast.makeText(this.screen.context, this.screen.context.getResources().getString(R.string.Wait___), Toast.LENGTH_SHORT).show();

                        // delay in milliseconds before the receipt is shared
                        int sendingReceiptSec = 2500;
                        // The share runs 2500 ms after the contact was saved, not immediately.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                String mUri = AppUtils.newStringBuilder("+91 ").append(CashCollectionShareReceiptClickListener.this.mobileInput.getText().toString()).toString();
                                mUri = mUri.replace("+", "").replace(" ", "");
                                System.out.println("mUri:" + mUri);
                                Intent whatsappIntent = new Intent("android.intent.action.SEND");
                                whatsappIntent.setType("image/*");
                                whatsappIntent.putExtra("jid", mUri + "@s.whatsapp.net");
                                // The authority is the package name plus ".provider". That
                                // provider's paths must include the external cache dir, or
                                // FileProvider rejects the file.
                                Uri photoURI = FileProvider.getUriForFile(CashCollectionShareReceiptClickListener.this.context, AppUtils.appendPackageName(CashCollectionShareReceiptClickListener.this.context, new StringBuilder(), ".provider"), file);
                                whatsappIntent.putExtra("android.intent.extra.STREAM", photoURI);
                                // Setting the package limits the chooser to WhatsApp only.
                                whatsappIntent.setPackage("com.whatsapp");
                                CashCollectionShareReceiptClickListener.this.context.startActivity(Intent.createChooser(whatsappIntent, CashCollectionShareReceiptClickListener.this.screen.context.getResources().getString(R.string.Share_image)));
                            }
                        }, sendingReceiptSec);

                        // After 35000 ms the raw contact saved above is deleted; contacts that already held the number stay.
                        AppUtils.deleteContactLater(this.context, tempRawContactUri);
                    } else {
                        Toast.makeText(this.screen.context, this.screen.context.getResources().getString(R.string.Please_install_Whats_App), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToast(this.screen.context, R.string.something_wrong, this.context, 0);
                }
            } else {
                AppUtils.showToast(this.screen.context, R.string.Try_again___, this.screen.context, 0);
                rawContactOperations = screen.pendingOperations;
                rawContactOperations.clear();
                AppUtils.addInsertOperation(ContactsContract.RawContacts.CONTENT_URI, "account_type", null, "account_name", null, rawContactOperations);
                contentProviderOperations = screen.pendingOperations;
                builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", screen.operationCount).withValue("mimetype", "vnd.android.cursor.item/name");
                AppUtils.addInputValueOperation(mobileInput, builder, "data1", contentProviderOperations);
                contentProviderOperations2 = screen.pendingOperations;
                builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", screen.operationCount).withValue("mimetype", "vnd.android.cursor.item/phone_v2");
                AppUtils.addIntValueOperation(2, AppUtils.withInputValue(mobileInput, builder, "data1"), "data2", contentProviderOperations2);

                try {
                    this.context.getContentResolver().applyBatch("com.android.contacts", this.screen.pendingOperations);
                } catch (RemoteException | OperationApplicationException ignored) {
                }
            }
        }
    }
}
