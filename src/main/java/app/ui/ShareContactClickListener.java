/*
 * Checks the typed mobile number and saves it as a new contact through a batch of insert
 * operations kept in the receipt fragment. A phone lookup then checks whether that number can be
 * found. If it is found and WhatsApp is installed, the receipt content is rendered to a PNG in the
 * external cache. After 2.5 seconds that image is sent through a chooser built on a SEND intent
 * aimed at WhatsApp. If the lookup finds nothing, the same inserts are rebuilt and applied again
 * without any share. The operations list belongs to LicReceiptFragment and is cleared before each
 * batch.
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


import common.util.AppUtils;

import in.lorvitor.app.R;

import java.io.File;
import java.io.FileOutputStream;

// Saves the entered number as a contact and shares the receipt image with it on WhatsApp

public class ShareContactClickListener implements View.OnClickListener{

    /**
     * Supplies hostContext for toasts and strings, the shared contentOperations list, and
     * operationCount, which each data row uses as its back reference index.
     */
    public final LicReceiptFragment receiptData;
    public final TextInputEditText mobileField;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final Context context;
    /**
     * The measured size of this view's first child sets the size of the captured receipt bitmap.
     */
    public final NestedScrollView scrollView;


    public ShareContactClickListener(LicReceiptFragment data,
                                             TextInputEditText mobileField, androidx.appcompat.app.AlertDialog dialog, Context context, NestedScrollView scroll) {

        this.receiptData = data;
        this.mobileField = mobileField;
        this.dialog = dialog;
        this.context = context;
        this.scrollView = scroll;


    }

    @Override
    public void onClick(View v) {

        String mobileNumber = mobileField.getText().toString();
        boolean mobileNumberSet;
        // The checks run in order. For example, "98765" fails the length check, "5123456789" fails
        // because it starts with 5, and "9876543210" passes. Only the character count is checked,
        // so input longer than ten characters is accepted.
        if (AppUtils.isInputEmpty(mobileField)) {
            AppUtils.setFieldError(receiptData.hostContext, R.string.Please_enter_Mobile_Number, mobileField);
            mobileNumberSet = false;
        } else if (mobileNumber.length() < 10) {
            AppUtils.setFieldError(receiptData.hostContext, R.string.Mobile_Number_validity, mobileField);
            mobileNumberSet = false;
        } else if (!mobileNumber.startsWith("0") && !mobileNumber.startsWith("1") && !mobileNumber.startsWith("2")
                && !mobileNumber.startsWith("3") && !mobileNumber.startsWith("4") && !mobileNumber.startsWith("5")) {
            mobileField.setError(null);
            mobileNumberSet = true;
        } else {
            AppUtils.setFieldError(receiptData.hostContext, R.string.mobileError, mobileField);
            mobileNumberSet = false;
        }

        if(mobileNumberSet){

            // The dialog closes only when the number is valid, so field errors stay visible in the
            // open dialog.
            dialog.dismiss();
            // Clearing first means this batch holds only the rows built on this click.
            receiptData.contentOperations.clear();

            // All rows are written to the cleared receiptData.contentOperations. The back reference to
            // rawContactIndex links the name and phone rows to the raw contact inserted in the
            // same batch.
            AppUtils.addRawContactInsert(ContactsContract.RawContacts.CONTENT_URI, "account_type", null,
                    "account_name", null, receiptData.contentOperations);
            ContentProviderOperation.Builder nameBuilder = ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference("raw_contact_id", receiptData.operationCount)
                    .withValue("mimetype", "vnd.android.cursor.item/name");
            AppUtils.addFieldValue(mobileField, nameBuilder, "data1", receiptData.contentOperations);
            ContentProviderOperation.Builder phoneBuilder = ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference("raw_contact_id", receiptData.operationCount)
                    .withValue("mimetype", "vnd.android.cursor.item/phone_v2");
            AppUtils.addIntValue(2, AppUtils.withFieldValue(mobileField, phoneBuilder, "data1"), "data2",
                    receiptData.contentOperations);
            // Batch failures are ignored here. The lookup that follows decides whether the save worked.
            Uri rawContactUri = AppUtils.applyContactBatch(context, receiptData.contentOperations, receiptData.operationCount);

            // Check that the contact has been saved
            Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(mobileField.getText().toString()));
            String[] projection = {"_id", "number", "display_name"};
            // PhoneLookup matches any contact with this number, so a contact that already existed
            // also counts as found, even if the insert above failed.
            Cursor cursor = context.getContentResolver().query(lookupUri, projection, null, null, null);
            boolean contactExists;
            try {
                contactExists = cursor.moveToFirst();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            if (contactExists){

                try{

                    // The size passed is the full measured size of the scroll view's child, not
                    // the part visible on screen.
                    Bitmap bitmap = LicReceiptFragment.createBitmapFromView(scrollView, scrollView.getChildAt(0).getWidth(),
                            scrollView.getChildAt(0).getHeight());

                    // The file name is fixed, so each share overwrites the previous receipt image
                    // in the cache.
                    File file = new File(context.getExternalCacheDir(), "aeps_transreceipt.png");
                    FileOutputStream fOut = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                    file.setReadable(true, false);
                    // A one-element array lets the anonymous Runnable assign the intent, because a
                    // captured local must be effectively final.
                    final Intent[] intent = {null};

                    String toNumber = "+91 "+mobileField.getText().toString(); // Replace with mobile phone number without +Sign or leading zeros.

                    toNumber = toNumber.replace("+", "").replace(" ", "");

                    PackageManager pm= context.getPackageManager();
                    boolean app_installed;
                    try {
                        // WhatsApp counts as installed only if package info can be read for it;
                        // NameNotFoundException means it is absent.
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        app_installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        app_installed = false;
                    }
                    if (app_installed){


                        Toast.makeText(receiptData.hostContext, receiptData.hostContext.getResources().getString(R.string.Wait___), Toast.LENGTH_SHORT).show();

                        // The Handler is tied to the thread running onClick, and the share intent
                        // fires 2500 ms after the toast.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                String baseURL = AppUtils.builderOf("+91 ").append(mobileField.getText().toString()).toString();

                                baseURL = baseURL.replace("+", "").replace(" ", "");
                                System.out.println("mUri:"+baseURL);
                                intent[0] = new Intent("android.intent.action.SEND");
                                intent[0].setType("image/*");
                                intent[0].putExtra("jid", baseURL + "@s.whatsapp.net"); //phone number without "+" prefix
                                // The FileProvider authority is built by
                                // AppUtils.appendPackageName with the suffix ".provider". It must
                                // match a provider declared for the app, otherwise getUriForFile
                                // throws inside the Runnable, outside the catch below.
                                intent[0].putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                                        AppUtils.appendPackageName(context, new StringBuilder(), ".provider"), file));
                                intent[0].setPackage("com.whatsapp");
                                context.startActivity(Intent.createChooser(intent[0], receiptData.hostContext.getResources().getString(R.string.Share_image)));

                            }
                        }, 2500);


                        // Removes the saved contact again; contacts that existed before stay
                        AppUtils.deleteContactLater(context, rawContactUri);


                    }else{

                        Toast.makeText(receiptData.hostContext, receiptData.hostContext.getResources().getString(R.string.Please_install_Whats_App), Toast.LENGTH_SHORT).show();
                    }


                }catch (Exception e){
                    // The catch covers bitmap capture, writing the file and the package check, and
                    // shows the generic error toast.
                    e.printStackTrace();
                    AppUtils.showToast(receiptData.hostContext, R.string.something_wrong, context, 0);
                }

            }else{

                // When the lookup found no contact, the same inserts are written to the cleared
                // operations list and applied once more. No share follows on this path.
                AppUtils.showToast(receiptData.hostContext,R.string.Try_again___, receiptData.hostContext, 0);
                receiptData.contentOperations.clear();

                AppUtils.addRawContactInsert(ContactsContract.RawContacts.CONTENT_URI, "account_type", null,
                        "account_name", null, receiptData.contentOperations);

                ContentProviderOperation.Builder builder = ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference("raw_contact_id", receiptData.operationCount)
                        .withValue("mimetype", "vnd.android.cursor.item/name");
                AppUtils.addFieldValue(mobileField, builder, "data1", receiptData.contentOperations);

                ContentProviderOperation.Builder numberBuilder = ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference("raw_contact_id", receiptData.operationCount)
                        .withValue("mimetype", "vnd.android.cursor.item/phone_v2");
                AppUtils.addIntValue(2, AppUtils.withFieldValue(mobileField, numberBuilder, "data1"), "data2",
                        receiptData.contentOperations);

                // This batch goes straight to the content resolver instead of
                // AppUtils.applyContactBatch, so no raw contact URI is kept and no later removal
                // is scheduled.
                try {

                    context
                            .getContentResolver()
                            .applyBatch("com.android.contacts",
                                    receiptData.contentOperations);
                } catch (RemoteException | OperationApplicationException e) {

                }
            }
        }

    }

}
