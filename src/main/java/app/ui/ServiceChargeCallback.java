/*
 * Loads the card service charges for CardPaymentFragment and shows the charge that applies. On a
 * successful reply, fragment.cards is replaced with the parsed list. The entry with id 10 is
 * chosen when isDebit is set, and id 5 otherwise, and its charge is shown either as a percentage
 * or as a rupee fee. When no entry matches or the reply fails, the note and the charge text are
 * hidden.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.helper.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class ServiceChargeCallback implements ResponseCallback {

    public final CardPaymentFragment fragment;

    public ServiceChargeCallback(CardPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            if (ResponseParser.isSuccess(response)) {
                // The old list object is emptied before the field is pointed at the newly parsed
                // list.
                fragment.cards.clear();

                fragment.cards = ResponseParser.parseServiceCharges(response);

                if (fragment.isDebit) {
                    fragment.selectedCard = CardPaymentFragment.findCardById(fragment, 10);
                } else {
                    fragment.selectedCard = CardPaymentFragment.findCardById(fragment, 5);
                }


                if (fragment.selectedCard != null) {
                    fragment.noteText.setVisibility(View.VISIBLE);
                    fragment.chargePerText.setVisibility(View.VISIBLE);

                    // "PERCENT" is matched ignoring case, so a charge of 1.5 shows "1.5" followed
                    // by the percentage message. Any other type shows the rupee sign before the
                    // amount and the fee message after it.
                    if (fragment.selectedCard.chargeType.compareToIgnoreCase("PERCENT") == 0) {
                        fragment.chargePerText.setText(fragment.selectedCard.charge + fragment.context.getResources().getString(R.string.service_charge_charges_msg));
                    } else {
                        fragment.chargePerText.setText(fragment.getResources().getString(R.string.rupee) + fragment.selectedCard.charge + fragment.context.getResources().getString(R.string.PG_fee_msg));
                    }


                } else {
                    fragment.noteText.setVisibility(View.GONE);
                    fragment.chargePerText.setVisibility(View.GONE);
                }
            } else {
                fragment.noteText.setVisibility(View.GONE);
                fragment.chargePerText.setVisibility(View.GONE);
                // The toast shows whatever message the server's error field holds.
                Toast.makeText(fragment.context, ResponseParser.getErrorMessage(response), Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // Transport errors are only logged; the note and charge views keep their current
        // visibility.
        AppUtils.logWithPrefix("onErrorResponse: ", error, fragment.TAG);
    }
}
