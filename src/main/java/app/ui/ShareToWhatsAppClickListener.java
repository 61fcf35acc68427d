/*
 * Handles the send button of a dialog that asks for a mobile number to share a savings account
 * receipt. The number must be at least ten characters long and must not begin with a digit from 0
 * to 5. Once it passes, the dialog closes and contact inserts are queued in the owner fragment's
 * shared operations list, where later rows point back to the raw-contact insert through
 * operationCount. A phone lookup then chooses the path. If the number is found, the receipt image
 * and share step run; if not, a retry toast appears and the same inserts are queued and applied
 * again, with no share.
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

import app.common.AppUtils;

/**
 * Saves the entered number as a temporary contact, checks that the contact can be found, and
 * writes the receipt as a PNG. It then opens a WhatsApp share to that number after 2.5 s and
 * deletes that temporary contact after 35 s.
 */
public class ShareToWhatsAppClickListener implements View.OnClickListener {

    /**
     * Supplies the shared operations list, the back-reference index operationCount, and the
     * context used for toasts and input errors.
     */
    public final SavingAccountReceiptFragment owner;
    /**
     * The number is read from this field at each use rather than stored, including inside the
     * delayed share 2.5 s later.
     */
    public final TextInputEditText phoneInput;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final Context context;
    /**
     * Its first child is drawn into the PNG. That child's full width and height set the bitmap
     * size, so content scrolled out of view is included.
     */
    public final NestedScrollView receiptView;

    public ShareToWhatsAppClickListener(
            SavingAccountReceiptFragment owner,
            TextInputEditText phoneInput,
            androidx.appcompat.app.AlertDialog dialog,
            Context context,
            NestedScrollView receiptView) {
        this.owner = owner;
        this.phoneInput = phoneInput;
        this.dialog = dialog;
        this.context = context;
        this.receiptView = receiptView;
    }

    @Override
    public void onClick(View view) {
        boolean isProceed;
        String mobilenumber = phoneInput.getText().toString();

        if (AppUtils.isInputEmpty(phoneInput)) {
            isProceed = false;
            AppUtils.setInputError(owner.context, R.string.Please_enter_Mobile_Number, phoneInput);
        } else if (mobilenumber.length() < 10) {
            isProceed = false;
            AppUtils.setInputError(owner.context, R.string.Mobile_Number_validity, phoneInput);
        } else if (mobilenumber.startsWith("0") || mobilenumber.startsWith("1") || mobilenumber.startsWith("2") || mobilenumber.startsWith("3") || mobilenumber.startsWith("4") || mobilenumber.startsWith("5")) {
            isProceed = false;
            AppUtils.setInputError(owner.context, R.string.mobileError, phoneInput);
        } else {
            isProceed = true;
            // Clears any error left on the field by an earlier failed attempt.
            phoneInput.setError(null);
        }

        if (isProceed) {
            dialog.dismiss();
            // The list lives on the owner fragment, so it is cleared to ensure only this click's
            // inserts are applied.
            owner.operations.clear();

            // Save the mobile number detail
            AppUtils.addRawContactOperation(ContactsContract.RawContacts.CONTENT_URI,
                    ContactsContract.RawContacts.ACCOUNT_TYPE, null,
                    ContactsContract.RawContacts.ACCOUNT_NAME, null,
                    owner.operations);

            // The back reference fills RAW_CONTACT_ID from the result at index operationCount.
            // That index must be where the raw-contact insert sits after the clear, or the row
            // attaches to the wrong result.
            AppUtils.addTextValueOperation(phoneInput, ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, owner.operationCount)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE),
                    ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, owner.operations);

