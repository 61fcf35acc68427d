/*
 * Handles the reply to a video KYC registration request for VideoKycDetailsFragment. Both
 * callbacks hide the fragment's documentProgress. A successful reply stores the parsed video path
 * in the fragment's videoPath, while a failure reply, an exception or a network error shows a
 * message.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.util.CommonUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.util.AppUtils;

import in.lorvitor.app.R;

public class RegistrationListener implements ResponseCallback {
    public final VideoKycDetailsFragment fragment;

    public RegistrationListener(VideoKycDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // Hidden before the try so the progress indicator is cleared even if logging or parsing
        // throws.
        fragment.documentProgress.setVisibility(View.GONE);
        try {
            Log.e("onSuccessResponse: ", response);
            fragment.documentProgress.setVisibility(View.GONE);
            if (ResponseParser.isSuccess(response)) {
                fragment.videoPath = ResponseParser.parseVideoPath(response);
            } else {
                String errorMessage = ResponseParser.getErrorMessage(response);
                // A failure reply without an error message shows nothing to the user.
                if (errorMessage != null) {
                    CommonUtils.showTransactionStatusDialog(fragment.getActivity(), fragment.context.getResources().getString(R.string.Error), errorMessage, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.documentProgress.setVisibility(View.GONE);
            CommonUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.Error), fragment.context.getResources().getString(R.string.something_wrong), 0);
        }
    }

    @Override
    public void onError(String error) {
        // Logged under the fixed tag REGISTRATION rather than a class constant.
        AppUtils.logError("onErrorResponse: ", error, "REGISTRATION");
        fragment.documentProgress.setVisibility(View.GONE);
        AppUtils.showMessage(fragment.context, R.string.Message, fragment.context, error, 2);
    }
}
