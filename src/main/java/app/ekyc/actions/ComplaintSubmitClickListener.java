/*
 * Handles a tap on the complaint form's raise button. It disables the button and checks the four
 * fields in order. When all are filled, it posts a JSON complaint with a bearer token through
 * ApiClient. Inputs come partly from views on the screen instance and partly from static fields of
 * RaiseComplaintScreen; serviceId and complainTypeId are written back into those static fields
 * before being parsed. A progress dialog is shown before the request and is handed to
 * ComplaintRaiseCallback together with the screen.
 */
package app.ekyc.actions;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import in.lorvitor.app.paymentacceptance.R;
import in.lorvitor.app.paymentacceptance.activity.RaiseComplaintScreen;

import java.util.HashMap;

import org.json.JSONObject;

import app.util.ApiClient;
import app.util.AuthSession;
import app.util.DateTextUtils;

/**
 * Validates the complaint form of {@link RaiseComplaintScreen} and submits it.
 */
public final class ComplaintSubmitClickListener implements View.OnClickListener {

    public final RaiseComplaintScreen screen;

    public ComplaintSubmitClickListener(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        RaiseComplaintScreen screen = this.screen;
        // The raise button is disabled before validation, so it is disabled on both valid and
        // invalid input; ComplaintSubmitDelayedTask is posted on it 200 ms later.
        common.util.AppUtils.setEnabledAndReturn(screen.raiseButton, false).postDelayed(new ComplaintSubmitDelayedTask(screen),
                200);

        // result holder
        String selectedComplaintType;
        String selectedIssueType;

        // Get data from screen
        selectedComplaintType = common.util.AppUtils.getTrimmedText(RaiseComplaintScreen.complaintTypeEdit);
        selectedIssueType = common.util.AppUtils.getTrimmedText(RaiseComplaintScreen.issueTypeEdit);
        String transactionId = common.util.AppUtils.getTrimmedText(screen.transactionIdEdit);
        String comments = common.util.AppUtils.getTrimmedText(screen.commentEdit);

        boolean isValid = true;
        // Checks stop at the first empty field. With an empty complaint type, only
        // complaintTypeLayout gets an error, and the later layouts keep whatever error they showed
        // before.
        if (TextUtils.isEmpty(selectedComplaintType)) {
            isValid = false;
            // Setting Error
            screen.complaintTypeLayout.setError(screen.context.getResources().getString(R.string.Select_valid_Complaint_type)); //Set error message
        } else {
            screen.complaintTypeLayout.setError(null);
            // Validate Issue type
            if (TextUtils.isEmpty(selectedIssueType)) {
                isValid = false;
                screen.issueTypeLayout.setError(screen.context.getResources().getString(R.string.Select_valid_Issue_type)); //Set error message
            } else {
                screen.issueTypeLayout.setError(null);
                // Validate Transaction Id
                if (TextUtils.isEmpty(transactionId)) {
                    isValid = false;
                    screen.transactionIdLayout.setError(screen.context.getResources().getString(R.string.Enter_valid_Transaction_Id)); //Set error message
                } else {
                    screen.transactionIdLayout.setError(null);
                    // Comments are checked only once complaint type, issue type and transaction id
                    // are all filled.
                    if (TextUtils.isEmpty(comments)) {
                        screen.commentLayout.setError(screen.context.getResources().getString(R.string.Comments_are_mandatory)); //Set error message
                        isValid = false;
                    } else {
                        screen.commentLayout.setError(null);
                    }
                }
            }
        }

        if (isValid) {
            // Exactly one of the two ids carries complaintType and the other becomes "0". For
            // example, with isService true and complaintType "23", serviceId is "23" and
            // complainTypeId is "0".
            if (RaiseComplaintScreen.isService) {
                RaiseComplaintScreen.complainTypeId = "0";
                RaiseComplaintScreen.serviceId = RaiseComplaintScreen.complaintType;
            } else {
                RaiseComplaintScreen.serviceId = "0";
                RaiseComplaintScreen.complainTypeId = RaiseComplaintScreen.complaintType;
            }
            // These parses run before the try block, so serviceId, selectedIssueId and
            // complainTypeId must hold decimal integer strings whenever the form passes
            // validation.
            final int mServiceId = Integer.parseInt(RaiseComplaintScreen.serviceId);
            final boolean isServiceId = RaiseComplaintScreen.isService;
            final int issueTypeId = Integer.parseInt(RaiseComplaintScreen.selectedIssueId);
            final int complainTypeId1 = Integer.parseInt(RaiseComplaintScreen.complainTypeId);

            String mTransactionId = common.util.AppUtils.getInputText(screen.transactionIdEdit);
            String mComments = common.util.AppUtils.getInputText(screen.commentEdit);
            // The dialog appears before any network work. The catch below dismisses it if anything
            // throws before the request is handed to ApiClient.
            final ProgressDialog progressDialog = new ProgressDialog(screen.context, 0);
            progressDialog.setMessage(screen.context.getResources().getString(R.string.Processing_dot_dot));
            progressDialog.show();
            try {
                new AuthSession(screen.context);
                HashMap<String, String> mHeaders = new HashMap<>();
                mHeaders.put("Authorization", "Bearer " + AuthSession.getToken());

                HashMap<String, String> mParams = new HashMap<>();
                String mRequestBody = "";
                // If building the JSON throws, mRequestBody stays "" and that empty body is what
                // gets sent.
                try {
                    // For service 23, issue 5 and complain type 0, the body holds service_id 23,
                    // both transaction fields, two empty bbps strings, complain_type
                    // {"complain_type_id":0,"is_service":true} and issue_type {"issue_id":5}.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("service_id", mServiceId);
                    jsonObject.put("transaction_id", mTransactionId);
                    jsonObject.put("comments", mComments);
                    jsonObject.put("bbps_complaint_id", "");
                    jsonObject.put("bbps_response_reason", "");

                    JSONObject complainType = new JSONObject();
                    complainType.put("complain_type_id", complainTypeId1);
                    complainType.put("is_service", isServiceId);

                    JSONObject issueType = new JSONObject();
                    issueType.put("issue_id", issueTypeId);

                    jsonObject.put("complain_type", complainType);
                    jsonObject.put("issue_type", issueType);

                    mRequestBody = jsonObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e(RaiseComplaintScreen.logTag, "mRequestBody: " + mRequestBody);

                String mURL = "https://backend.example/api/Complain/complain-raise";

                // This call passes 1 and the JSON body, where the OTP, status and refund requests
                // pass 0 and an empty string.
                ApiClient.sendRequest(screen.context, mURL, 1, mRequestBody, mParams, mHeaders, new ComplaintRaiseCallback(screen, progressDialog));
            } catch (Exception e) {
                progressDialog.dismiss();
                e.printStackTrace();
                // A failure before the request is queued ends the screen through finishWithMessage
                // with the generic error text, rather than leaving the form open.
                screen.finishWithMessage(screen.getResources().getString(R.string.something_wrong), false);
            }
            // Hide Keyboard
            ViewGroup viewGroup = (ViewGroup) screen.findViewById(android.R.id.content);
            ViewGroup mView = (ViewGroup) viewGroup.getChildAt(0);
            DateTextUtils.hideKeyboard(mView);
        }
    }
}
