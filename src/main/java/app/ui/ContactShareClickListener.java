/*
 * Validates a mobile number typed into the receipt share dialog, saves it as a device contact and
 * shares a PNG of the receipt to it through WhatsApp. A tap runs in a fixed order: validate,
 * dismiss the dialog, append three contact operations to the fragment's printOperations list,
 * apply them, look the number up, then render the receipt to the external cache and post a delayed
 * share intent. Whether the lookup finds the contact decides between sharing and re-applying the
 * operations.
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
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;

import in.lorvitor.app.R;

import java.io.File;
import java.io.FileOutputStream;

import app.common.AppUtils;

public class ContactShareClickListener implements View.OnClickListener {

    /**
     * Supplies the printOperations list and the opsCount index that this listener truncates to and
     * back-references. The list belongs to the fragment, so its contents persist between taps.
     */
    public final WalletReceiptDialog receiptFragment;
    public final TextInputEditText phoneInput;
    public final androidx.appcompat.app.AlertDialog shareDialog;
    public final Context appContext;
    public final NestedScrollView receiptView;

    public ContactShareClickListener(WalletReceiptDialog receiptFragment, TextInputEditText phoneInput, androidx.appcompat.app.AlertDialog shareDialog, Context appContext, NestedScrollView receiptView) {
        this.receiptFragment = receiptFragment;
        this.phoneInput = phoneInput;
        this.shareDialog = shareDialog;
        this.appContext = appContext;
        this.receiptView = receiptView;
    }

    @Override
    public void onClick(View v) {
        WalletReceiptDialog fragment = receiptFragment;
        TextInputEditText phoneInput = this.phoneInput;
        // The field is read again at each later step (lookup, share), so those steps use
        // whatever it holds at that moment.
        String mobileNumber = phoneInput.getText().toString();
        boolean isValid = true;

        // Rules are checked in order and only the first failing one sets an error: empty, then
        // fewer than 10 characters, then a first digit from 0 to 5. For example "12345" fails on
        // length, "5123456789" fails on its first digit and "9876543210" passes. There is no upper
        // length limit.
        if (AppUtils.isInputEmpty(phoneInput)) {
            AppUtils.setFieldError(fragment.context, R.string.Please_enter_Mobile_Number, phoneInput);
            isValid = false;
        } else if (mobileNumber.length() < 10) {
            AppUtils.setFieldError(fragment.context, R.string.Mobile_Number_validity, phoneInput);
            isValid = false;
        } else if (mobileNumber.startsWith("0") || mobileNumber.startsWith("1") ||
                   mobileNumber.startsWith("2") || mobileNumber.startsWith("3") ||
                   mobileNumber.startsWith("4") || mobileNumber.startsWith("5")) {
            AppUtils.setFieldError(fragment.context, R.string.mobileError, phoneInput);
            isValid = false;
        } else {
            phoneInput.setError(null);
        }

        // After a failed rule the dialog stays open with the field error shown, and nothing is
        // written to contacts.
        if (isValid) {
            shareDialog.dismiss();

            // Operations of an earlier tap are dropped, so only this tap's three are applied.
            receiptFragment.printOperations.subList(receiptFragment.opsCount, receiptFragment.printOperations.size()).clear();

            // Insert a contact with the entered number
            AppUtils.addInsertOperation(
                    ContactsContract.RawContacts.CONTENT_URI,
                    "account_type",
                    null,
                    "account_name",
                    null,
                    receiptFragment.printOperations
            );

            // Both data rows set raw_contact_id by back reference to index opsCount, which after
            // the truncation above holds the raw-contact insert. With opsCount 2, the three
            // operations sit at 2, 3 and 4, and both data rows take the id produced by operation
            // 2. This row stores the typed number as the contact's name in data1.
            AppUtils.addTextValueOperation(
                    phoneInput,
                    ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference("raw_contact_id", receiptFragment.opsCount)
                            .withValue("mimetype", "vnd.android.cursor.item/name"),
                    "data1",
                    receiptFragment.printOperations
            );

            // The phone row stores the number in data1 and 2 in data2, the phone type column,
            // where 2 equals ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE.
            AppUtils.addIntValueOperation(
                    2,
                    AppUtils.withTextValue(
                            phoneInput,
                            ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference("raw_contact_id", receiptFragment.opsCount)
                                    .withValue("mimetype", "vnd.android.cursor.item/phone_v2"),
                            "data1"
                    ),
                    "data2",
                    receiptFragment.printOperations
            );

            // Batch failures are swallowed. The lookup below decides whether sharing goes ahead.
            Uri insertedRawContact = AppUtils.applyContactBatch(appContext, receiptFragment.printOperations, receiptFragment.opsCount);

            // Check whether the contact can now be found by its number
            String lookupNumber = phoneInput.getText().toString();
            Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(lookupNumber));
            String[] projection = {"_id", "number", "display_name"};
            // Only whether the lookup returns at least one row matters, and the projected columns
            // are never read. The finally block closes the cursor even if moveToFirst throws.
            Cursor cursor = appContext.getContentResolver().query(lookupUri, projection, null, null, null);
            boolean contactExists;
            try {
                contactExists = cursor.moveToFirst();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            if (contactExists) {
                try {
                    // The bitmap takes the size of the scroll view's first child rather than of
                    // the scroll view itself, and that child can be taller than the visible area.
                    FrameLayout frameLayout = (FrameLayout) receiptView;
                    int width = frameLayout.getChildAt(0).getWidth();
                    int height = frameLayout.getChildAt(0).getHeight();
                    Bitmap bitmap = WalletReceiptDialog.createBitmapFromView(frameLayout, width, height);

                    // The fixed file name means each share overwrites the previous image in the
                    // external cache directory.
                    File cachePath = new File(appContext.getExternalCacheDir(), "aeps_transreceipt.png");
                    FileOutputStream outputStream = new FileOutputStream(cachePath);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    cachePath.setReadable(true, false);

                    ("+91 " + phoneInput.getText().toString()).replace("+", "").replace(" ", "");

                    PackageManager pm = appContext.getPackageManager();
                    boolean whatsappInstalled;
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is absent,
                        // and that exception is the only signal the install check uses.
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        whatsappInstalled = true;
                    } catch (PackageManager.NameNotFoundException ex) {
                        whatsappInstalled = false;
                    }

                    if (whatsappInstalled) {
                        Toast.makeText(
                                fragment.context,
                                fragment.context.getResources().getString(R.string.Wait___),
                                Toast.LENGTH_SHORT
                        ).show();

                        // The no-argument Handler binds to the calling thread's looper, here the
                        // click's UI thread, and runs the share 2500 ms later, after the wait
                        // toast. The runnable captures cachePath, so it shares the file written
                        // above.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String uri = AppUtils.newStringBuilder("+91 ").append(phoneInput.getText().toString())
                                        .toString()
                                        .replace("+", "")
                                        .replace(" ", "");
                                System.out.println("mUri:" + uri);

                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("image/*");
                                intent.putExtra("jid", uri + "@s.whatsapp.net");
                                // FileProvider builds a content URI under the authority formed
                                // from the package name plus ".provider", so a provider must be
                                // declared with that authority.
                                intent.putExtra(Intent.EXTRA_STREAM,
                                        FileProvider.getUriForFile(
                                                appContext,
                                                AppUtils.appendPackageName(appContext, new StringBuilder(), ".provider"),
                                                cachePath
                                        )
                                );
                                intent.setPackage("com.whatsapp");
                                appContext.startActivity(Intent.createChooser(
                                        intent,
                                        receiptFragment.context.getResources().getString(R.string.Share_image)
                                ));
                            }
                        }, 2500);

                        // 35000 ms after the click, deletes only the raw contact inserted by this click
                        AppUtils.deleteContactLater(appContext, insertedRawContact);
                    } else {
                        Toast.makeText(
                                fragment.context,
                                fragment.context.getResources().getString(R.string.Please_install_Whats_App),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                } catch (Exception ex) {
                    // Any exception from rendering, writing the PNG or the install check lands
                    // here and shows a generic error toast. An exception raised before postDelayed
                    // means no share is scheduled.
                    ex.printStackTrace();
                    AppUtils.showToast(fragment.context, R.string.something_wrong, appContext, 0);
                }
            } else {
                // On a lookup miss nothing is shared on this tap. The list still holds exactly the
                // three operations added above; they are applied again so a later tap can find the
                // contact.
                AppUtils.showToast(fragment.context, R.string.Try_again___, fragment.context, 0);

                try {
                    // com.android.contacts is the contacts provider authority, equal to
                    // ContactsContract.AUTHORITY. Its exceptions are discarded, so the user sees
                    // only the retry toast.
                    appContext.getContentResolver().applyBatch("com.android.contacts", receiptFragment.printOperations);
                } catch (RemoteException | OperationApplicationException ex) {
                }
            }
        }
    }
}
