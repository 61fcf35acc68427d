package app.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import common.helpers.AppUtils;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.UiUtils;

import in.lorvitor.app.R;

/**
 * Handles the KYC submission response. It hides the progress view, then shows a success dialog or
 * an error.
 */
public class VideoKycResponseCallback implements ResponseCallback {
    public final VideoKycDetailsFragment owner;

    public VideoKycResponseCallback(VideoKycDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        Log.e("onSuccessResponse: ", response);
        boolean isSuccess = ResponseParser.isSuccess(response);
        // Progress is hidden before branching, so it disappears on success and failure alike.
        // onError does the same.
        owner.documentProgress.setVisibility(View.GONE);
        if (isSuccess) {
            ResponseParser.getMessage(response);
            Log.e("REGISTRATION", "onSuccess: null");
            String title = owner.context.getResources().getString(R.string.Congratulations);
            StringBuilder builder = new StringBuilder();
            AppUtils.appendString(owner.context, R.string.kyc_process_successful_mg, builder);
            // The message is the KYC success text (ending in its full stop and space) followed by the
            // activation text.
            String message = builder.append(owner.context.getResources()
                    .getString(R.string.account_activation_in_2_3_days_msg)).toString();
            View dialogView = LayoutInflater.from(owner.context).inflate(R.layout.transaction_status_dialog, null);
            TextView titleView = dialogView.findViewById(R.id.tvDialogTitle);
            TextView descView = dialogView.findViewById(R.id.tvDialogDesc);
            Button homeButton = dialogView.findViewById(R.id.btnHome);
            homeButton.setText(owner.context.getResources().getString(R.string.Okay));
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(owner.context);
            dialogBuilder.setView(dialogView);
            dialogBuilder.setCancelable(false);
            AlertDialog dialog = dialogBuilder.create();
            AppUtils.showDialog(0, dialog.getWindow(), dialog, titleView, title);
            descView.setText(message);
            // The click listener receives the dialog it belongs to.
            homeButton.setOnClickListener(new KycSuccessClickListener(owner, dialog));
        } else {
            owner.restoreSubmit();
            String errorMessage =
                    ResponseParser.getErrorMessage(response);
            // A null error message shows the generic error text.
            if (errorMessage == null) {
                errorMessage = owner.context.getResources().getString(R.string.something_wrong);
            }
            FragmentActivity activity = owner.getActivity();
            AppUtils
                    .showErrorDialog(
                            owner.context, R.string.Error, activity, errorMessage, 0
                    );
        }
    }

    @Override
    public void onError(String response) {
        owner.documentProgress.setVisibility(View.GONE);
        owner.restoreSubmit();
        Log.e("REGISTRATION", "onErrorResponse: " + response);
        // The error text is shown as the dialog message, or the generic one when there is none.
        UiUtils
                .showTransactionStatusDialog(
                        owner.getActivity(),
                        owner.context.getResources()
                                .getString(R.string.Error), response != null ? response : owner.context.getResources().getString(R.string.something_wrong),
                        0
                );
    }
}
