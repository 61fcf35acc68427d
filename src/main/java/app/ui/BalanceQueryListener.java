/*
 * Handles the reply to a balance enquiry made from ActivateFragment. The reply is parsed with the
 * owner's Gson into BalanceResponse, and the outcome is reported in a status dialog. When a
 * balance is shown, the same text is also written into the owner's message view and its layout is
 * made visible. Both callbacks end by re-enabling the enquiry button, restoring its label and
 * hiding its progress bar, so the user can start another enquiry.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.view.View;

import app.common.UiHelpers;

import app.model.BalanceResponse;
import app.util.ResponseCallback;

import in.lorvitor.app.R;

public class BalanceQueryListener implements ResponseCallback {
  public final ActivateFragment owner;

  public BalanceQueryListener(ActivateFragment owner) {
    this.owner = owner;
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void onSuccess(String result) {
    UiHelpers.logError("getBalanceQuery onSuccess: ", result, owner.tag);
    // A null or empty result only restores the button and hides the progress bar.
    if (result != null && !result.isEmpty()) {
      BalanceResponse balanceResponse1 = owner.gson.fromJson(result, BalanceResponse.class);
      // The balance is shown only for code 200 with status "S", compared case-insensitively. For
      // code 200 with any other status, the error is shown and the button is restored.
      if (balanceResponse1.code == 200) {
        if (balanceResponse1.data.info.status.equalsIgnoreCase("S")) {
          // The text is the resource string, then " Rs.", then the balance. For example, a balance
          // of 500.00 reads as that string followed by " Rs.500.00".
          app.util.AppUtils.showTransactionStatusDialog(owner.context, owner.context.getString(R.string.success), owner.context.getString(R.string.current_balance_available) + " Rs." + balanceResponse1.data.info.balance, 1);
          UiHelpers.appendAndSetText(new StringBuilder().append(owner.context.getString(R.string.current_balance_available)).append(" Rs."), balanceResponse1.data.info.balance, owner.balanceQueryMsg);
          owner.balanceMsgLayout.setVisibility(View.VISIBLE);
        } else if (balanceResponse1.data.info.errors != null) {
          app.util.AppUtils.showTransactionStatusDialog(owner.context, owner.context.getString(R.string.Error), balanceResponse1.data.info.errors.get(0).message, 0);
        }
      } else {
        // Any code other than 200 shows data.info.message as the error without looking at the
        // status.
        app.util.AppUtils.showTransactionStatusDialog(owner.context, owner.context.getString(R.string.error), balanceResponse1.data.info.message, 0);
      }
    }
    owner.balanceEnqButton.setEnabled(true);
    owner.balanceEnqButton.setText(owner.context.getString(R.string.balance_enquiry));
    owner.balanceEnqProgress.setVisibility(View.GONE);
  }

  @Override
  public void onError(String error) {
    UiHelpers.logError("getBalanceQuery onError: ", error, owner.tag);
    // The raw error string becomes the dialog text.
    app.util.AppUtils.showTransactionStatusDialog(owner.context, owner.context.getString(R.string.error), error, 0);
    owner.balanceEnqButton.setEnabled(true);
    owner.balanceEnqButton.setText(owner.context.getString(R.string.balance_enquiry));
    owner.balanceEnqProgress.setVisibility(View.GONE);
  }
}
