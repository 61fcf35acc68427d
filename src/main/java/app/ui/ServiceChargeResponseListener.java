/*
 * Handles the service charge list reply for WalletQrFragment. It picks the entry with serviceId 19
 * and shows its charge in the note and charge texts, or hides both texts when no such entry is
 * found.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import common.AppUtils;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class ServiceChargeResponseListener implements ResponseCallback {

    public final WalletQrFragment owner;

    public ServiceChargeResponseListener(WalletQrFragment walletQrFragment) {
        owner = walletQrFragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            if (ResponseParser.isSuccess(response)) {
                // The old list is emptied and then replaced by the newly parsed list.
                owner.items.clear();
                owner.items = ResponseParser.parseServiceCharges(response);
                // Only the first entry with serviceId 19 is used; when there is none, the result
                // is null and the else branch hides both texts.
                owner.selectedOption = owner.items.stream()
                        .filter(chargeinfo -> chargeinfo.serviceId == 19)
                        .findFirst()
                        .orElse(null);

                if (owner.selectedOption != null) {
                    owner.noteText.setVisibility(View.VISIBLE);
                    owner.chargePerText.setVisibility(View.VISIBLE);
                    // chargeType is compared without case. A percent charge such as 1.5 shows as
                    // "1.5" followed by the charges message; any other type is prefixed with the
                    // rupee sign and followed by the fee message.
                    if (owner.selectedOption.chargeType.compareToIgnoreCase("PERCENT") == 0) {
                        owner.chargePerText.setText(owner.selectedOption.charge + owner.context.getResources().getString(R.string.service_charge_charges_msg));
                    } else {
                        owner.chargePerText.setText(owner.getResources().getString(R.string.rupee)+ owner.selectedOption.charge + owner.context.getResources().getString(R.string.PG_fee_msg));
                    }
                } else {
                    owner.noteText.setVisibility(View.GONE);
                    owner.chargePerText.setVisibility(View.GONE);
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
        // A network error is only logged, and the charge texts are left unchanged.
        AppUtils.logError("onErrorResponse: ", error, WalletQrFragment.TAG);
    }
}
