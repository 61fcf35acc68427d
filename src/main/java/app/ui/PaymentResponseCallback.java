/*
 * Handles the reply to a physical prepaid card request for PrepaidPhysicalFragment. When the reply
 * parses into a CardResponse with details present, the form is cleared, the details message is
 * shown and the returned URL is opened. An unparsable reply or an error shows an alert instead and
 * leaves the form filled.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.model.CardResponse;
import app.util.DialogUtils;
import app.util.ResponseCallback;

import in.lorvitor.app.R;

public class PaymentResponseCallback implements ResponseCallback {
   public final PrepaidPhysicalFragment fragment;

   public PaymentResponseCallback(PrepaidPhysicalFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onSuccess(String response) {
      // The progress dialog is dismissed before any check, so a null or empty reply just closes it
      // and shows nothing else.
      fragment.progressDialog.dismiss();
      if (response != null && !response.isEmpty()) {
         CardResponse res;
         try {
            res = fragment.gson.fromJson(response, CardResponse.class);
         } catch (RuntimeException e) {
            res = null;
         }
         // An unreadable reply keeps the form filled and shows an error.
         if (res == null || res.data == null || res.data.details == null) {
            Context context = fragment.context;
            DialogUtils.showAlert(context, context.getString(R.string.Error), context.getString(R.string.something_wrong), 0);
            return;
         }
         // All eleven input fields are cleared before the snackbar message is shown.
         fragment.cardRefNoInput.getText().clear();
         fragment.addressInput.getText().clear();
         fragment.amountInput.getText().clear();
         fragment.genderInput.getText().clear();
         fragment.pinCodeInput.getText().clear();
         fragment.emailInput.getText().clear();
         fragment.dateOfBirthInput.getText().clear();
         fragment.fullNameInput.getText().clear();
         fragment.mobileInput.getText().clear();
         fragment.nameOnCardInput.getText().clear();
         fragment.panInput.getText().clear();
         fragment.showSnackbar(res.data.details.message);
         // An ACTION_VIEW intent with the details URL hands it to whichever app handles that URI,
         // such as a browser.
         Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(res.data.details.url));
         fragment.startActivity(i);
      }
   }

   @Override
   public void onError(String error) {
      Context context = fragment.context;
      DialogUtils.showAlert(context,
              context.getString(R.string.Error),
              error, 0);
      fragment.progressDialog.dismiss();
   }
}
