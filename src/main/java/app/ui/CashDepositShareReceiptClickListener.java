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

import common.helpers.AppUtils;

import in.lorvitor.app.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Validates the mobile number and saves it as a contact. It then shares a PNG of the receipt to
 * that number through WhatsApp and deletes the temporary contact later.
 */
public class CashDepositShareReceiptClickListener implements View.OnClickListener {
    public final CashDepositReceiptDialog fragment;
    public final TextInputEditText mobileInput;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final Context appContext;
    public final NestedScrollView scrollView;

    public CashDepositShareReceiptClickListener(CashDepositReceiptDialog cashDepositReceiptDialog, TextInputEditText et_mobile, androidx.appcompat.app.AlertDialog dialog, Context context, NestedScrollView scrollView) {
        this.fragment = cashDepositReceiptDialog;
        this.mobileInput = et_mobile;
        this.dialog = dialog;
        this.appContext = context;
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        boolean isValid = false;
        String et_mobile_str = mobileInput.getText().toString();


        // Accepted numbers are non-empty, at least 10 characters long, and start with 6 to 9. No
        // upper length limit is checked here.
        if (AppUtils.isEmpty(mobileInput)) {
            AppUtils.setInputError(fragment.context, (R.string.Please_enter_Mobile_Number), mobileInput);
        } else if (et_mobile_str.length() < 10) {
            AppUtils.setInputError(fragment.context, (R.string.Mobile_Number_validity), mobileInput);
        } else {
            if (
                    et_mobile_str.startsWith("0") || et_mobile_str.startsWith("1") || et_mobile_str.startsWith("2")
                            || et_mobile_str.startsWith("3") || et_mobile_str.startsWith("4") || et_mobile_str.startsWith("5")) {
                AppUtils.setInputError(fragment.context, (R.string.mobileError), mobileInput);

            } else {
                isValid = true;
                mobileInput.setError(null);
            }
        }
        if (isValid) {

            // The dialog closes before any contact work, whatever the outcome.
            dialog.dismiss();
            fragment.operations.clear();

            // Creating an insert request for the RAW_CONTACT_ID column index, creating this structure
            // in the RawContacts database for new contacts.
            AppUtils.addRawContactInsert(ContactsContract.RawContacts.CONTENT_URI, "account_type", null, "account_name", null, fragment.operations);



            // name   Creating an insert request for the corresponding to the new contacts raw contact id column
            ContentProviderOperation.Builder nameBuilder =
                    ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", fragment.operationCount).withValue("mimetype",
                            "vnd.android.cursor.item/name");
            // Both data rows back-reference the operation at index fragment.operationCount,
            // which must be the raw-contact insert within fragment.operations.
            AppUtils.addInputValue(mobileInput, nameBuilder, "data1", fragment.operations);

            // phone No   Creating an insert request for the corresponding to the new contacts raw contact id column
            ContentProviderOperation.Builder numberBuilder =
                    ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", fragment.operationCount).withValue("mimetype",
                            "vnd.android.cursor.item/phone_v2");
            // Phone type 2 is ContactsContract Phone.TYPE_MOBILE.
            AppUtils.addIntValue(2, AppUtils.withInputValue(mobileInput, numberBuilder, "data1"), "data2", fragment.operations);


            // Execute the batch; a failed batch leaves rawContactUri null
            Uri rawContactUri = AppUtils.applyContactBatch(appContext, fragment.operations, fragment.operationCount);


            // Look the number up to check that the contact was saved
            Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(mobileInput.getText().toString()));
            // Batch failures above are swallowed, so this lookup is what decides whether the
            // contact exists.
            String[] projection = {"_id", "number", "display_name"};
            Cursor cursor = appContext.getContentResolver().query(lookupUri, projection, null, null, null);
            boolean isContactExists;
            try {
                isContactExists = cursor.moveToFirst();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // When the number is not found, nothing is shared on this click. The same inserts are
            // applied again and the user is asked to try again.
            if (isContactExists) {
                try {
                    // Sized to the scroll view's first child, so the image covers the whole
                    // scrolled receipt, not only the part on screen.
                    Bitmap bitmap =
                            CashDepositReceiptDialog.createBitmapFromView(scrollView, scrollView.getChildAt(0).getWidth(), scrollView.getChildAt(0).getHeight());

                    // Uses a fixed file name, so each share overwrites the previous image.
                    File file = new File(appContext.getExternalCacheDir(),
                            "cash_deposit_transreceipt.png");


                    FileOutputStream fOut = new FileOutputStream(file);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        fOut.flush();
                    } finally {
                        fOut.close();
                    }
                    file.setReadable(true, false);

                    String str = "+91 " + mobileInput.getText().toString();

                    String modelNo = str.replace("+", "").replace(" ", "");

                    PackageManager pm = appContext.getPackageManager();
                    boolean app_installed;
                    try {
                        // NameNotFoundException here means no package named com.whatsapp is
                        // installed.
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        app_installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        app_installed = false;
                    }
                    if (app_installed) {
                        Toast.makeText(fragment.context, fragment.context.getResources().getString(R.string.Wait___), Toast.LENGTH_SHORT).show();
                        Handler handler_one_second = new Handler();
                        handler_one_second.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String c_mobile = "+91 " + mobileInput.getText().toString();
                                String modelNo = c_mobile.replace("+", "").replace(" ", "");

                                String mUri = modelNo;
                                System.out.println("mUri:" + mUri);

                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("image/*");
                                intent.putExtra("jid", mUri + "@s.whatsapp.net"); //phone number without "+" prefix
                                // The authority is the package name plus ".provider", and it
                                // must match the FileProvider declared for this app.
                                Uri uriForFile = FileProvider.getUriForFile(appContext, AppUtils.appendPackageName(appContext, new StringBuilder(), ".provider"), file);
                                intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                                intent.setPackage("com.whatsapp");
                                appContext.startActivity(Intent.createChooser(intent, fragment.context.getResources().getString(R.string.Share_image)));
                            }
                        }, 2500);

                        // Removes the raw contact inserted here 35000 ms after the click, whether or not the share finished
                        AppUtils.deleteContactLater(appContext, rawContactUri);
                    } else {
                        Toast.makeText(fragment.context, fragment.context.getResources().getString(R.string.Please_install_Whats_App), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToast(fragment.context, (R.string.something_wrong), appContext, 0);
                }
            } else {
                AppUtils.showToast(fragment.context, (R.string.Try_again___), fragment.context, 0);
                fragment.operations.clear();
                AppUtils.addRawContactInsert(ContactsContract.RawContacts.CONTENT_URI, "account_type", null, "account_name", null, fragment.operations);



                ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", fragment.operationCount).withValue("mimetype",
                                "vnd.android.cursor.item/name");
                AppUtils.addInputValue(mobileInput, builder, "data1", fragment.operations);
                // phone No   Creating an insert request for the corresponding to the new contacts raw contact id column
                ContentProviderOperation.Builder phoneBuilder =
                        ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", fragment.operationCount).withValue("mimetype",
                                "vnd.android.cursor.item/phone_v2");
                AppUtils.addIntValue(2, AppUtils.withInputValue(mobileInput, phoneBuilder, "data1"), "data2", fragment.operations);


                try {
                    // Execute the batch
                    appContext.getContentResolver().applyBatch("com.android.contacts", fragment.operations);

                } catch (RemoteException | OperationApplicationException e) {

                }
            }
        }
    }

}
