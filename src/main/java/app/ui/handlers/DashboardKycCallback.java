/*
 * Reads a KYC status response on the dashboard and decides what the user sees next. For an
 * incomplete KYC, processId is first adjusted by a few rules and then picks a fixed step number.
 * That step is sent to KycNewActivity with a rejected flag and the user, and when no step matches
 * a success dialog with an activation message appears. For a completed KYC, a non-zero kycFlag
 * rewrites the stored profile before a completion dialog; otherwise a verified dialog is shown. A
 * non-success response, a null user or any exception produces nothing on screen.
 */
package app.ui.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.DashboardScreen;
import in.lorvitor.app.activity.KycNewActivity;
import app.entity.B2bUser;
import app.util.AppUtils;
import app.repository.ProfileRepository;

public class DashboardKycCallback implements app.util.ResponseCallback {

    public final DashboardScreen screen;

    public DashboardKycCallback(DashboardScreen screen){
        this.screen = screen;
    }

    @Override
    public void onSuccess(String s) {
        try {
            Log.e("onSuccessResponse: ", s);
            if(app.util.ResponseParser.isSuccess(s)) {
                B2bUser b2bUser = app.util.ResponseParser.parseB2bUser(s);
                if(b2bUser != null) {

                    System.out.println("isVideo_uploaded:" + b2bUser.isVideoUploaded);
                    System.out.println("isVideo_rejected:" + b2bUser.isVideoRejected);
                    System.out.println("isPersonal_details:" + b2bUser.isPersonalDetails);
                    // processId may be null, so it is printed and compared in a null-safe way
                    // here and below.
                    System.out.println("process_id:" + String.valueOf(b2bUser.processId));

                    if (b2bUser.isCompleted == false) {

                        if (b2bUser.isAddressDetails && "12".equalsIgnoreCase(b2bUser.processId)) {
                            b2bUser.processId = "12";
                        }

                        // A rejected video while address details are missing forces processId 7,
                        // which the branches below send to step 6.
                        if (b2bUser.isAddressDetails == false && b2bUser.isVideoRejected) {
                            b2bUser.processId = "7";
                        }

                        // Without address details a 12 also becomes 7, so step 9 is skipped. For
                        // example, isAddressDetails false with processId "12" ends at step 6
                        // whether the video was rejected or not.
                        if (b2bUser.isAddressDetails == false && "12".equalsIgnoreCase(b2bUser.processId)) {
                            b2bUser.processId = "7";
                        }

                        // Branches are tried in order and the first match wins, so a 12 or 9 opens
                        // step 9 even when personal details are missing too.
                        if ("12".equalsIgnoreCase(b2bUser.processId) || "9".equalsIgnoreCase(b2bUser.processId)) {

                            Bundle bundle = new Bundle();
                            // The step sent is a fixed int per branch, not the processId string: a
                            // 12 or a 9 both map to 9.
                            bundle.putInt("processId", 9);
                            bundle.putBoolean("isKycRejected", true);
                            bundle.putParcelable("B2BUser", b2bUser);

                            Intent mIntent = new Intent(this.screen.appContext, KycNewActivity.class);
                            mIntent.putExtras(bundle);
                            this.screen.startActivity(mIntent);

                        } else if (!b2bUser.isPersonalDetails && "8".equalsIgnoreCase(b2bUser.processId)) {

                            // processId 8 opens step 4 only while personal details are missing;
                            // otherwise it falls through to the checks below.
                            Bundle bundle = new Bundle();
                            bundle.putInt("processId", 4);
                            bundle.putBoolean("isKycRejected", true);
                            bundle.putParcelable("B2BUser", b2bUser);

                            Intent mIntent = new Intent(this.screen.appContext, KycNewActivity.class);
                            mIntent.putExtras(bundle);
                            this.screen.startActivity(mIntent);

                        } else if (b2bUser.isAddressDetails == false && b2bUser.isVideoRejected) {

                            Bundle bundle = new Bundle();
                            bundle.putInt("processId", 6);
                            bundle.putBoolean("isKycRejected", true);
                            bundle.putParcelable("B2BUser", b2bUser);

                            Intent mIntent = new Intent(this.screen.appContext, KycNewActivity.class);
                            mIntent.putExtras(bundle);
                            this.screen.startActivity(mIntent);

                        } else if ((b2bUser.isAddressDetails == false && "7".equalsIgnoreCase(b2bUser.processId)) || ("6".equalsIgnoreCase(b2bUser.processId))) {

                            // processId 6 matches here regardless of address state, while 7
                            // matches only while address details are missing.
                            Bundle bundle = new Bundle();
                            bundle.putInt("processId", 6);
                            bundle.putBoolean("isKycRejected", true);
                            bundle.putParcelable("B2BUser", b2bUser);

                            Intent mIntent = new Intent(this.screen.appContext, KycNewActivity.class);
                            mIntent.putExtras(bundle);
                            this.screen.startActivity(mIntent);

                        } else {
                            // Reached when no pending step matches, for example processId 8 with
                            // personal and address details both done.
                            AppUtils.showTransactionStatusDialog(this.screen.appContext, this.screen.getResources().getString(R.string.Congratulations),
                                this.screen.getResources().getString(R.string.kyc_process_successful_mg) +
                                    this.screen.getResources().getString(R.string.account_activation_in_2_3_days_msg), 1);
                        }
                    } else {

                        // A null or zero kycFlag only shows the verified dialog; only a non-zero
                        // flag touches the stored profile.
                        if (b2bUser.kycFlag != null) {
                            if (b2bUser.kycFlag != 0) {
                                // The stored profile is cleared and then rewritten from this
                                // response.
                                ProfileRepository repository = new ProfileRepository(screen.appContext);
                                repository.clear();
                                repository.save(b2bUser);
                                AppUtils.showTransactionStatusDialog(this.screen.appContext, this.screen.getResources().getString(R.string.Congratulations),
                                    this.screen.getResources().getString(R.string.kyc_is_completed), 1);
                            } else {
                                AppUtils.showTransactionStatusDialog(this.screen.appContext, this.screen.getResources().getString(R.string.Congratulations),
                                    this.screen.getResources().getString(R.string.KYC_verified_successfully_msg), 1);
                            }
                        } else {
                            AppUtils.showTransactionStatusDialog(this.screen.appContext, this.screen.getResources().getString(R.string.Congratulations),
                                this.screen.getResources().getString(R.string.KYC_verified_successfully_msg), 1);
                        }
                    }
                }
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {
        app.common.CommonUtils.logError("onErrorResponse: ", s, DashboardScreen.logTag);
    }
}
