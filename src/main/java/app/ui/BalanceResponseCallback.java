/*
 * Handles the server reply to a request sent from MobileRechargeFragment. On either reply or error
 * it first hides the progress bar and re-enables the Next button so the user can submit again. A
 * success reply clears the form and shows a status dialog with the parsed title and message. When
 * that reply carries a balance, the balance is written into the UserMaster table. A failure reply
 * or a transport error is reported to the user instead.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.db.AppDatabaseHelper;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.util.AppUtils;

import in.lorvitor.app.R;

public class BalanceResponseCallback implements ResponseCallback {

    public final MobileRechargeFragment owner;

    public BalanceResponseCallback(MobileRechargeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {

            Log.e("onSuccessResponse: ", response);

            // The button and progress bar are restored before any parsing, so they come back even
            // if the parsing below throws.
            owner.progressBar.setVisibility(View.GONE);
            owner.nextButton.setText(owner.context.getResources().getString(R.string.Next));
            owner.nextButton.setEnabled(true);

            if(ResponseParser.isSuccess(response)) {
                // reset the form after a successful request
                MobileRechargeFragment.tagField = null;
                // These fields are static on MobileRechargeFragment, so clearing them resets state shared
                // by every instance.
                MobileRechargeFragment.planField = null;
                owner.mobileField.setText("");
                MobileRechargeFragment.detailField.setText("");
                MobileRechargeFragment.extraField.setText("");
                MobileRechargeFragment.amountField.setText("");
                String message = ResponseParser.getTitle(response);
                String body = ResponseParser.getMessage(response);
                // The last argument is 1 on this success path and 0 on every error path in this
                // class.
                DialogUtils.showTransactionStatusDialog(owner.context, message, body, 1);

                Double balance = ResponseParser.getBalance(response);

                // getBalance can yield null, in which case the stored balance is left unchanged.
                if (balance != null) {
                    Context context = owner.context;
                    SQLiteOpenHelper helper = new AppDatabaseHelper(context);
                    ContentValues values = new ContentValues();
                    values.put("Balance", balance.doubleValue());
                    SQLiteDatabase database = helper.getWritableDatabase();
                    // A null where clause updates every row of UserMaster, so each stored row gets
                    // the same balance.
                    database.update("UserMaster", values, null, null);
                    // A new helper is created on each success, and its database is closed right
                    // after the single update.
                    database.close();
                }

            } else {
                String error = ResponseParser.getErrorMessage(response);
                // A failure reply that has no error message shows nothing to the user.
                if (error != null) {
                    DialogUtils.showTransactionStatusDialog(owner.context,
                            owner.context.getResources().getString(R.string.Error), error, 0);
                }
            }
        } catch (Exception e)
        {
            // Any exception from parsing, the dialogs or the database ends here and becomes a
            // generic error dialog.
            e.printStackTrace();
            String errorTitle = owner.context.getResources().getString(R.string.Error);
            DialogUtils.showTransactionStatusDialog(owner.context, errorTitle,
                    owner.context.getResources().getString(R.string.something_wrong), 0);
        }
    }

    @Override
    public void onError(String volleyError) {
        AppUtils.logMessage("onErrorResponse: ", volleyError, MobileRechargeFragment.TAG);
        owner.progressBar.setVisibility(View.GONE);
        AppUtils.setButtonText(owner.context, R.string.Next, owner.nextButton);
        owner.nextButton.setEnabled(true);
        // A null error text is only logged, and no message is shown.
        if(volleyError != null) {
            AppUtils.showMessage(owner.context, R.string.Error, owner.context, volleyError, Toast.LENGTH_SHORT);
        }
    }
}
