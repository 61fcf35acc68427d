/*
 * Handles the server reply for WalletAccountDetailsFragment. Every reply that reaches the handlers
 * first hides the progress bar and re-enables the Proceed button. A successful reply clears the
 * amount and shows the server message. When it also carries a balance, that balance is stored in
 * the local UserMaster table and shown on screen. Failures show the error description in a dialog
 * when there is one.
 */
package app.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import app.common.UiHelpers;

import app.db.AppDatabaseHelper;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class WalletToBankCallback implements ResponseCallback {
  public final WalletAccountDetailsFragment owner;

  public WalletToBankCallback(WalletAccountDetailsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(String result) {

    try {
      Log.e("onSuccessResponse: ", result);
      owner.pbProgress.setVisibility(View.GONE);
      owner.btnProceed.setText(owner.context.getResources().getString(R.string.Proceed));
      owner.btnProceed.setEnabled(true);

      if (ResponseParser.isSuccess(result)) {
        owner.edtAmount.setText("");
        String strMssg = ResponseParser.getMessage(result);

        app.util.AppUtils.showTransactionStatusDialog(owner.context, owner.context.getResources().getString(R.string.Success), strMssg, 1);

        // A null balance skips both the database update and the screen update.
        final Double balance = ResponseParser.getBalance(result);
        if (balance != null) {
          final AppDatabaseHelper sqh = new AppDatabaseHelper(owner.context);
          final ContentValues cv = new ContentValues();
          cv.put("Balance", balance);
          final SQLiteDatabase sqdb = sqh.getWritableDatabase();
          // A null where clause updates the Balance column in every UserMaster row.
          sqdb.update("UserMaster", cv, null, null);
          sqdb.close();
          // Double.toString formats the value, so 1250.5 is shown as "1250.5" and 1000 as
          // "1000.0". chargeAmount keeps the same number.
          owner.userLimit.setText(Double.toString(balance));
          owner.chargeAmount = balance;
        }
      } else {
        String errorDescription = ResponseParser.getErrorDescription(result);
        if (errorDescription != null) {
          app.util.AppUtils.showTransactionStatusDialog(owner.context, owner.context.getResources().getString(R.string.Error), errorDescription, 0);
        }
      }

    } catch (Exception err) {
      // Exceptions are only printed, so a failure after the button is restored leaves no dialog.
      err.printStackTrace();
    }
  }

  @Override
  public void onError(String error) {
    UiHelpers.logError("onErrorResponse: ", error, WalletAccountDetailsFragment.TAG);
    owner.pbProgress.setVisibility(View.GONE);
    UiHelpers.setButtonText(owner.context, R.string.Proceed, owner.btnProceed);
    owner.btnProceed.setEnabled(true);
    if (error != null) {
      UiHelpers.showErrorDialog(owner.context, R.string.Error, owner.context, error, 0);
    }
  }
}
