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

import app.util.AppUtils;

import in.lorvitor.app.R;

import java.io.File;
import java.io.FileOutputStream;

public class PosShareReceiptClickListener implements View.OnClickListener {

    public final TextInputEditText mobileInput;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final Context context;
    public final PosReceiptFragment owner;
    public final NestedScrollView scrollView;

    public PosShareReceiptClickListener(PosReceiptFragment ownerFragment, TextInputEditText mobileInput, androidx.appcompat.app.AlertDialog dialog, Context context, NestedScrollView scrollView) {
        this.owner = ownerFragment;
        this.mobileInput = mobileInput;
        this.dialog = dialog;
        this.context = context;
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        String mobileNumber = mobileInput.getText().toString();
        boolean valid;
        if (AppUtils.isEmpty(mobileInput)) {
            AppUtils.showFieldError(owner.context, R.string.Please_enter_Mobile_Number, mobileInput);
            valid = false;
        } else if (mobileNumber.length() < 10) {
            AppUtils.showFieldError(owner.context, R.string.Mobile_Number_validity, mobileInput);
            valid = false;
        } else if (!mobileNumber.startsWith("0") && !mobileNumber.startsWith("1") && !mobileNumber.startsWith("2")
                && !mobileNumber.startsWith("3") && !mobileNumber.startsWith("4") && !mobileNumber.startsWith("5")) {
            // Numbers starting with 0-5 are rejected
            mobileInput.setError(null);
            valid = true;
        } else {
            AppUtils.showFieldError(owner.context, R.string.mobileError, mobileInput);
            valid = false;
        }
        if (valid) {
            dialog.dismiss();
            String accountName = null;
            owner.contactOperations.clear();
            AppUtils.addRawContactInsert(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts.ACCOUNT_TYPE, null, ContactsContract.RawContacts.ACCOUNT_NAME, accountName, owner.contactOperations);

            ContentProviderOperation.Builder builder0 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, owner.rawContactIndex)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            AppUtils.addFieldValue(mobileInput, builder0, ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, owner.contactOperations);

            ContentProviderOperation.Builder builder1 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, owner.rawContactIndex)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            AppUtils.addIntValue(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, AppUtils.withFieldValue(mobileInput, builder1, ContactsContract.CommonDataKinds.Phone.NUMBER), ContactsContract.CommonDataKinds.Phone.TYPE, owner.contactOperations);

            Uri tempContactUri = AppUtils.applyContactBatch(context, owner.contactOperations, owner.rawContactIndex);

            Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(mobileInput.getText().toString()));
            String[] projection = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME};
            Cursor cursor = context.getContentResolver().query(lookupUri, projection, null, null, null);
            boolean iSExist = false;
            try {
                if (cursor.moveToFirst()) {
                    cursor.close();
                    iSExist = true;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (iSExist) {
                try {
                    Bitmap returnedBitmap = PosReceiptFragment.createBitmapFromView(scrollView, scrollView.getChildAt(0).getWidth(), scrollView.getChildAt(0).getHeight());
                    File file = new File(context.getExternalCacheDir(), "sale_transreceipt.png");
                    FileOutputStream fOut = new FileOutputStream(file);
                    returnedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                    file.setReadable(true, false);

                    String mUri = ("+91 " + mobileInput.getText().toString()).replace("+", "").replace(" ", "");
                    PackageManager pm = context.getPackageManager();
                    boolean app_installed = false;
                    try {
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        app_installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        app_installed = false;
                    }
                    if (app_installed) {
                        Toast.makeText(owner.context, owner.context.getResources().getString(R.string.Wait___), Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String mUri = "+91 " + mobileInput.getText().toString();
                                mUri = mUri.replace("+", "").replace(" ", "");
                                System.out.println("mUri:" + mUri);
                                Intent sendIntent = new Intent("android.intent.action.SEND");
                                sendIntent.setType("image/*");
                                sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, AppUtils.appendPackageName(context, new StringBuilder(), ".provider"), file));
                                sendIntent.putExtra("jid", mUri + "@s.whatsapp.net"); //phone number without "+" prefix
                                sendIntent.setPackage("com.whatsapp");
                                PosShareReceiptClickListener.this.context.startActivity(Intent.createChooser(sendIntent, owner.context.getResources().getString(R.string.Share_image)));
                            }
                        }, 2500);
                        // Remove the temporary contact again; contacts that already held the number stay
                        AppUtils.deleteContactLater(context, tempContactUri);
                    } else {
                        Toast.makeText(owner.context, owner.context.getResources().getString(R.string.Please_install_Whats_App), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToast(owner.context, R.string.something_wrong, context, 0);
                }
            } else {
                AppUtils.showToast(owner.context, R.string.Try_again___, owner.context, 0);
                String accountName1 = null;
                owner.contactOperations.clear();
                AppUtils.addRawContactInsert(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts.ACCOUNT_TYPE, null, ContactsContract.RawContacts.ACCOUNT_NAME, accountName1, owner.contactOperations);

                ContentProviderOperation.Builder builder2 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, owner.rawContactIndex)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                AppUtils.addFieldValue(mobileInput, builder2, ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, owner.contactOperations);

                ContentProviderOperation.Builder builder3 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, owner.rawContactIndex)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                AppUtils.addIntValue(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, AppUtils.withFieldValue(mobileInput, builder3, ContactsContract.CommonDataKinds.Phone.NUMBER), ContactsContract.CommonDataKinds.Phone.TYPE, owner.contactOperations);

                try {
                    context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, owner.contactOperations);
                } catch (RemoteException | OperationApplicationException e) {
                    // ignored
                }
            }
        }
    }
}
