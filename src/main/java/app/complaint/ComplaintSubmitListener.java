/*
 * Handles the submit tap on the complaint screen. It disables the raise button briefly and checks
 * four fields in a fixed order. When all four pass, it builds a nested JSON complaint and sends it
 * through ApiClient, passing a ComplaintResponseCallback that receives the shown progress dialog.
 * It reads complaintType, isService and selectedIssueId as static fields of RaiseComplaintScreen,
 * so the screen must set them before a tap. complaintType and selectedIssueId must hold integer
 * text, because they go through Integer.parseInt outside any try block. The form's inputs are
 * cleared as soon as the request is dispatched.
 */
package app.complaint;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.util.ApiClient;
import app.util.SessionManager;

import app.util.AppUtils;

import in.lorvitor.app.dmt.R;
import in.lorvitor.app.dmt.activity.RaiseComplaintScreen;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * {@code Listener} for SubmitButton.
 */
public final class ComplaintSubmitListener implements View.OnClickListener {
    // Stops at the first invalid field; fields after it keep their previous error state.
    private static boolean validateInput(RaiseComplaintScreen activity) {
        // The two type values come from static fields of the screen class, and the other two from
        // this activity instance. Trimming makes a whitespace-only entry count as empty, so "   "
        // fails the check just like "".
        final String complaintTypeValue = AppUtils.getTrimmedText(RaiseComplaintScreen.complaintTypeEdit);
        final String issueTypeValue = AppUtils.getTrimmedText(RaiseComplaintScreen.issueTypeEdit);
        final String transactionIdValue = AppUtils.getTrimmedText(activity.transactionIdEdit);
        final String commentsValue = AppUtils.getTrimmedText(activity.commentEdit);

        boolean isValid = true;

        // Validate Complaint type
        final String complaintTypeError;
        if (TextUtils.isEmpty(complaintTypeValue)) {
            complaintTypeError = activity.context.getResources().getString(R.string.Select_valid_Complaint_type);
            isValid = false;
        } else {
            complaintTypeError = null;
        }
        // Passing null clears an error left by an earlier failed tap, so a corrected field stops
        // showing its message.
        activity.complaintTypeLayout.setError(complaintTypeError);
        if (!isValid) {
            return false;
        }

        // Validate Issue type
        final String issueTypeError;
        if (TextUtils.isEmpty(issueTypeValue)) {
            issueTypeError = activity.context.getResources().getString(R.string.Select_valid_Issue_type);
            isValid = false;
        } else {
            issueTypeError = null;
        }
        activity.issueTypeLayout.setError(issueTypeError);
        if (!isValid) {
            return false;
        }

        // Validate Transaction Id
        final String transactionIdError;
        if (TextUtils.isEmpty(transactionIdValue)) {
            transactionIdError = activity.context.getResources().getString(R.string.Enter_valid_Transaction_Id);
            isValid = false;
        } else {
            transactionIdError = null;
        }
        activity.transactionIdLayout.setError(transactionIdError);
        if (!isValid) {
            return false;
        }

        // Validate Comments
        final String commentsError;
        if (TextUtils.isEmpty(commentsValue)) {
            commentsError = activity.context.getResources().getString(R.string.Comments_are_mandatory);
            isValid = false;
        } else {
            commentsError = null;
        }
        // Comments are checked only after the three fields above have passed.
        activity.commentLayout.setError(commentsError);

        return isValid;
    }

    public final RaiseComplaintScreen screen;

