/*
 * Receives the reply to a TransactionAdapter row's status request and reports it. Both outcomes
 * first make the row's layout visible again and hide its progress bar. A non-empty reply is judged
 * by ResponseParser. On success, it shows the status message titled "#" plus the transaction id
 * and sends message 0 to MicroAtmTransactionFragment.handler. Otherwise, it shows the parsed error
 * message if there is one.
 */
package app.adapter;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import common.base.app.support.AppUtils;

import app.ui.MicroAtmTransactionFragment;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class StatusResponseListener implements ResponseCallback {
  public final String transactionId;
  public final FrameLayout layout;
  public final ProgressBar progressBar;
  public final TransactionAdapter owner;

  public StatusResponseListener(TransactionAdapter owner, final FrameLayout layout, final ProgressBar progressBar, final String transactionId){
    this.owner = owner;
    this.layout = layout;
    this.progressBar = progressBar;
    this.transactionId = transactionId;
  }

  @Override public void onSuccess(String response) {
    try {
      String tag = TransactionAdapter.TAG;
      Log.e(TransactionAdapter.TAG, "onSuccess: " + response);
      layout.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.GONE);
      // A null or empty body only restores the views; no dialog is shown.
      if (response != null && !response.equalsIgnoreCase("")) {
        if (ResponseParser.isSuccess(response)) {
          String message = ResponseParser.getMessage(response);
          DialogUtils.showMessageDialog(owner.context, "#" + transactionId, owner.context.getResources().getString(R.string.Status_colon_space) + message, 2);
          MicroAtmTransactionFragment.handler.sendEmptyMessage(0);
        } else {
          String errorMessage = ResponseParser.getErrorMessage(response);
          if (errorMessage != null)
            DialogUtils.showMessageDialog(owner.context, owner.context.getResources().getString(R.string.Error), errorMessage, 0);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onError(String message) {
    String tag = TransactionAdapter.TAG;
    AppUtils.logConcat("onErrorResponse: ", message, TransactionAdapter.TAG);
    layout.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
    // A null message still restores the views but shows no dialog.
    if (message != null)
      AppUtils.showDialog(owner.context, R.string.Error, owner.context, message, 0);
  }
}
