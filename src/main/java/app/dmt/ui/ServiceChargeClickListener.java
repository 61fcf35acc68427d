/*
 * Handles a tap that asks the server for the service charge on a transfer amount in
 * MoneyTransferFragment, reading and updating that fragment's fields directly. The entered amount
 * must be present and lie between 100 and the fragment's availableBalance. Only then does it show
 * progress through the fragment's repository, disable the send button, and request the charge for
 * that channel and amount. The reply goes to a ServiceChargeCallback holding the same fragment. A
 * missing or out-of-range amount only shows an error alert.
 */
package app.dmt.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.dmt.R;

import java.util.HashMap;

import app.util.AppUtils;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

public class ServiceChargeClickListener implements View.OnClickListener {

  public final MoneyTransferFragment serviceChargeFragment;

  public ServiceChargeClickListener(MoneyTransferFragment fragment) {
    serviceChargeFragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Validate all the necessary fields
    if (!AppUtils.isEmpty(serviceChargeFragment.amountInput)) {
      // Text that does not parse as a number is treated as out of range.
      double enteredVal;
      try {
        enteredVal = Double.parseDouble(serviceChargeFragment.amountInput.getText().toString().trim());
      } catch (NumberFormatException e) {
        enteredVal = -1;
      }
      // Both limits are inclusive: with availableBalance at 5000, amounts of 100 and 5000 pass,
      // while 99.5 and an unparsable entry (set to -1) fall through to the alert.
      if (enteredVal >= 100
              && enteredVal <= serviceChargeFragment.availableBalance) {
        // Request the service charge for the entered amount
        serviceChargeFragment.dmtRepository.showProgress(serviceChargeFragment.getActivity());
        serviceChargeFragment.dmtRepository.setMessage(serviceChargeFragment.context.getResources().getString(R.string.Processing_dot_dot));
        serviceChargeFragment.sendButton.setText("");
        serviceChargeFragment.sendButton.setEnabled(false);
        serviceChargeFragment.progressBar.setVisibility(View.VISIBLE);
        try {
          new SessionManager(serviceChargeFragment.context);
          HashMap<String, String> mHeaders = new HashMap<>();
          mHeaders.put("Authorization", "Bearer " + SessionManager.getToken());

          HashMap<String, String> params = new HashMap<>();
          // The amount is read again from the field as typed, so 150.50 goes into the URL as that
          // text, not as the parsed double.
          String amount = serviceChargeFragment.amountInput.getText().toString().trim();
          // Only whitespace in the channel name is encoded, each whitespace character becoming
          // %20, so a name such as Fast Pay becomes Fast%20Pay; other characters are left
          // unchanged.
          String mURL = "https://portal.moneytransfer.example/api/remittance/get-service-charge/"
                  + serviceChargeFragment.channel.name.replaceAll("\\s", "%20") + "/" + amount;
          Log.e(serviceChargeFragment.TAG, "mURL: " + mURL);
          ApiClient.request(serviceChargeFragment.context, mURL, 0, "", params, mHeaders,
              new ServiceChargeCallback(serviceChargeFragment));
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        // The message ends with availableBalance, so it states the upper limit; the lower limit of
        // 100 is not included in it.
        DialogUtils.showAlert(
            serviceChargeFragment.context,
            serviceChargeFragment.context.getResources().getString(R.string.Error),
            serviceChargeFragment.context.getResources().getString(R.string.Transfer_amount_limit) + serviceChargeFragment.availableBalance,
            0
        );
      }
    } else {
      DialogUtils.showAlert(
          serviceChargeFragment.context,
          serviceChargeFragment.context.getResources().getString(R.string.Error),
          serviceChargeFragment.context.getResources().getString(R.string.Please_enter_amount),
          0
      );
    }
  }
}
