package app.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;

import app.common.CommonUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Callback for service charge responses from WalletPaymentFragment.
 */
public class WalletPaymentServiceChargeCallback implements ResponseCallback {
  public final WalletPaymentFragment fragment;

  public WalletPaymentServiceChargeCallback(WalletPaymentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(String response) {
    try {
      Log.e("onSuccessResponse: ", response);
      if (ResponseParser.isSuccess(response)) {
        fragment.walletOptions.clear();
        // The old list is cleared, then the field is pointed at the newly parsed list.
        fragment.walletOptions = ResponseParser.parseChargeList(response);

        // Reset so that a list without mode 11 hides the charge note instead of keeping an earlier
        // pick.
        fragment.wallet = null;
        // The first entry with modeId 11 wins, and later matches are ignored.
        for (int i = 0; i < fragment.walletOptions.size(); i++) {
          if (fragment.walletOptions.get(i).modeId == 11) {
            fragment.wallet = fragment.walletOptions.get(i);
            break;
          }
        }

        if (fragment.wallet != null) {
          Log.e(WalletPaymentFragment.TAG, "onSuccess: NB NOT NULL");
          fragment.noteText.setVisibility(View.VISIBLE);
          fragment.chargeText.setVisibility(View.VISIBLE);

          // "PERCENT" matches in any case. For example, chargeValue 2 shows "2" followed by the
          // percent message; any other type shows the rupee sign, "2", then the PG fee message.
          if (fragment.wallet.chargeType.compareToIgnoreCase("PERCENT") == 0) {
            String charge = fragment.wallet.chargeValue + fragment.context.getResources().getString(R.string.service_charge_charges_msg);
            fragment.chargeText.setText(charge);
          } else {
            String charge = fragment.getResources().getString(R.string.rupee) + fragment.wallet.chargeValue + fragment.context.getResources().getString(R.string.PG_fee_msg);
            fragment.chargeText.setText(charge);
          }

        } else {
          fragment.noteText.setVisibility(View.GONE);
          fragment.chargeText.setVisibility(View.GONE);
        }

      } else {
        ResponseParser.getErrorMessage(response);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onError(String error) {
    // On error only a log is written, and the note and charge views keep their state.
    CommonUtils.logError("onErrorResponse: ", error, WalletPaymentFragment.TAG);
  }
}