    /**
     * The screen supplies the fields, layouts, context and button that every tap reads, so one
     * listener serves one screen.
     */
    public ComplaintSubmitListener(RaiseComplaintScreen screen) {
            this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        RaiseComplaintScreen screen = this.screen;
        // The button is disabled before validation, and an EnableSubmitRunnable is posted on it to
        // run 200 ms later whether validation passes or not. Rapid repeat taps therefore cannot
        // start overlapping submissions inside that window.
        AppUtils.setEnabled(screen.raiseButton, false).postDelayed(new EnableSubmitRunnable(screen), 200L);

        final boolean isValid = validateInput(this.screen);
        if (isValid) {

            String complaintTypeIdText, serviceIdText;
            // Only one of the two ids carries the selected type, and the other is forced to 0. For
            // example, with isService true and complaintType "7" the body gets service_id 7 and
            // complain_type_id 0; with isService false it is the reverse.
            if (RaiseComplaintScreen.isService) {
                complaintTypeIdText = "0";
                serviceIdText = RaiseComplaintScreen.complaintType;
            } else {
                serviceIdText = "0";
                complaintTypeIdText = RaiseComplaintScreen.complaintType;
            }
            int complaintTypeId = Integer.parseInt(complaintTypeIdText);
            boolean isService = RaiseComplaintScreen.isService;
            // Get Selected Issue
            int issueId = Integer.parseInt(RaiseComplaintScreen.selectedIssueId);

            int serviceId = Integer.parseInt(serviceIdText);

            // These are read with getText rather than the trimmed helper used in validation, so
            // surrounding spaces are sent exactly as typed.
            String transactionIdValue = AppUtils.getText(screen.transactionIdEdit);
            String commentsValue = AppUtils.getText(screen.commentEdit);

            // The dialog is shown before the request and handed to the callback; this method
            // dismisses it only when setting up the request throws.
            final ProgressDialog progressDialog = new ProgressDialog(this.screen.context, 0);
            progressDialog.setMessage(this.screen.context.getResources().getString(R.string.Processing_dot_dot));
            progressDialog.show();

            try {
                // Get API
                String API_URL = "https://app.service.example/api/Complain/complain-raise";

                // Logged In User Info
                SessionManager session;
                session = new SessionManager(screen.context);

                final HashMap<String, String> mRequestParams = new HashMap<>();
                HashMap<String, String> mRequestHeaders = new HashMap<>();
                mRequestHeaders.put("Authorization", "Bearer "+SessionManager.getAccessToken());

                String mRequestBody = "";
                // If building the JSON throws, mRequestBody stays "" and that empty body is still
                // sent.
                try {

                    JSONObject parentObjectA = new JSONObject();
                    parentObjectA.put("service_id", serviceId);
                    parentObjectA.put("transaction_id", transactionIdValue);
                    parentObjectA.put("comments", commentsValue);
                    parentObjectA.put("bbps_complaint_id", "");
                    parentObjectA.put("bbps_response_reason", "");

                    // The result nests two objects, for example
                    // {"service_id":0,"transaction_id":"T1","comments":"x","bbps_complaint_id":"","bbps_response_reason":"","complain_type":{"complain_type_id":7,"is_service":false},"issue_type":{"issue_id":3}}.
                    JSONObject childObjectC = new JSONObject();
                    childObjectC.put("complain_type_id", complaintTypeId);
                    childObjectC.put("is_service", isService);

                    JSONObject childObjectB = new JSONObject();
                    childObjectB.put("issue_id", issueId);

                    parentObjectA.put("complain_type", childObjectC);
                    parentObjectA.put("issue_type", childObjectB);

                    mRequestBody = parentObjectA.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e(RaiseComplaintScreen.logTag, "mRequestBody: " + mRequestBody);

                    int method = 1;
                    ApiClient.sendRequest(screen.context, API_URL, method, mRequestBody, mRequestParams, mRequestHeaders,
                            new ComplaintResponseCallback(screen, progressDialog));

            } catch (final Exception ex) {
                // A setup failure closes the dialog and ends the screen with the generic
                // something_wrong message passed as its title.
                progressDialog.dismiss();
                ex.printStackTrace();
                String title = this.screen.getResources().getString(R.string.something_wrong);
                screen.finishWithMessage(title, false);
            }

            // Clearing runs straight after dispatch without waiting for the response. The first
            // child of android.R.id.content is the root of the inflated layout, and it must be a
            // ViewGroup for these casts to hold.
            View rootView = this.screen.findViewById(android.R.id.content);
            ViewGroup viewGroup = (ViewGroup) rootView;

            View view1 = viewGroup.getChildAt(0);
            ViewGroup viewGroup1 = (ViewGroup) view1;
            AppUtils.clearInputs(viewGroup1);
        }
    }
}
