/*
 * Handles the server reply to a DTH recharge sent from DthRechargeFragment. It first restores the
 * fragment's progress bar and Next button. A successful reply clears the recharge form, shows the
 * message and RRN in an alert, and writes any returned balance to the local UserMaster table. A
 * failed reply shows the server's error message. Any exception in onSuccess is passed to onError,
 * so both paths end with the button enabled again.
 */
package app.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.view.View;

import app.db.AppDatabaseHelper;
import app.util.AlertHelper;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.util.AppUtils;

import in.lorvitor.app.R;

public class BalanceResponseHandler implements ResponseCallback {

    /**
     * Fragment for BalanceResponseHandler
     */
    public final DthRechargeFragment fragment;

    /**
     * Constructor for BalanceResponseHandler
     *
     * @param fragment Fragment for BalanceResponseHandler
     */
    public BalanceResponseHandler(DthRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // The progress bar and button are restored before the reply is parsed, so the user can
            // retry even if parsing below throws.
            fragment.progressBar.setVisibility(View.GONE);
            fragment.rechargeButton.setText(fragment.context.getResources().getString(R.string.Next));
            fragment.rechargeButton.setEnabled(true);
            boolean success = ResponseParser.isSuccess(response);
            if (success) {
                // The selected plan and the form fields are static on DthRechargeFragment, so
                // clearing them here resets the form for the next recharge.
                DthRechargeFragment.selectedPlan = null;
                DthRechargeFragment.subscriberField.setText("");
                DthRechargeFragment.operatorField.setText("");
                DthRechargeFragment.circleField.setText("");
                DthRechargeFragment.amountField.setText("");
                String message = ResponseParser.getMessage(response);
                String rrn = ResponseParser.getRrn(response);
                AlertHelper.showAlert(fragment.context,
                        message,
                        rrn,
                        1);

                Double newBalance = ResponseParser.getBalance(response);
                if(newBalance != null) {
                    // Store the updated balance locally
                    SQLiteOpenHelper helper = new AppDatabaseHelper(fragment.context);
                    ContentValues values = new ContentValues();
                    values.put("Balance", newBalance);
                    SQLiteDatabase database = helper.getWritableDatabase();
                    // A null where clause makes SQLite update every row of UserMaster, so each
                    // stored row gets the new balance.
                    database.update("UserMaster", values, null, null);
                    database.close();
                }
            } else {
                String message = ResponseParser.getErrorMessage(response);
                // A failed reply with no error message shows no alert, and the form keeps its
                // values for another try.
                if (message != null) {
                    AlertHelper.showAlert(fragment.context,
                            fragment.context.getResources().getString(R.string.Error),
                            message,
                            0);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Any parse or UI exception is shown as the generic something_wrong text through
            // onError.
            onError(fragment.context.getResources().getString(R.string.something_wrong));
        }

    }


    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, DthRechargeFragment.TAG);
        fragment.progressBar.setVisibility(View.GONE);
        AppUtils.setButtonText(fragment.context, R.string.Next, fragment.rechargeButton);
        fragment.rechargeButton.setEnabled(true);
        // A null error still restores the progress bar and button but shows no alert.
        if (error != null) {
            AppUtils.showAlertWithTitleRes(fragment.context, R.string.Error, fragment.context,
                    error, 0);
        }
    }

}
