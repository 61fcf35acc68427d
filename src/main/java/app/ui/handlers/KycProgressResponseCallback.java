/*
 * Handles the KYC progress response by dismissing the progress dialog, parsing a B2bUser, and
 * routing on its flags. An incomplete KYC has its processId adjusted by three rules, then either
 * opens KycNewActivity at a chosen step with isKycRejected set to true, or shows a congratulations
 * dialog. A completed KYC with a non-zero account status is saved through ProfileRepository before
 * its dialog. A completed KYC with a zero or null status only gets the dialog. Errors are logged,
 * and the dialog is dismissed on both paths.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.db.ProfileRepository;
import app.model.B2bUser;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.helper.UiHelper;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.DashboardNewActivity;
import in.lorvitor.app.activity.KycNewActivity;

/**
 * Network response handler for KYC progress check operation.
 * Handles the response from network request by processing KYC progress data,
 * parsing B2BUser information, and navigating to appropriate screens based on verification status.
 */
public class KycProgressResponseCallback implements ResponseCallback {

    /**
     * Dismissed at the start of onSuccess and at the end of onError, so it closes whatever the
     * outcome.
     */
    private final ProgressDialog dialog;
    private final Context context;

    public KycProgressResponseCallback(ProgressDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    /**
     * Handles successful KYC progress response from network.
     * Parses response, processes B2BUser data, and navigates to appropriate KYC screen
     * or displays success message based on verification status (completed, verified account status, etc.).
     * @param response JSON response string containing KYC progress information and B2B user details
     */
    @Override
    public void onSuccess(String response) {
        dialog.dismiss();
        try {
            Log.e("onSuccessResponse: ", response);

            if (ResponseParser.isSuccess(response)) {
                // A null user leaves the screen unchanged, with no dialog and no navigation.
                B2bUser b2bUser = ResponseParser.parseB2bUser(response);

                if (b2bUser != null) {
                    System.out.println("isVideo_uploaded:" + b2bUser.isVideoUploaded);
                    System.out.println("isVideo_rejected:" + b2bUser.isVideoRejected);
                    System.out.println("isPersonal_details:" + b2bUser.isPersonalDetails);
                    // A null processId throws a NullPointerException here, and the catch below
                    // ends processing before any routing.
                    System.out.println("process_id:" + b2bUser.processId.toString());

                    if (!b2bUser.isCompleted) {
                        if (b2bUser.isDocumentsVerified && b2bUser.processId.equalsIgnoreCase("12")) {
                            b2bUser.processId = "12";
                        }
                        // When documents are unverified and the video was rejected, processId is
                        // forced to "7" whatever it was before.
                        if (!b2bUser.isDocumentsVerified && b2bUser.isVideoRejected) {
                            b2bUser.processId = "7";
                        }
                        // After this step, "12" survives only when documents are verified. For
                        // example, unverified documents with processId "12" become "7" and reach
                        // the step-6 branch below.
                        if (!b2bUser.isDocumentsVerified && b2bUser.processId.equalsIgnoreCase("12")) {
                            b2bUser.processId = "7";
                        }

                        // Both "12" and "9" open KycNewActivity at step 9.
                        if (b2bUser.processId.equalsIgnoreCase("12") || b2bUser.processId.equalsIgnoreCase("9")) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("processId", 9);
                            bundle.putBoolean("isKycRejected", true);
                            bundle.putParcelable("B2BUser", b2bUser);
                            Intent intent = new Intent(context, KycNewActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            // Missing personal details with processId "8" reopen step 4.
                            if (!b2bUser.isPersonalDetails && b2bUser.processId.equalsIgnoreCase("8")) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("processId", 4);
                                bundle.putBoolean("isKycRejected", true);
                                bundle.putParcelable("B2BUser", b2bUser);
                                Intent intent = new Intent(context, KycNewActivity.class);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            } else if (!b2bUser.isDocumentsVerified && b2bUser.isVideoRejected) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("processId", 6);
                                bundle.putBoolean("isKycRejected", true);
                                bundle.putParcelable("B2BUser", b2bUser);
                                Intent intent = new Intent(context, KycNewActivity.class);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            } else if ((!b2bUser.isDocumentsVerified && b2bUser.processId.equalsIgnoreCase("7")) || b2bUser.processId.equalsIgnoreCase("6")) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("processId", 6);
                                bundle.putBoolean("isKycRejected", true);
                                bundle.putParcelable("B2BUser", b2bUser);
                                Intent intent = new Intent(context, KycNewActivity.class);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            } else {
                                // Every other combination, for example verified documents with
                                // processId "10", shows success with the two message strings
                                // joined directly.
                                AppUtils.showTransactionStatusDialog(context,
                                        context.getResources().getString(R.string.Congratulations),
                                        context.getResources().getString(R.string.kyc_process_successful_mg) +
                                                context.getResources().getString(R.string.account_activation_in_2_3_days_msg),
                                        1);
                            }
                        }
                    } else {
                        // accountStatus is a boxed value, so it is checked for null before being
                        // compared with 0.
                        if (b2bUser.accountStatus != null) {
                            if (b2bUser.accountStatus != 0) {
                                // The repository is opened before saving and closed in finally. If
                                // save throws, the exception reaches the outer catch and no dialog
                                // is shown.
                                ProfileRepository profileRepository = new ProfileRepository(context);
                                profileRepository.open();
                                try {
                                    profileRepository.save(b2bUser);
                                } finally {
                                    profileRepository.close();
                                }
                                AppUtils.showTransactionStatusDialog(context,
                                        context.getResources().getString(R.string.Congratulations),
                                        context.getResources().getString(R.string.kyc_is_completed),
                                        1);
                            } else {
                                // A zero status and a null status both show the same verified
                                // message, and neither is saved locally.
                                AppUtils.showTransactionStatusDialog(context,
                                        context.getResources().getString(R.string.Congratulations),
                                        context.getResources().getString(R.string.KYC_verified_successfully_msg),
                                        1);
                            }
                        } else {
                            AppUtils.showTransactionStatusDialog(context,
                                    context.getResources().getString(R.string.Congratulations),
                                    context.getResources().getString(R.string.KYC_verified_successfully_msg),
                                    1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed; the progress dialog has already been dismissed at this
            // point.
            e.printStackTrace();
        }
    }

    /**
     * Handles error response from network.
     * Logs the error message and dismisses the progress dialog.
     * @param errorMessage Error message string from network response
     */
    @Override
    public void onError(String errorMessage) {
        UiHelper.logError("onErrorResponse: ", errorMessage, DashboardNewActivity.TAG);
        dialog.dismiss();
    }
}
