package app.ui;

import android.util.Log;

import app.common.AppUtils;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/**
 * Shows the outcome of the store registration request as a dialog, and refreshes the store status
 * on success.
 */
public class RegisterStoreResponseHandler implements ResponseCallback {

    public final RegisterStoreFragment resultFragment;

    public RegisterStoreResponseHandler(RegisterStoreFragment pFragment) {
        this.resultFragment = pFragment;
    }

    @Override
    public void onSuccess(final String response) {
        if (!resultFragment.isAdded()) {
            return;
        }
        try {
            Log.e("onSuccessResponse: ", response);
            // A blank reply gets the generic error dialog, with no attempt to parse it.
            if (response == null || response.trim().isEmpty()) {
                Log.e(RegisterStoreFragment.TAG, "onSuccess: null response");
                DialogUtils.showTransactionStatusDialog(resultFragment.getActivity(), resultFragment.getActivity().getResources().getString(R.string.Error),
                        resultFragment.getActivity().getResources().getString(R.string.something_wrong), 0);
                return;
            }
            if (ResponseParser.isSuccess(response)) {
                final String message = ResponseParser.getMessage(response);
                DialogUtils.showTransactionStatusDialog(resultFragment.getActivity(), resultFragment.getActivity().getResources().getString(R.string.done_without_tab), message, 1);
                // The status is fetched again only after the success dialog has been shown.
                resultFragment.fetchStoreStatus();
            } else {
                final String error = ResponseParser.getErrorMessage(response);
                // A failed reply with no error message shows no dialog at all.
                if (error != null) {
                    DialogUtils.showTransactionStatusDialog(resultFragment.getActivity(), resultFragment.getActivity().getResources().getString(R.string.Error), error, 0);
                }
            }
        } catch (Exception e) {
            // Any exception, including a parse failure, falls back to the generic error dialog.
            e.printStackTrace();
            DialogUtils.showTransactionStatusDialog(resultFragment.getActivity(), resultFragment.getActivity().getResources().getString(R.string.Error),
                    resultFragment.getActivity().getResources().getString(R.string.something_wrong), 0);
        }
    }

    @Override
    public void onError(final String error) {
        if (!resultFragment.isAdded()) {
            return;
        }
        AppUtils.logMessage("onErrorResponse: ", error, RegisterStoreFragment.TAG);
        // The error text is shown to the user exactly as it was received.
        DialogUtils.showTransactionStatusDialog(resultFragment.getActivity(), resultFragment.getActivity().getResources().getString(R.string.Error), error, 0);
    }
}
