/*
 * Validates a typed mobile number and stores it as a temporary device contact through a
 * ContentProviderOperation batch; once that contact is found, it shares the rendered receipt image
 * with it in WhatsApp. The batch is built in host.printOperations, a list shared with
 * FingpayReceiptFragment. Every data row back-references host.operationCount, so that index must
 * be the raw contact insert's position in the list. The image is written to the external cache and
 * offered through a FileProvider after a 2.5 s delay. Each click clears and rebuilds the batch, so
 * operations from an earlier click are not applied again.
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

import app.common.CommonUtils;

import in.lorvitor.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

/**
 * Click handler that checks the typed mobile number and saves it as a device contact. If the
 * contact is then found, it captures the receipt as an image and sends it to that number through
 * WhatsApp, and later it deletes the contact it saved.
 */
public class WhatsAppShareListener implements View.OnClickListener {
    public final FingpayReceiptFragment host;
    public final TextInputEditText mobileInput;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final Context context;
    public final NestedScrollView scrollView;

    public WhatsAppShareListener(FingpayReceiptFragment host,
                                 TextInputEditText mobileInput,
                                 androidx.appcompat.app.AlertDialog dialog,
                                 Context context,
                                 NestedScrollView scrollView) {
        super();
        this.host = host;
        this.mobileInput = mobileInput;
        this.dialog = dialog;
        this.context = context;
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        FingpayReceiptFragment host = this.host;
        TextInputEditText mobileInput = this.mobileInput;
        Objects.requireNonNull(host);
        boolean valid = true;
        String mobile = mobileInput.getText().toString();
        // Checks run in order and stop at the first failure: empty input, fewer than 10
        // characters, then a first digit from 0 to 5. Anything of 10 or more characters not
        // starting with 0 to 5 passes, so longer input is not rejected here.
        if (CommonUtils.isInputEmpty(mobileInput)) {
            valid = false;
            CommonUtils.setInputError(host.context, R.string.Please_enter_Mobile_Number, mobileInput);
        } else if (mobile.length() < 10) {
            valid = false;
            CommonUtils.setInputError(host.context, R.string.Mobile_Number_validity, mobileInput);
        } else if (mobile.length() >= 10 && (
                mobile.startsWith("0")
                        || mobile.startsWith("1")
                        || mobile.startsWith("2")
                        || mobile.startsWith("3")
                        || mobile.startsWith("4")
                        || mobile.startsWith("5"))) {
            valid = false;
            CommonUtils.setInputError(host.context, R.string.mobileError, mobileInput);
        } else {
            mobileInput.setError(null);
        }
        if (valid) {
            // The dialog closes before any contact work, so later failures are reported only by
            // toast.
            dialog.dismiss();
            this.host.printOperations.clear();
            // The raw contact insert comes first, with null account type and name; the two data
            // rows that follow point to it through withValueBackReference at host.operationCount.
            CommonUtils.addRawContactInsert(ContactsContract.RawContacts.CONTENT_URI, "account_type", null, "account_name", null, this.host.printOperations);
            // Name row: the typed number itself becomes the contact's display name in data1.
            CommonUtils.addValueFromInput(this.mobileInput, ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference("raw_contact_id", this.host.operationCount)
                    .withValue("mimetype", "vnd.android.cursor.item/name"), "data1", this.host.printOperations);
            // Phone row: the number goes in data1 and 2 in data2, which ContactsContract defines
            // as the mobile phone type.
            CommonUtils.addWithIntValue(2, CommonUtils.withValueFromInput(mobileInput, ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference("raw_contact_id", this.host.operationCount)
                    .withValue("mimetype", "vnd.android.cursor.item/phone_v2"), "data1"), "data2", this.host.printOperations);
            // Applies the batch through CommonUtils and keeps the Uri it returns for the later
            // deletion.
            Uri tempContactUri = CommonUtils.applyContactBatch(context, this.host.printOperations, this.host.operationCount);
            FingpayReceiptFragment host1 = this.host;
            Context ctx = context;
            String moNo = mobileInput.getText().toString();
            Objects.requireNonNull(host1);
            // Looks the number up through PhoneLookup, which matches stored numbers; finding a row
            // confirms the insert before sharing.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(moNo));
            String[] projection = new String[]{ContactsContract.PhoneLookup._ID,
                    ContactsContract.PhoneLookup.NUMBER,
                    ContactsContract.PhoneLookup.DISPLAY_NAME};
            Cursor cursor = ctx.getContentResolver().query(uri, projection, null, null, null);

            boolean number_found;
            try {
                // The cursor is closed on both outcomes and on any throw, which is rethrown after
                // closing.
                if (cursor.moveToFirst()) {
                    cursor.close();

                    number_found = true;
                } else {
                    cursor.close();

                    number_found = false;
                }
            } catch (Throwable e) {
                if (cursor != null) {
                    cursor.close();
                }
                throw e;
            }

            if (number_found) {
                try {
                    // Renders the scroll view at its child's full width and height, so the whole
                    // receipt is captured, not only the part on screen.
                    Bitmap originalBmp = FingpayReceiptFragment.createBitmapFromView(scrollView, scrollView.getChildAt(0).getWidth(), scrollView.getChildAt(0).getHeight());
                    // The file name is fixed, so each share overwrites the previous image in the
                    // external cache.
                    File imagePath = new File(context.getExternalCacheDir(), "m-atm_transreceipt.png");
                    FileOutputStream fos = new FileOutputStream(imagePath);
                    // The finally block closes the stream even if compress or flush throws; PNG
                    // ignores the quality value 100.
                    try {
                        originalBmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    imagePath.setReadable(true, false);
                    // The "+91 " prefix is added and then the plus and space are stripped, so a
                    // ten-digit entry becomes 91 followed by those ten digits.
                    String whatsAppMobile = "+91 " + mobileInput.getText().toString();
                    whatsAppMobile = whatsAppMobile.replace("+", "").replace(" ", "");
                    PackageManager pm = context.getPackageManager();
                    boolean app_installed;
                    try {
                        // getPackageInfo throws NameNotFoundException when WhatsApp is not
                        // installed, which sets the flag to false.
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        app_installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        app_installed = false;
                    }
                    if (app_installed) {
                        Toast.makeText(host.context, host.context.getResources().getString(R.string.Wait___), Toast.LENGTH_SHORT).show();
                        // After a 2500 ms delay, the runnable rebuilds the number from the field
                        // as it is at that moment. It names the chat through the jid extra as
                        // those digits plus "@s.whatsapp.net" and targets the WhatsApp package.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                String mUri = "+91 " + mobileInput.getText().toString();
                                mUri = mUri.replace("+", "").replace(" ", "");
                                System.out.println("mUri:" + mUri);
                                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                sendIntent.setType("image/*");
                                sendIntent.putExtra("jid", mUri + "@s.whatsapp.net");
                                // The authority is the app package name plus ".provider" and must
                                // match a FileProvider declared for the app, or getUriForFile
                                // fails.
                                String authority = CommonUtils.packageNameWithSuffix(context, new StringBuilder(), ".provider");
                                sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, authority, imagePath));
                                sendIntent.setPackage("com.whatsapp");
                                context.startActivity(Intent.createChooser(sendIntent, host.context.getResources().getString(R.string.Share_image)));
                            }
                        }, 2500);
                        // Deletes at 35 s only the raw contact inserted above; contacts that existed before stay
                        CommonUtils.deleteContactLater(context, tempContactUri);
                    } else {
                        Toast.makeText(host.context, host.context.getResources().getString(R.string.Please_install_Whats_App), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(host.context, R.string.something_wrong, context, 0);
                }
            } else {
                // Lookup found nothing: after a toast, the same three operations are rebuilt and
                // applied straight through applyBatch on the contacts authority, with its failures
                // ignored. Nothing is shared on this click, so the user taps again.
                CommonUtils.showToast(host.context, R.string.Try_again___, host.context, 0);
                this.host.printOperations.clear();
                CommonUtils.addRawContactInsert(ContactsContract.RawContacts.CONTENT_URI, "account_type", null, "account_name", null, this.host.printOperations);
                CommonUtils.addValueFromInput(this.mobileInput, ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference("raw_contact_id", this.host.operationCount)
                        .withValue("mimetype", "vnd.android.cursor.item/name"), "data1", this.host.printOperations);
                CommonUtils.addWithIntValue(2, CommonUtils.withValueFromInput(mobileInput, ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference("raw_contact_id", this.host.operationCount)
                        .withValue("mimetype", "vnd.android.cursor.item/phone_v2"), "data1"), "data2", this.host.printOperations);
                try {
                    context.getContentResolver().applyBatch("com.android.contacts", this.host.printOperations);
                } catch (RemoteException | OperationApplicationException ignored) {
                }
            }
        }
    }
}
