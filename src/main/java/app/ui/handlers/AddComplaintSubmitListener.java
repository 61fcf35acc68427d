/*
 * Checks the add-complaint form when the submit button is clicked and, if the required fields are
 * filled, passes the entered values to the activity to send, with or without an image. The button
 * is disabled first and a runnable is posted to it. Fields are checked in a fixed order: complaint
 * type, then issue type, then comments. Only the first empty field gets an error, and the fields
 * after it are neither checked nor cleared. The method reads and writes static fields of
 * AddComplaintActivity (complaintType, selectedComplaintName, serviceName, selectedIssueName,
 * isService, isHelpCenter), so the activity must set them before the click.
 */
package app.ui.handlers;

import android.text.TextUtils;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import common.util.CommonUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddComplaintActivity;

import java.io.PrintStream;
import java.util.Objects;

public final class AddComplaintSubmitListener implements View.OnClickListener {
    public final AddComplaintActivity activity;

    public AddComplaintSubmitListener(AddComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AddComplaintActivity activity = this.activity;
        MaterialButton btn = activity.raiseComplaintButton;

        // Disable the button and re-enable it shortly afterwards
        CommonUtils.setEnabled(btn, false).postDelayed(new ButtonEnableRunnable(activity), 400L);

        String complaintType = CommonUtils.getTrimmedText(AddComplaintActivity.complaintTypeInput);
        String issueType = CommonUtils.getTrimmedText(AddComplaintActivity.issueTypeInput);
        Objects.requireNonNull(activity.transactionIdInput.getText()).toString().trim();
        String comments = CommonUtils.getTrimmedText(activity.commentInput);

        // stopFlag stays true only while every check passes. Each failed check sets it to false,
        // and true means the complaint is submitted.
        boolean stopFlag = true;
        if (TextUtils.isEmpty(complaintType)) {
            stopFlag = false;
            // The wording of the type error depends on isHelpCenter.
            if (AddComplaintActivity.isHelpCenter) {
                TextInputLayout typeLayout = activity.complaintTypeLayout;
                CommonUtils.showLayoutError(activity.context, R.string.Select_valid_Service, typeLayout);
            } else {
                TextInputLayout typeLayout = activity.complaintTypeLayout;
                CommonUtils.showLayoutError(activity.context, R.string.Select_valid_Complaint_type, typeLayout);
            }
        } else {
            // A field's old error is cleared only once that field passes, so fixing one field
            // removes its message on the next click.
            activity.complaintTypeLayout.setError(null);

            if (TextUtils.isEmpty(issueType)) {
                stopFlag = false;
                // The issue-type error is shown on issueTypeLayout.
                TextInputLayout issueLayout = activity.issueTypeLayout;
                CommonUtils.showLayoutError(activity.context, R.string.Select_valid_Issue_type, issueLayout);
            } else {
                activity.issueTypeLayout.setError(null);

                if (TextUtils.isEmpty(comments)) {
                    stopFlag = false;
                    TextInputLayout commentsLayout = activity.commentLayout;
                    CommonUtils.showLayoutError(activity.context, R.string.Comments_are_mandatory, commentsLayout);
                } else {
                    activity.commentLayout.setError(null);
                }
            }
        }

        if (stopFlag) {
            // This uses isService, not the isHelpCenter checked above. Exactly one of
            // selectedComplaintName and serviceName gets complaintType; the other is set to "0".
            if (AddComplaintActivity.isService) {
                // Worked example: with isService true and complaintType "12",
                // selectedComplaintName becomes "0" and serviceName becomes "12". These are later
                // parsed to 0 and 12. complaintType and selectedIssueName must hold integer text,
                // or Integer.parseInt below throws NumberFormatException, which is not caught
                // here.
                AddComplaintActivity.selectedComplaintName = "0";
                AddComplaintActivity.serviceName = AddComplaintActivity.complaintType;
            } else {
                AddComplaintActivity.serviceName = "0";
                AddComplaintActivity.selectedComplaintName = AddComplaintActivity.complaintType;
            }

            // Both candidate image paths are printed to standard output before one is chosen.
            PrintStream out = System.out;
            CommonUtils.appendAndPrint(CommonUtils.newStringBuilder("selectedImagePath11111:"), activity.selectedImagePath, out);

            PrintStream out1 = System.out;
            CommonUtils.appendAndPrint(CommonUtils.newStringBuilder("selectedImagePath_strScreenshotImagePath:"), activity.screenshotPath, out1);

            // The image is chosen in this order: selectedImagePath, else a non-empty
            // screenshotPath, else none. When the screenshot is used, it is also stored into
            // selectedImagePath.
            String imagePath = activity.selectedImagePath;
            if (imagePath == null) {
                // When selectedImagePath is null, screenshotPath must not be null, because
                // equalsIgnoreCase is called on it directly.
                if (!activity.screenshotPath.equalsIgnoreCase("")) {
                    activity.uploadDocument(activity.selectedImagePath = activity.screenshotPath,
                            Integer.parseInt(AddComplaintActivity.selectedComplaintName), AddComplaintActivity.isService,
                            Integer.parseInt(AddComplaintActivity.selectedIssueName), Integer.parseInt(AddComplaintActivity.serviceName),
                            CommonUtils.getInputText(activity.transactionIdInput), CommonUtils.getInputText(activity.commentInput), "", "");
                } else {
                    // With no image, submitComplaint is called directly and receives an extra
                    // trailing "0" that the upload path does not pass.
                    activity.submitComplaint(Integer.parseInt(AddComplaintActivity.selectedComplaintName), AddComplaintActivity.isService,
                            Integer.parseInt(AddComplaintActivity.selectedIssueName), Integer.parseInt(AddComplaintActivity.serviceName),
                            CommonUtils.getInputText(activity.transactionIdInput), CommonUtils.getInputText(activity.commentInput), "", "", "0");
                }
            } else {
                // A non-null selectedImagePath is uploaded as it is, even if it is empty, and
                // screenshotPath is ignored.
                activity.uploadDocument(imagePath, Integer.parseInt(AddComplaintActivity.selectedComplaintName), AddComplaintActivity.isService,
                        Integer.parseInt(AddComplaintActivity.selectedIssueName), Integer.parseInt(AddComplaintActivity.serviceName),
                        CommonUtils.getInputText(activity.transactionIdInput), CommonUtils.getInputText(activity.commentInput), "", "");
            }
        }
    }
}
