/*
 * Handles the reply to a request made by CreateKhataAccountFragment and shows the outcome in a
 * dialog. The progress bar is hidden first on success and last on error. A blank body shows a
 * no-data dialog, a successful reply shows the parsed description through the fragment's static
 * status dialog, and a failure shows the parsed error message. Any exception shows the generic
 * something-wrong dialog.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.common.UiUtils;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/**
 * Callback that hides the loader and shows the result of the request in a dialog.
 */
public class ResponseCallbackHandler implements ResponseCallback {

    public final CreateKhataAccountFragment screen;

    public ResponseCallbackHandler(CreateKhataAccountFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String result) {
        screen.progressBar.setVisibility(View.GONE);

        try {
            Log.e("onSuccessResponse: ", String.valueOf(result));
            // trim() makes a whitespace-only body count as empty. For example, "  " shows the
            // no-data dialog and returns without parsing.
            if (result == null || result.trim().isEmpty()) {
                Log.e(CreateKhataAccountFragment.TAG, "onSuccess: null response");
                AppUtils.showTransactionStatusDialog(
                        screen.getActivity(),
                        screen.context.getResources().getString(R.string.no_data),
                        screen.context.getResources().getString(R.string.Try_Later_dot_dot),
                        0
                );
                return;
            }

            if (ResponseParser.isSuccess(result)) {
                String desc = ResponseParser.getDescription(result);
                System.out.println("jsonResponse:" + desc);
                CreateKhataAccountFragment.showStatusDialog(screen.getActivity(), "Success", desc, 1);
            } else {
                String errorMessage = ResponseParser.getErrorMessage(result);
                // When the parser finds no error message, no dialog appears and only the hidden
                // progress bar signals the end.
                if (errorMessage != null) {
                    app.util.AppUtils.showTransactionStatusDialog(
                            screen.getActivity(),
                            screen.context.getResources().getString(R.string.Error),
                            errorMessage,
                            0
                    );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            UiUtils.showDialogWithMessageRes(screen.context, R.string.something_wrong,
                    screen.getActivity(), screen.context.getResources().getString(R.string.Error), 0);
        }
    }

    @Override
    public void onError(String errorMessage) {
        UiUtils.logError("onErrorResponse: ", errorMessage, CreateKhataAccountFragment.TAG);
        // A null error message is only logged, so the user sees no dialog, just the progress bar
        // disappearing.
        if (errorMessage != null) {
            UiUtils.showDialogWithTitleRes(screen.context, R.string.Error, screen.getActivity(), errorMessage, 0);
        }
        screen.progressBar.setVisibility(View.GONE);
    }
}
