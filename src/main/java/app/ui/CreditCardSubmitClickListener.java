package app.ui;

import android.app.ProgressDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import common.net.http.request.util.NetworkUtils;

import in.lorvitor.app.R;

import java.util.HashMap;
import java.util.Objects;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;
import core.ui.common.helpers.UiHelpers;

/**
 * Click handler for the card payment form. Fields are checked in screen order and it stops at the
 * first invalid one, focusing it. The request is sent only when every check passes.
 */
public class CreditCardSubmitClickListener implements View.OnClickListener {
    public final CardFragment fragment;
    public CreditCardSubmitClickListener(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Stays 0 unless every check passes. Only the innermost success branch sets it to 1.
        int checkErrorDetected = 0;

        Editable et_CardNumber = fragment.cardNumberInput.getText();
        // If getText returns null this throws before any check, and nothing is submitted.
        Objects.requireNonNull(et_CardNumber);
        // Dashes are removed before the empty check, so an input of only dashes counts as empty.
        if (TextUtils.isEmpty(et_CardNumber.toString().trim().replace("-", ""))) {
            UiHelpers.setErrorText(fragment.context, R.string.enter_Card_Number_msg, fragment.cardNumberInput);
            fragment.cardNumberInput.requestFocus();
        } else {
            fragment.cardNumberInput.setError(null);

            if ((UiHelpers.isBlank(fragment.mobileInput))) {
                UiHelpers.setErrorText(fragment.context, R.string.Please_enter_Mobile_Number, fragment.mobileInput);
                fragment.mobileInput.requestFocus();

            } else if (UiHelpers.textLength(fragment.mobileInput) < 10) {
                UiHelpers.setErrorText(fragment.context, R.string.Mobile_Number_validity, fragment.mobileInput);
                fragment.mobileInput.requestFocus();

            } else if (UiHelpers.startsWith(fragment.mobileInput, "0") || UiHelpers.startsWith(fragment.mobileInput, "1") ||
                    UiHelpers.startsWith(fragment.mobileInput, "2") || UiHelpers.startsWith(fragment.mobileInput, "3") ||
                    UiHelpers.startsWith(fragment.mobileInput, "4") || UiHelpers.startsWith(fragment.mobileInput, "5")) {
                UiHelpers.setErrorText(fragment.context, R.string.mobileError, fragment.mobileInput);
                fragment.mobileInput.requestFocus();

            } else {
                fragment.mobileInput.setError(null);

                if (UiHelpers.isBlank(fragment.nameInput)) {
                    UiHelpers.setErrorText(fragment.context, R.string.Please_enter_Name, fragment.nameInput);
                    fragment.nameInput.requestFocus();

                } else {
                    fragment.nameInput.setError(null);

                    if (UiHelpers.isBlank(fragment.amountInput)) {
                        UiHelpers.setErrorText(fragment.context, R.string.Please_enter_amount, fragment.amountInput);
                        fragment.amountInput.requestFocus();

                    } else {
                        // Accepted range is 100 to 49999 inclusive. 100 and 49999 pass, while 99.5
                        // and 49999.01 fail.
                        double amount = UiHelpers.parseDouble(fragment.amountInput);
                        if (amount < 100) {
                            UiHelpers.setErrorText(fragment.context, R.string.Amount_greater_than_or_equal_to_100, fragment.amountInput);
                            fragment.amountInput.requestFocus();

                        } else if (amount > 49999) {
                            UiHelpers.setErrorText(fragment.context, R.string.Amount_validation_less_than_equal_49999, fragment.amountInput);
                            fragment.amountInput.requestFocus();

                        } else {
                            fragment.amountInput.setError(null);

                            if (UiHelpers.isBlank(fragment.remarkInput)) {
                                UiHelpers.setErrorText(fragment.context, R.string.remarkError, fragment.remarkInput);
                                fragment.remarkInput.requestFocus();

                            } else {
                                fragment.remarkInput.setError(null);
                                checkErrorDetected = 1;
                            }
                        }
                    }
                }
            }
        }

        if (checkErrorDetected != 0) {
            // The values sent are the fragment fields as they stand after readForm, not the inputs
            // checked above.
            CardFragment.readForm(fragment);

            String cardNumber = fragment.cardNumber;
            String mobileNumber = fragment.mobileNumber;
            String cardHolderName = fragment.cardholderName;
            String amount = fragment.amount;
            String remarks = fragment.remark;
            String appname = fragment.appTitle;
            String type = CardFragment.cardType;

            // This dialog goes to SuccessResponseHandler when the request is sent. Every local
            // failure path below dismisses it here.
            final ProgressDialog submitDialog = new ProgressDialog(fragment.context, 0);
            UiHelpers.showProgress(fragment.context, R.string.Please_Wait___, submitDialog, false);

            try {
                // The SessionManager is constructed with this context before the static token
                // read. Keep that order.
                new SessionManager(fragment.context);
                String token = SessionManager.getToken();

                final HashMap<String, String> mHeaderPart = new HashMap<>();
                mHeaderPart.put("Authorization", "Bearer " + token);
                final HashMap<String, String> mAttachmentPart = new HashMap<>();

                String mRequestBody = NetworkUtils.buildCardPaymentRequest(cardHolderName, mobileNumber, cardNumber,
                        amount, remarks, type, appname);
                Log.e(CardFragment.TAG, "mRequestBody length: " + mRequestBody.length());

                String mURL = ApiUrls.CARD_PAYMENT_URL;
                Log.e(CardFragment.TAG, "mURL: " + mURL);

                if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                    int mRequestType = 1;
                    ApiClient.sendRequest(fragment.context, mURL, mRequestType,
                            mRequestBody, mAttachmentPart,
                            mHeaderPart, new SuccessResponseHandler(fragment, submitDialog));
                } else {
                    // Offline, nothing is sent. The dialog is closed before the network message
                    // appears.
                    submitDialog.dismiss();
                    AppUtils.showTransactionStatusDialog(fragment.getActivity(),
                            fragment.context.getResources().getString(R.string.Network_Error),
                            fragment.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
                }

            } catch (final Exception e) {

                e.printStackTrace();
                // Any exception while building or sending closes the dialog and shows the generic
                // error.
                submitDialog.dismiss();
                UiHelpers.showActivityDialogMessage(fragment.context, R.string.something_wrong,
                        fragment.getActivity(), fragment.context.getResources().getString(R.string.Error), 0);

            }
        }
     }
}
