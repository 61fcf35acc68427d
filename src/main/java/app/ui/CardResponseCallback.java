/*
 * Handles the card request response for CardFragment. onSuccess dismisses the progress dialog,
 * replaces the fragment's walletItems with the parsed list and reads status, referenceValue and
 * message from the first item. Any status other than "3" clears the form, resets the card type and
 * calls CardFragment.sendRequest with the reference value. Failures and exceptions show an error
 * alert. onError shows the error and then dismisses the dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.util.Log;

import in.lorvitor.app.R;

import app.common.AppUtils;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

public class CardResponseCallback implements ResponseCallback {
    /**
     * Written as well as read: walletItems is replaced and the form inputs are cleared through it.
     */
    public final CardFragment fragment;
    public final ProgressDialog progressDialog;

    public CardResponseCallback(CardFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String response) {
        // The dialog is dismissed first, so it closes on every success path, including a blank
        // response or an exception.
        this.progressDialog.dismiss();
        try {
            Log.e("onSuccessResponse: ", String.valueOf(response));
            String referenceValue = "";
            String status = "";

            if (response == null || response.trim().isEmpty()) {
                String TAG = CardFragment.TAG;
                Log.e(CardFragment.TAG, "onSuccess: null response");
                DialogUtils.showAlert(this.fragment.getActivity(), this.fragment.context.getResources().getString(R.string.no_data), this.fragment.context.getResources().getString(R.string.Try_Later_dot_dot), 0);
            } else {
                String msg="";
                if (ResponseParser.isSuccess(response)) {
                    // clear() empties the old list object before the field points at the new
                    // parsed list, so anything still holding the old list sees it empty.
                    fragment.walletItems.clear();
                    fragment.walletItems = (ResponseParser.parseCardList(response));

                    // Only the first item is used. An empty parsed list makes get(0) throw, and
                    // the catch shows the generic alert.
                    status = fragment.walletItems.get(0).status;
                    referenceValue = fragment.walletItems.get(0).referenceValue;
                    msg = fragment.walletItems.get(0).message;

                    // Only "3" is treated as an error here, with the item's message shown. Any
                    // other value, for example "1", clears the form and continues.
                    if (!status.equalsIgnoreCase("3")) {
                        fragment.cardNumberInput.setText("");
                        fragment.mobileInput.setText("");
                        fragment.nameInput.setText("");
                        fragment.amountInput.setText("");
                        fragment.remarkInput.setText("");
                        // The card selector and the static cardType are both set back to their
                        // first choice, so the next entry starts from VISA.
                        fragment.selectCardType(0);

                        // cardType is static, so this reset is seen by every CardFragment.
                        CardFragment.cardType="VISA";

                        CardFragment.sendRequest(this.fragment, referenceValue);
                    } else {
                        DialogUtils.showAlert(this.fragment.getActivity(), this.fragment.context.getResources().getString(R.string.Error), msg, 0);
                    }
                } else {
                    String msg2 = ResponseParser.getErrorMessage(response);
                    // A null error message shows no alert.
                    if (msg2 != null) {
                        DialogUtils.showAlert(this.fragment.getActivity(), this.fragment.context.getResources().getString(R.string.Error), msg2, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showAlertMessage(this.fragment.context, R.string.something_wrong, this.fragment.getActivity(), this.fragment.context.getResources().getString(R.string.Error), 0);
        }
    }

    @Override
    public void onError(String error) {
        String TAG = CardFragment.TAG;
        AppUtils.logError("onErrorResponse: ", error, CardFragment.TAG);
        if (error != null) {
            AppUtils.showAlertTitle(this.fragment.context, R.string.Error, this.fragment.getActivity(), error, 0);
        }
        // The dialog is dismissed after the alert. A null error is only logged.
        this.progressDialog.dismiss();
    }
}
