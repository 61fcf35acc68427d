/*
 * Handles the reply to an OTT plan request. After dismissing the progress dialog, it parses the
 * plan list of a valid reply. When the first plan's status is "1", it starts that plan by id
 * through OTTPlanActivity.startPlan; otherwise it shows the first plan's message in an error
 * dialog. Blank replies, server errors and exceptions each end in a status dialog.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.util.Log;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.OTTPlanActivity;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

public class OttPlanResponseCallback implements ResponseCallback {

    public final OTTPlanActivity activity;
    public final ProgressDialog progressDialog;

    public OttPlanResponseCallback(OTTPlanActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String jsonString) {
        progressDialog.dismiss();
        try {
            String isStatus = "";
            Log.e("onSuccessResponse: ", jsonString);
            // Null, empty and whitespace-only replies all take the no-data branch below.
            if (jsonString != null && (!jsonString.trim().isEmpty())) {
                boolean isValidResponse = ResponseParser.isValidResponse(jsonString);
                if (isValidResponse) {
                    activity.plans.clear();
                    // The cleared list is replaced by the parser's list.
                    activity.plans = ResponseParser.parseOttPlanList(jsonString);
                    // An empty plan list makes get(0) throw, which the catch turns into the
                    // something_wrong dialog.
                    String error = activity.plans.get(0).message;
                    isStatus = activity.plans.get(0).status;
                    String planID = activity.plans.get(0).planId;

                    // Only status "1" starts the plan; any other value shows the plan's message as
                    // an error.
                    if (isStatus.equalsIgnoreCase("1")) {
                        System.out.println("jsonResponse:" + error);
                        OTTPlanActivity.startPlan(activity, planID);
                    } else {
                        AppUtils.showStatusDialog(activity.appContext,
                                activity.appContext.getResources().getString(R.string.Error),
                                error, 0);
                    }
                } else {
                    String error = ResponseParser.getErrorMessage(jsonString);
                    if (error != null) {
                        AppUtils.showStatusDialog(activity.appContext,
                                activity.appContext.getResources().getString(R.string.Error),
                                error, 0);
                    }
                }
            } else {
                Log.e(OTTPlanActivity.tag, "onSuccess: null response");
                AppUtils.showStatusDialog(activity.appContext,
                        activity.appContext.getResources().getString(R.string.no_data),
                        activity.appContext.getResources().getString(R.string.Try_Later_dot_dot),
                        0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showStatusDialog(activity.appContext,
                    activity.appContext.getResources().getString(R.string.Error),
                    activity.appContext.getResources().getString(R.string.something_wrong), 0);
        }

    }

    @Override
    public void onError(String error) {
        Log.e(OTTPlanActivity.tag, "onErrorResponse: " + error);
        // A null error shows no dialog, but the progress dialog is still dismissed below.
        if (error != null) {
            AppUtils.showStatusDialog(activity.appContext,
                    activity.appContext.getResources().getString(R.string.Error), error, 0);
        }
        progressDialog.dismiss();
    }
}
