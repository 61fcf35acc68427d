/*
 * Handles the reply to a LinkedWalletTopupFragment request. The progress dialog is dismissed
 * first, then the response is parsed as a list. A status of "1" on the first item opens the
 * fragment's OTP dialog, and every other outcome shows an error dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.util.Log;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.data.ListItem;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import core.ui.common.helpers.UiHelpers;

public class ListResponseHandler4 implements ResponseCallback {
    public final LinkedWalletTopupFragment fragment;
    public final ProgressDialog dialog;
    /**
     * Not used here; it is passed unchanged to showOtpDialog.
     */
    public final boolean refresh;
    public ListResponseHandler4(LinkedWalletTopupFragment fragment, ProgressDialog dialog, boolean refresh) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String response) {
        // Dismissed before any parsing, so the dialog closes on every success path, including when
        // an exception is thrown below.
        dialog.dismiss();
        try {
            Log.e("onSuccessResponse: ", String.valueOf(response));
            // A null, empty or whitespace-only body shows the no-data dialog and stops.
            if (response == null || response.trim().isEmpty()) {
                Log.e(LinkedWalletTopupFragment.TAG, "onSuccess: null response");
                AppUtils.showTransactionStatusDialog(fragment.getActivity(),
                        fragment.context.getResources().getString(R.string.no_data),
                        fragment.context.getResources().getString(R.string.Try_Later_dot_dot), 0);
                return;
            }

            if (ResponseParser.isSuccessful(response)) {
                ArrayList<ListItem> responseList = new ArrayList<>();

                // Only the first element is read. An empty list makes get(0) throw, and a null
                // status makes the comparison throw; both are caught below and show the generic
                // error.
                responseList = ResponseParser.list(response, ListItem.class);
                String status = responseList.get(0).status;
                String message1 = responseList.get(0).message;

                // Compared as a string ignoring case, so only "1" leads to the OTP dialog; any
                // other status shows that item's own message as the error.
                if (status.equalsIgnoreCase("1")) {
                    fragment.showOtpDialog(fragment.context, refresh);

                } else {
                    AppUtils.showTransactionStatusDialog(fragment.getActivity(),
                            fragment.context.getResources().getString(R.string.Error), message1, 0);

                }

            } else {
                String errorMessage = ResponseParser.getErrorMessage(response);
                // When no error message is found, nothing is shown.
                if (errorMessage != null)
                    AppUtils.showTransactionStatusDialog(fragment.getActivity(),
                            fragment.context.getResources().getString(R.string.Error), errorMessage, 0);
            }

        } catch (Exception e) {

            e.printStackTrace();
            // Any exception while parsing shows the generic something_wrong message in an Error
            // dialog.
            UiHelpers.showActivityDialogMessage(fragment.context, R.string.something_wrong,
                    fragment.getActivity(), fragment.context.getResources().getString(R.string.Error), 0);

        }
    }

    @Override
    public void onError(String errorResponse) {
        UiHelpers.logError("onErrorResponse: ", errorResponse, LinkedWalletTopupFragment.TAG);

        if (errorResponse != null) {
            UiHelpers.showActivityDialogTitled(fragment.context, R.string.Error,
                fragment.getActivity(), errorResponse, 0);
        }

        // onError dismisses the progress dialog even when errorResponse is null and no dialog is
        // shown.
        dialog.dismiss();
    }
}
