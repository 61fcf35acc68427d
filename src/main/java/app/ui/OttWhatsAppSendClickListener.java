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


import app.util.AppUtils;

import com.google.android.material.textfield.TextInputEditText;

import in.lorvitor.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * On a valid number, this saves the number as a contact, captures the receipt as an image and
 * sends it to that number through WhatsApp. The contact is deleted again 35 seconds later.
 */
public class OttWhatsAppSendClickListener implements View.OnClickListener {
    public final OttReceiptDialogFragment fragment;
    public final TextInputEditText mobileInput;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final Context context;
    public final NestedScrollView scrollView;

    public OttWhatsAppSendClickListener(OttReceiptDialogFragment fragment, TextInputEditText mobileInput, androidx.appcompat.app.AlertDialog dialog, Context context, NestedScrollView scrollView) {
        this.fragment = fragment;
        this.mobileInput = mobileInput;
        this.dialog = dialog;
        this.context = context;
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        String mobileNumber = mobileInput.getText().toString();
        boolean mobileNumberValidity;
        // The checks run in order and the first one that fails sets the error. A number passes
        // only if it has at least 10 characters and its first character is not 0 to 5.
        if (AppUtils.isEmpty(mobileInput)) {
            AppUtils.showFieldError(fragment.activity, R.string.Please_enter_Mobile_Number, mobileInput);
            mobileNumberValidity = false;
        } else if (mobileNumber.length() < 10) {
            AppUtils.showFieldError(fragment.activity, R.string.Mobile_Number_validity, mobileInput);
            mobileNumberValidity = false;
        } else if (!mobileNumber.startsWith("0") && !mobileNumber.startsWith("1") && !mobileNumber.startsWith("2")
                && !mobileNumber.startsWith("3") && !mobileNumber.startsWith("4") && !mobileNumber.startsWith("5")) {
            mobileInput.setError(null);
            mobileNumberValidity = true;
        } else {
            // numbers starting with 0-5 are rejected
            AppUtils.showFieldError(fragment.activity, R.string.mobileError, mobileInput);
            mobileNumberValidity = false;
        }
        if (mobileNumberValidity){
            // The dialog is dismissed before any contact or share work, whatever the outcome of
            // that work.
            dialog.dismiss();

            //Contact code
            ArrayList<ContentProviderOperation> operations = fragment.operations;
            operations.clear();
            // The raw contact insert has to sit at index fragment.operationCount in
            // fragment.operations. Both data rows below take their raw_contact_id from that index
            // by back reference.
            AppUtils.addRawContactInsert(ContactsContract.RawContacts.CONTENT_URI, "account_type", null, "account_name", null, operations);

            ArrayList<ContentProviderOperation> arrayList = fragment.operations;
            ContentProviderOperation.Builder insert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference("raw_contact_id", fragment.operationCount)
                    .withValue("mimetype", "vnd.android.cursor.item/name");
            AppUtils.addFieldValue(mobileInput, insert, "data1", arrayList);

            ArrayList<ContentProviderOperation> arrayList2 = fragment.operations;
            ContentProviderOperation.Builder insert2 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference("raw_contact_id", fragment.operationCount)
                    .withValue("mimetype", "vnd.android.cursor.item/phone_v2");
            AppUtils.addIntValue(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                    AppUtils.withFieldValue(mobileInput, insert2, "data1"),
                    "data2", arrayList2);

            // Batch failures are swallowed here; the lookup that follows decides whether the contact exists.
            Uri tempContactUri = AppUtils.applyContactBatch(context, fragment.operations, fragment.operationCount);

            // checking whether the contact was saved
            Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(mobileInput.getText().toString()));
            String[] projection = {"_id", "number", "display_name"};
            Cursor cursor = context.getContentResolver().query(lookupUri, projection, null, null, null);
            boolean contactExist;
            try {
                // This is true when any contact matches the typed number, including one that
                // existed before this click.
                contactExist = cursor.moveToFirst();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            if (contactExist){

                try {
                    // The size comes from the scroll view's first child, so the image covers the
                    // whole receipt content, not just the visible part.
                    Bitmap shareBitmap = OttReceiptDialogFragment.createBitmapFromView(scrollView, scrollView.getChildAt(0).getWidth(), scrollView.getChildAt(0).getHeight());

                    File cachePath = new File(context.getExternalCacheDir(), "ott_transreceipt.png");
                    FileOutputStream fileOutputStreamReference = new FileOutputStream(cachePath);
                    // PNG is lossless, so the quality value 100 has no effect for this format.
                    shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStreamReference);
                    fileOutputStreamReference.flush();
                    fileOutputStreamReference.close();
                    cachePath.setReadable(true,false);

                    // Example: input "9876543210" gives "+91 9876543210", then "919876543210"
                    // once the plus sign and the space are removed.
                    String mUri = "+91 "+ mobileInput.getText().toString();
                    String stringWithoutPlus = mUri.replace("+", "");
                    final String stringWithoutSpace = stringWithoutPlus.replace(" ", "");

                    PackageManager packageManager = context.getPackageManager();
                    boolean isAppInstalled = false;

                    try {
                        // Only the presence of the package is checked. GET_ACTIVITIES just
                        // adds activity info to the result.
                        packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        isAppInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        isAppInstalled = false;
                    }

                    if (isAppInstalled){
                        Toast.makeText(fragment.activity, fragment.activity.getResources().getString(R.string.Wait___), Toast.LENGTH_SHORT).show();

                        // Sharing waits 2.5 seconds after the toast, and the number is read
                        // again from the field when the task runs.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                String mUri = "+91 "+mobileInput.getText().toString();
                                String stringWithoutPlus = mUri.replace("+", "");
                                String stringWithoutSpace = stringWithoutPlus.replace(" ", "");
                                System.out.println("mUri:"+stringWithoutSpace);
                                final Intent shareIntent = new Intent("android.intent.action.SEND");
                                shareIntent.setType("image/*");
                                shareIntent.putExtra("jid", stringWithoutSpace + "@s.whatsapp.net");
                                // getUriForFile throws unless the authority built here matches
                                // a FileProvider declared by the app whose paths cover the
                                // external cache directory.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, AppUtils.appendPackageName(context, new StringBuilder(), ".provider"), cachePath));
                                // Setting the package limits the chooser to WhatsApp targets.
                                shareIntent.setPackage("com.whatsapp");
                                context.startActivity(Intent.createChooser(shareIntent, fragment.activity.getResources().getString(R.string.Share_image)));

                            }
                        }, 2500);

                        // deleting the raw contact inserted for this share 35 seconds after the click; contacts that existed before stay
                        AppUtils.deleteContactLater(context, tempContactUri);

                    } else {
                        Toast.makeText(fragment.activity, fragment.activity.getResources().getString(R.string.Please_install_Whats_App), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    AppUtils.showToast(fragment.activity, R.string.something_wrong, context, Toast.LENGTH_SHORT);
                }
            }else{
                // When the lookup finds nothing, nothing is shared. The contact insert is queued
                // and applied again, and the user is asked to try once more.
                AppUtils.showToast(fragment.activity, R.string.Try_again___, fragment.activity, Toast.LENGTH_SHORT);

                //Contact saving again
                ArrayList<ContentProviderOperation> retryOperations = fragment.operations;
                retryOperations.clear();
                // This has the same layout as the first save, and the back references again point
                // at index fragment.operationCount of fragment.operations.
                AppUtils.addRawContactInsert(ContactsContract.RawContacts.CONTENT_URI, "account_type", null, "account_name", null, retryOperations);

                ArrayList<ContentProviderOperation> retryNameList = fragment.operations;
                ContentProviderOperation.Builder retryNameInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference("raw_contact_id", fragment.operationCount)
                        .withValue("mimetype", "vnd.android.cursor.item/name");
                AppUtils.addFieldValue(mobileInput, retryNameInsert, "data1", retryNameList);

                ArrayList<ContentProviderOperation> retryPhoneList = fragment.operations;
                ContentProviderOperation.Builder retryPhoneInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference("raw_contact_id", fragment.operationCount)
                        .withValue("mimetype", "vnd.android.cursor.item/phone_v2");
                AppUtils.addIntValue(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                        AppUtils.withFieldValue(mobileInput, retryPhoneInsert, "data1"),
                        "data2", retryPhoneList);

                try {
                    // Failures are swallowed here as well, and the next tap repeats the lookup.
                    context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, fragment.operations);
                } catch (RemoteException | OperationApplicationException ignored) {
                }

            }
        }
    }
}
