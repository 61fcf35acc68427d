/*
 * Handles the card lookup reply for ActivateFragment. A non-empty response is parsed into the
 * fragment's cardInfo. With status 200 and at least one item, the first item fills the detail
 * fields and the card and button layouts are shown. Every other outcome, including a request
 * error, goes through showInvalid, which restores the view button, shows an error dialog and hides
 * the card views. The success path and showInvalid each set the button and spinner back to the
 * same idle state, so another lookup can start after either one.
 */
package app.ui;

import android.view.View;

import app.model.CardInfo;

import app.util.AppUtils;
import app.util.ResponseCallback;


import in.lorvitor.app.R;

public class CardInfoCallback implements ResponseCallback {
    public final ActivateFragment fragment;

    public CardInfoCallback(ActivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (response != null && !response.isEmpty()) {
            fragment.cardInfo = fragment.gson.fromJson(response, CardInfo.class);
            // Any other status, or an empty item list, is treated as an invalid card reference.
            if(fragment.cardInfo.status == 200 && !fragment.cardInfo.data.items.isEmpty())
            {
                fragment.cardViewInfoButton.setEnabled(true);
                fragment.cardViewInfoButton.setText(fragment.context.getString(R.string.view));
                fragment.cardViewProgress.setVisibility(View.GONE);
                // The keyboard is closed from the search field so the filled card details are not
                // covered.
                AppUtils.hideKeyboard(fragment.activity,fragment.searchCardInfo);
                CardInfo.Data.CardItem item = fragment.cardInfo.data.items.get(0);
                fragment.cardNumber.setText(item.cardNumber);
                // Date of birth is the only field shown with a prefix, for example "D.O.B : "
                // followed by the raw dob value. The other fields take their item values
                // unchanged.
                AppUtils.appendAndSetText(AppUtils.newBuilder("D.O.B : "),item.dob,fragment.dob);
                fragment.emailId.setText(item.emailId);
                fragment.gender.setText(item.gender);
                fragment.transactionId.setText(item.transactionId);
                fragment.linkDate.setText(item.linkDate);
                fragment.fullName.setText(item.fullName);
                fragment.nameOnCard.setText(item.nameOnCard);
                fragment.mobileNo.setText(item.mobileNo);
                fragment.cardViewLayout.setVisibility(View.VISIBLE);
                fragment.buttonLayout.setVisibility(View.VISIBLE);
                // The balance and top-up panels are hidden so only the card details stay visible
                // after a successful lookup.
                fragment.balanceMsgLayout.setVisibility(View.GONE);
                fragment.topUpLayout.setVisibility(View.GONE);
            }
            else
            {
                showInvalid(fragment.context.getString(R.string.invalid_card_ref_no));
            }
        }else{
            // A null or empty body gets the same invalid-reference message as a non-200 status.
            showInvalid(fragment.context.getString(R.string.invalid_card_ref_no));
        }
    }

    @Override
    public void onError(String errorMessage) {
        AppUtils.logError("getCardInfo onError: ", errorMessage, fragment.tag);
        // Unlike the success path, this shows the request layer's own error text instead of the
        // fixed invalid-reference string.
        showInvalid(errorMessage);
    }

    // Restores the view button, shows the error dialog with the given text and hides the card views.
    private void showInvalid(String message) {
        fragment.cardViewInfoButton.setEnabled(true);
        fragment.cardViewInfoButton.setText(fragment.context.getString(R.string.view));
        fragment.cardViewProgress.setVisibility(View.GONE);
        AppUtils.showTransactionStatusDialog(fragment.context, fragment.context.getString(R.string.error), message, 0);
        fragment.cardViewLayout.setVisibility(View.GONE);
        fragment.buttonLayout.setVisibility(View.GONE);
    }
}
