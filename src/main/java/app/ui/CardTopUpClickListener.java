/*
 * Validates the card payment form one check at a time when the proceed button is tapped, showing
 * the first failing check's message through AppUtils.showFieldError and stopping there. When every
 * check passes it copies the card details into a new CardRequest on the owning
 * CardPaymentFragment. It then disables the button, shows the progress bar and, 400 ms later,
 * sends the deposit request for the selected charge, handing the response to DepositCallback. The
 * form fields are static members of CardPaymentFragment, while the validator, charge, debit flag
 * and widgets come from the owner instance.
 */
package app.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.config.ApiUrls;
import app.model.CardRequest;
import app.model.ChargeInfo;
import app.util.ApiClient;
import app.util.SessionManager;
import app.util.AppUtils;

import app.network.NetworkUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

public class CardTopUpClickListener implements View.OnClickListener {

    public final CardPaymentFragment owner;

    public CardTopUpClickListener(CardPaymentFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // The checks run in order and only the first failure is reported; isValid stays false on
        // every failure branch. Spaces are stripped from the card number before the empty and
        // validity checks.
        boolean isValid = false;
        if (TextUtils.isEmpty(CardPaymentFragment.cardNumberField.getText().toString().trim().replace(" ", ""))) {
            AppUtils.showFieldError(owner.context, R.string.enter_Card_Number_msg, owner);
        } else if (!owner.cardValidator.isValidCardNumber(CardPaymentFragment.cardNumberField.getText().toString().trim().replace(" ", ""))) {
            AppUtils.showFieldError(owner.context, R.string.valid_Card_Number_msg, owner);
        } else if (AppUtils.lengthAfterReplace(CardPaymentFragment.expiryField, "/", "") != 4) {
            AppUtils.showFieldError(owner.context, R.string.enter_valid_Expiry_msg, owner);
        } else if (AppUtils.getTextLength(CardPaymentFragment.cvvField) < 3) {
            AppUtils.showFieldError(owner.context, R.string.enter_valid_CVV_slash_CVC, owner);
        } else if (AppUtils.getTextLength(CardPaymentFragment.nameField) < 4) {
            AppUtils.showFieldError(owner.context, R.string.Please_enter_Name, owner);
        } else if (AppUtils.isEmpty(CardPaymentFragment.nameField)) {
            AppUtils.showFieldError(owner.context, R.string.enter_valid_Name, owner);
        } else if (AppUtils.isEmpty(CardPaymentFragment.amountField)) {
            AppUtils.showFieldError(owner.context, R.string.Please_enter_amount, owner);
        } else if (AppUtils.getIntValue(CardPaymentFragment.amountField) <= 0) {
            // The minimum depends on the debit flag: an amount of 300 passes for a non-debit card
            // (minimum 100) but fails for a debit card (minimum 500), and 200000 is the upper
            // limit for both.
            AppUtils.showFieldError(owner.context, R.string.Please_enter_valid_amount, owner);
        } else if (owner.isDebit && AppUtils.getIntValue(CardPaymentFragment.amountField) < 500) {
            AppUtils.showFieldError(owner.context, R.string.Minimum_amount_topup_is_500_msg, owner);
        } else if (!owner.isDebit && AppUtils.getIntValue(CardPaymentFragment.amountField) < 100) {
            AppUtils.showFieldError(owner.context, R.string.Minimum_amount_topup_is_100_msg, owner);
        } else if (AppUtils.getIntValue(CardPaymentFragment.amountField) > 200000) {
            AppUtils.showFieldError(owner.context, R.string.Maximum_limit_per_transaction, owner);
        } else if (owner.selectedCard == null) {
            // Without a selected charge there is no fee to compute, so submission stops here.
            AppUtils.showFieldError(owner.context, R.string.PG_charge_not_available_msg, owner);
        } else {
            isValid = true;
        }

        if (isValid) {
            owner.paymentOption = new CardRequest();
            owner.paymentOption.cardNumber = CardPaymentFragment.cardNumberField.getText().toString().trim().replace(" ", "");
            owner.paymentOption.holderName = AppUtils.fieldString(CardPaymentFragment.nameField);
            owner.paymentOption.cvv = AppUtils.fieldString(CardPaymentFragment.cvvField);

            // The expiry was checked to hold four characters once slashes are removed; splitting
            // on the slash turns "08/27" into month "08" and year "27".
            String str = CardPaymentFragment.expiryField.getText().toString().trim();
            String[] tempArray = str.split("/");
            owner.paymentOption.expiryMonth = tempArray[0];
            owner.paymentOption.expiryYear = tempArray[1];

            // Disabling the button blocks further taps while the request is pending; nothing in
            // this listener re-enables it.
            owner.proceedButton.setText("");
            owner.proceedButton.setEnabled(false);

            // The request is posted on the progress bar's view and runs 400 ms later on the main
            // thread, after the bar has been made visible.
            AppUtils.setVisibility(owner.progressBar, View.VISIBLE).postDelayed(new Runnable() {
                @Override
                public void run() {
                    CardPaymentFragment fragment = owner;
                    ChargeInfo charge = fragment.selectedCard;
                    try {
                        // The instance is not kept; the token is read through the static
                        // SessionManager.getToken.
                        new SessionManager(fragment.context);
                        HashMap<String, String> header = new HashMap<>();
                        header.put("Authorization", "Bearer " + SessionManager.getToken());
                        HashMap<String, String> params = new HashMap<>();
                        // The amount is parsed again here; a percentage charge of value 2 on an
                        // amount of 1000 gives 2 / 100.0 * 1000 = 20.0.
                        int amount = Integer.parseInt(CardPaymentFragment.amountField.getText().toString().trim());
                        // Percentage charges are taken from the amount, otherwise the charge is a flat value
                        double chargeAmount = charge.chargeType.compareToIgnoreCase("PERCENT") == 0
                                ? charge.value / 100.0 * amount : charge.value;
                        String body = NetworkUtils.buildDepositChargeBody(amount, charge.chargeCode, chargeAmount);
                        Log.e(fragment.TAG, "makeDeposit Body: " + body);
                        String mURL = ApiUrls.MAKE_DEPOSIT_URL;
                        Log.e(fragment.TAG, "mURL: " + mURL);
                        ApiClient.sendRequest(fragment.context, mURL, 1, body, params, header, new DepositCallback(fragment));
                    } catch (Exception e) {
                        // Any failure while building or sending the request is only printed; the
                        // button stays disabled and the progress bar visible.
                        e.printStackTrace();
                    }
                }
            }, 400L);
        }
    }
}
