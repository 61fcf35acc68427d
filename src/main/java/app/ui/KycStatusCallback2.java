/*
 * Handles a KYC status response by parsing the user. A verified user gets a congratulation dialog,
 * while an unverified one is sent to the KYC screen at a step chosen from the process id and the
 * video flags. Before routing, the process id is rewritten so that an unapproved video never keeps
 * id "12". Each route passes the step as "processId", the flag "isKycRejected" and the parsed user
 * as "B2BUser". Exceptions are printed and swallowed, and onError only logs.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.KycNewActivity;

import app.common.CommonUtils;
import app.data.B2bUser;
import app.db.ProfileRepository;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Callback for checking KYC status and navigating accordingly.
 */
public class KycStatusCallback2 implements ResponseCallback {
  public final String tag;
  public final Context context;

  public KycStatusCallback2(String tag, Context context) {
    this.tag = tag;
    this.context = context;
  }

  @Override
  public void onSuccess(String response) {
    try {
      Log.e("onSuccessResponse: ", response);
      if (ResponseParser.isSuccess(response)) {
        B2bUser sp = ResponseParser.parseB2bUser(response);
        if (sp != null) {
          System.out.println("isVideo_uploaded:" + sp.isVideoUploaded);
          System.out.println("isVideo_rejected:" + sp.isVideoRejected);
          System.out.println("isPersonal_details:" + sp.isPersonalDetails);
          // A null processId throws here, and the catch below swallows it, so no dialog or screen
          // follows.
          System.out.println("process_id:" + sp.processId.toString());

          if (sp.isKycVerified) {
            if (sp.kycStatus != null) {
              // A non-zero status replaces the stored users with this one before the completion
              // dialog; a zero or missing status only shows the verified message.
              if (sp.kycStatus != 0) {
                ProfileRepository profileRepository = new ProfileRepository(context);
                profileRepository.clearUsers();
                profileRepository.insertUser(sp);
                AppUtils.showTransactionStatusDialog(context,
                        context.getResources().getString(R.string.Congratulations),
                        context.getResources().getString(R.string.kyc_is_completed), 1);
              } else {
                AppUtils.showTransactionStatusDialog(context,
                        context.getResources().getString(R.string.Congratulations),
                        context.getResources().getString(R.string.KYC_verified_successfully_msg), 1);
              }
            } else {
              AppUtils.showTransactionStatusDialog(context,
                      context.getResources().getString(R.string.Congratulations),
                      context.getResources().getString(R.string.KYC_verified_successfully_msg), 1);
            }
          } else {
            if (sp.isVideoApproved && sp.processId.equalsIgnoreCase("12")) {
              sp.processId = "12";
            }

            // A rejected, unapproved video forces id "7".
            if (!sp.isVideoApproved && sp.isVideoRejected) {
              sp.processId = "7";
            }

            // After this step "12" survives only with an approved video; for example, "12" with an
            // unapproved video becomes "7" and later routes to step 6.
            if (!sp.isVideoApproved && sp.processId.equalsIgnoreCase("12")) {
              sp.processId = "7";
            }

            // Ids "12" and "9" both open the KYC screen at step 9.
            if (sp.processId.equalsIgnoreCase("12") || sp.processId.equalsIgnoreCase("9")) {
              Bundle bundle = new Bundle();
              bundle.putInt("processId", 9);
              bundle.putBoolean("isKycRejected", true);
              bundle.putParcelable("B2BUser", sp);
              Intent intent = new Intent(context, KycNewActivity.class);
              intent.putExtras(bundle);
              context.startActivity(intent);
            } else {
              // Id "8" without personal details opens step 4.
              if (!sp.isPersonalDetails && sp.processId.equalsIgnoreCase("8")) {
                Bundle bundle = new Bundle();
                bundle.putInt("processId", 4);
                bundle.putBoolean("isKycRejected", true);
                bundle.putParcelable("B2BUser", sp);
                Intent intent = new Intent(context, KycNewActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
              } else {
                // A rejected, unapproved video was already set to "7", so this branch and the next
                // both open step 6.
                if (!sp.isVideoApproved && sp.isVideoRejected) {
                  Bundle bundle = new Bundle();
                  bundle.putInt("processId", 6);
                  bundle.putBoolean("isKycRejected", true);
                  bundle.putParcelable("B2BUser", sp);
                  Intent intent = new Intent(context, KycNewActivity.class);
                  intent.putExtras(bundle);
                  context.startActivity(intent);
                } else if (!sp.isVideoApproved && sp.processId.equalsIgnoreCase("7") || sp.processId.equalsIgnoreCase("6")) {
                  Bundle bundle = new Bundle();
                  bundle.putInt("processId", 6);
                  bundle.putBoolean("isKycRejected", true);
                  bundle.putParcelable("B2BUser", sp);
                  Intent intent = new Intent(context, KycNewActivity.class);
                  intent.putExtras(bundle);
                  context.startActivity(intent);
                } else {
                  // Any remaining case, such as id "8" with personal details present, shows the
                  // success dialog with the activation notice appended.
                  AppUtils.showTransactionStatusDialog(context,
                          context.getResources().getString(R.string.Congratulations),
                          context.getResources().getString(R.string.kyc_process_successful_mg) + context.getResources().getString(R.string.account_activation_in_2_3_days_msg), 1);
                }
              }
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onError(String error) {
    // A failed request shows nothing to the user; it is only logged with the given tag.
    CommonUtils.logError("onErrorResponse: ", error, tag);
  }
}
