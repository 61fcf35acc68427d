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

import app.common.AppUtils;
import com.google.android.material.textfield.TextInputEditText;

import in.lorvitor.app.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Validates a mobile number and saves it as a contact. It then shares a screenshot of the receipt
 * to that number through WhatsApp and deletes the temporary contact later.
 */
public class PayoutShareReceiptClickListener implements View.OnClickListener {
   public final PayoutReceiptFragment fragment;
   public final TextInputEditText mobileInput;
   public final androidx.appcompat.app.AlertDialog dialog;
   public final Context context;
   public final NestedScrollView scrollView;

   public PayoutShareReceiptClickListener(PayoutReceiptFragment fragment, TextInputEditText mobileInput, androidx.appcompat.app.AlertDialog dialog, Context context, NestedScrollView scrollView) {
      this.fragment = fragment;
      this.mobileInput = mobileInput;
      this.dialog = dialog;
      this.context = context;
      this.scrollView = scrollView;
   }

   public void onClick(View view) {
      String mobile = mobileInput.getText().toString();
      boolean valid;
      // Checks run in order: empty, shorter than 10 characters, then first character. A first
      // character of 0 to 5 is rejected, any other passes, and longer numbers are not rejected
      // here.
      if (AppUtils.isEmptyInput(mobileInput)) {
         AppUtils.setFieldError(fragment.context, R.string.Please_enter_Mobile_Number, mobileInput);
         valid = false;
      } else if (mobile.length() < 10) {
         AppUtils.setFieldError(fragment.context, R.string.Mobile_Number_validity, mobileInput);
         valid = false;
      } else if (!mobile.startsWith("0") && !mobile.startsWith("1") && !mobile.startsWith("2") && !mobile.startsWith("3")
            && !mobile.startsWith("4") && !mobile.startsWith("5")) {
         mobileInput.setError(null);
         valid = true;
      } else {
         AppUtils.setFieldError(fragment.context, R.string.mobileError, mobileInput);
         valid = false;
      }
      if (!valid) {
         return;
      }

      // The raw contact insert comes first. The name and phone rows point back to it through
      // rawContactIndex, so that index must match its position in contactOperations.
      dialog.dismiss();
      // Save the number as a temporary contact so WhatsApp can address it
      fragment.contactOperations.clear();
      AppUtils.addInsertOperation(ContactsContract.RawContacts.CONTENT_URI, "account_type", null, "account_name", null, fragment.contactOperations);
      ContentProviderOperation.Builder nameBuilder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
            .withValueBackReference("raw_contact_id", fragment.rawContactIndex)
            .withValue("mimetype", "vnd.android.cursor.item/name");
      AppUtils.addTextValueOperation(mobileInput, nameBuilder, "data1", fragment.contactOperations);
      ContentProviderOperation.Builder phoneBuilder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
            .withValueBackReference("raw_contact_id", fragment.rawContactIndex)
            .withValue("mimetype", "vnd.android.cursor.item/phone_v2");
      // The contact's display name is the number itself. Phone type 2 is the mobile type in
      // ContactsContract.
      AppUtils.addIntValueOperation(2, AppUtils.withTextValue(mobileInput, phoneBuilder, "data1"), "data2", fragment.contactOperations);
      // A failed batch is ignored. The lookup below decides whether the contact exists.
      Uri tempContactUri = AppUtils.applyContactBatch(context, fragment.contactOperations, fragment.rawContactIndex);

      String number = mobileInput.getText().toString();
      Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
      String[] projection = {"_id", "number", "display_name"};
      Cursor cursor = context.getContentResolver().query(lookupUri, projection, null, null, null);
      boolean contactSaved;
      try {
         // contactSaved is true when at least one contact matches the number. The cursor is closed
         // on both paths.
         contactSaved = cursor.moveToFirst();
      } catch (Throwable t) {
         if (cursor != null) {
            cursor.close();
         }
         throw t;
      }
      cursor.close();

      if (contactSaved) {
         try {
            FrameLayout layout = scrollView;
            // Renders the full content height of the scroll view's child into the bitmap, not just
            // the visible part.
            Bitmap bitmap = PayoutReceiptFragment.createBitmapFromView(layout, layout.getChildAt(0).getWidth(), scrollView.getChildAt(0).getHeight());
            // Each share overwrites the same file in the external cache, made readable for all
            // so another app can open it.
            File receiptFile = new File(context.getExternalCacheDir(), "payout_transreceipt.png");
            FileOutputStream stream = new FileOutputStream(receiptFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
            receiptFile.setReadable(true, false);
            ("+91 " + mobileInput.getText().toString()).replace("+", "").replace(" ", "");
            PackageManager packageManager = context.getPackageManager();
            boolean whatsAppInstalled = false;
            try {
               // WhatsApp counts as installed when getPackageInfo does not throw
               // NameNotFoundException.
               packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
               whatsAppInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (whatsAppInstalled) {
               Context fragmentContext = fragment.context;
               Toast.makeText(fragmentContext, fragmentContext.getResources().getString(R.string.Wait___), Toast.LENGTH_SHORT).show();
               new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     String jidNumber = AppUtils.createBuilder("+91 ").append(mobileInput.getText().toString())
                           .toString().replace("+", "").replace(" ", "");
                     System.out.println("mUri:" + jidNumber);
                     Intent intent = new Intent(Intent.ACTION_SEND);
                     intent.setType("image/*");
                     intent.putExtra("jid", jidNumber + "@s.whatsapp.net");
                     StringBuilder authority = new StringBuilder();
                     intent.putExtra(Intent.EXTRA_STREAM,
                           FileProvider.getUriForFile(context, AppUtils.appendPackageName(context, authority, ".provider"), receiptFile));
                     intent.setPackage("com.whatsapp");
                     context.startActivity(Intent.createChooser(intent,
                           fragment.context.getResources().getString(R.string.Share_image)));
                  }
               }, 2500L);
               // After 35 s, the raw contact inserted for this share is deleted; contacts that existed before stay.
               AppUtils.deleteContactLater(context, tempContactUri);
            } else {
               Context fragmentContext = fragment.context;
               Toast.makeText(fragmentContext, fragmentContext.getResources().getString(R.string.Please_install_Whats_App), Toast.LENGTH_SHORT).show();
            }
         } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(fragment.context, R.string.something_wrong, context, Toast.LENGTH_SHORT);
         }
      } else {
         // When the lookup finds nothing, the user is asked to try again and the same contact
         // insert is queued and applied again, so a later click can find it.
         Context fragmentContext = fragment.context;
         AppUtils.showToast(fragmentContext, R.string.Try_again___, fragmentContext, Toast.LENGTH_SHORT);
         fragment.contactOperations.clear();
         AppUtils.addInsertOperation(ContactsContract.RawContacts.CONTENT_URI, "account_type", null, "account_name", null, fragment.contactOperations);
         ContentProviderOperation.Builder retryNameBuilder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
               .withValueBackReference("raw_contact_id", fragment.rawContactIndex)
               .withValue("mimetype", "vnd.android.cursor.item/name");
         AppUtils.addTextValueOperation(mobileInput, retryNameBuilder, "data1", fragment.contactOperations);
         ContentProviderOperation.Builder retryPhoneBuilder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
               .withValueBackReference("raw_contact_id", fragment.rawContactIndex)
               .withValue("mimetype", "vnd.android.cursor.item/phone_v2");
         AppUtils.addIntValueOperation(2, AppUtils.withTextValue(mobileInput, retryPhoneBuilder, "data1"), "data2", fragment.contactOperations);
         try {
            context.getContentResolver().applyBatch("com.android.contacts", fragment.contactOperations);
         } catch (RemoteException | OperationApplicationException e) {
         }
      }
   }
}