            // The phone row uses the same back reference. It carries the Phone mimetype and is
            // marked TYPE_MOBILE through the Phone.TYPE key.
            AppUtils.addIntValueOperation(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                    AppUtils.withTextValue(phoneInput, ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, owner.operationCount)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE),
                            ContactsContract.CommonDataKinds.Phone.NUMBER),
                    ContactsContract.CommonDataKinds.Phone.TYPE, owner.operations);

            // Batch failures are ignored here. The phone lookup below decides whether to continue.
            Uri tempContactUri = AppUtils.applyContactBatch(context, owner.operations, owner.operationCount);

            // Check that the contact was saved
            Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneInput.getText().toString()));
            // Only whether any row comes back matters. The selected columns are not read.
            String[] projection = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME};
            boolean b;
            // PhoneLookup matches by number, so a contact that already held this number also makes
            // the lookup succeed. Try-with-resources closes the cursor.
            try (Cursor cursor = context.getContentResolver().query(lookupUri, projection, null, null, null)) {
                // moveToFirst returns false when the lookup finds no row.
                b = cursor.moveToFirst();
            }

            if (b) {
                try {
                    Bitmap viewBitMap = SavingAccountReceiptFragment.createBitmapFromView(receiptView, receiptView.getChildAt(0).getWidth(), receiptView.getChildAt(0).getHeight());
                    // The file name is fixed, so each share overwrites the previous receipt image
                    // in the external cache directory.
                    File sharePic = new File(context.getExternalCacheDir(), "saving_account_transreceipt.png");
                    FileOutputStream fOut = new FileOutputStream(sharePic);
                    // Compress into png format image
                    viewBitMap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                    // Makes the file readable by every app, not just its owner.
                    sharePic.setReadable(true, false);
                    String pNumber = ("+91 " + phoneInput.getText().toString()).replace("+", "").replace(" ", "");

                    PackageManager packageManager = context.getPackageManager();
                    boolean isWhatsappInstalled;
                    try {
                        packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        //Check if package exists or not. If not then code
                        //in catch block will be called
                        isWhatsappInstalled = true;

                    } catch (PackageManager.NameNotFoundException e) {
                        isWhatsappInstalled = false;
                    }

                    // The share is only scheduled when WhatsApp is installed. Otherwise just a
                    // toast appears.
                    if (isWhatsappInstalled) {
                        Toast.makeText(owner.context, owner.context.getResources().getString(R.string.Wait___), Toast.LENGTH_SHORT).show();

                        // The no-argument Handler posts to the looper of the calling thread, which
                        // for a click is the main thread. The share opens 2500 ms later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String mUri = AppUtils.newStringBuilder("+91 ").append(phoneInput.getText().toString()).toString();
                                mUri = mUri.replace("+", "").replace(" ", "");
                                System.out.println("mUri:" + mUri);
                                Intent intent = new Intent(Intent.ACTION_SEND);

                                intent.setType("image/*");
                                intent.putExtra("jid", mUri + "@s.whatsapp.net");
                                // The content URI's authority is the package name plus
                                // ".provider". It has to match a FileProvider declared for the
                                // app, or getUriForFile throws.
                                intent.putExtra(Intent.EXTRA_STREAM,
                                        FileProvider.getUriForFile(context, AppUtils.appendPackageName(context, new StringBuilder(), ".provider"), sharePic));
                                // Restricting the intent to WhatsApp means the chooser offers only
                                // that app.
                                intent.setPackage("com.whatsapp");
                                context.startActivity(Intent.createChooser(intent, owner.context.getResources().getString(R.string.Share_image)));
                            }
                        }, 2500);

                        // Remove the temporary contact again; contacts that already held the number stay
                        AppUtils.deleteContactLater(context, tempContactUri);
                    } else {
                        Toast.makeText(owner.context, owner.context.getResources().getString(R.string.Please_install_Whats_App), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception in drawing, writing the file, the package check or scheduling
                    // lands here and shows a generic failure toast.
                    e.printStackTrace();
                    AppUtils.showToast(owner.context, R.string.something_wrong, context, 0);
                }
            } else {
                // Reached when the lookup found no contact. The inserts are rebuilt and applied
                // once more, but no lookup or share follows in this click.
                AppUtils.showToast(owner.context, R.string.Try_again___, owner.context, 0);
                // Cleared again so that the earlier operations, already applied above, are not
                // queued twice.
                owner.operations.clear();

                // Save the mobile number detail
                AppUtils.addRawContactOperation(ContactsContract.RawContacts.CONTENT_URI,
                        ContactsContract.RawContacts.ACCOUNT_TYPE, null,
                        ContactsContract.RawContacts.ACCOUNT_NAME, null,
                        owner.operations);

                // Same name row as above, linked back to the raw contact at index operationCount.
                AppUtils.addTextValueOperation(phoneInput, ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, owner.operationCount)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE),
                        ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, owner.operations);

                // Same mobile phone row as above, with the same back reference.
                AppUtils.addIntValueOperation(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                        AppUtils.withTextValue(phoneInput, ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, owner.operationCount)
                                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE),
                                ContactsContract.CommonDataKinds.Phone.NUMBER),
                        ContactsContract.CommonDataKinds.Phone.TYPE, owner.operations);

                // Batch failures are swallowed. No toast beyond the earlier retry message tells
                // the user whether this second save worked.
                try
                {context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, owner.operations);
                }
                catch (RemoteException | OperationApplicationException ignored)
                {
                }
            }
        }
    }
}
