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

/**
 * Validates the complaint form and submits it, with an image when one is set.
 */
public final class AddComplaintSubmitListener implements View.OnClickListener {
    public final AddComplaintActivity activity;

    public AddComplaintSubmitListener(AddComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AddComplaintActivity activity = this.activity;
        // Disabling the button for 400 ms keeps a quick second tap from submitting the same
        // complaint twice.
        MaterialButton btn = activity.submitButton;

        // Disable the button and re-enable it shortly afterwards
        CommonUtils.setEnabled(btn, false).postDelayed(new ButtonEnableRunnable(activity), 400L);

        String complaintType = CommonUtils.getTrimmedText(AddComplaintActivity.complaintTypeInput);
        String issueType = CommonUtils.getTrimmedText(AddComplaintActivity.issueTypeInput);
        Objects.requireNonNull(activity.subjectInput.getText()).toString().trim();
        String comments = CommonUtils.getTrimmedText(activity.commentsInput);

        // stopFlag true means all checks passed. Checks run in the order type, issue, comments and
        // stop at the first failure.
        boolean stopFlag = true;
        if (TextUtils.isEmpty(complaintType)) {
            stopFlag = false;
            // The wording of the type error depends on isServiceMode.
            if (AddComplaintActivity.isServiceMode) {
                TextInputLayout typeLayout = activity.complaintTypeLayout;
                CommonUtils.showLayoutError(activity.context, R.string.Select_valid_Service, typeLayout);
            } else {
                TextInputLayout typeLayout = activity.complaintTypeLayout;
                CommonUtils.showLayoutError(activity.context, R.string.Select_valid_Complaint_type, typeLayout);
            }
        } else {
            activity.complaintTypeLayout.setError(null);

            if (TextUtils.isEmpty(issueType)) {
                stopFlag = false;
                // The issue-type error is shown on errorImage.
                TextInputLayout issueLayout = activity.errorImage;
                CommonUtils.showLayoutError(activity.context, R.string.Select_valid_Issue_type, issueLayout);
            } else {
                activity.errorImage.setError(null);

                if (TextUtils.isEmpty(comments)) {
                    stopFlag = false;
                    TextInputLayout commentsLayout = activity.errorSubTitle2;
                    CommonUtils.showLayoutError(activity.context, R.string.Comments_are_mandatory, commentsLayout);
                } else {
                    activity.errorSubTitle2.setError(null);
                }
            }
        }

        if (stopFlag) {
            // This uses isServiceComplaint, not the isServiceMode checked above. Exactly one of
            // complaintTypeId and serviceId gets selectedTypeId; the other is set to "0".
            if (AddComplaintActivity.isServiceComplaint) {
                AddComplaintActivity.complaintTypeId = "0";
                AddComplaintActivity.serviceId = AddComplaintActivity.selectedTypeId;
            } else {
                AddComplaintActivity.serviceId = "0";
                AddComplaintActivity.complaintTypeId = AddComplaintActivity.selectedTypeId;
            }

            PrintStream out = System.out;
            CommonUtils.appendAndPrint(CommonUtils.newStringBuilder("selectedImagePath11111:"), activity.lastCheckedChip, out);

            PrintStream out1 = System.out;
            CommonUtils.appendAndPrint(CommonUtils.newStringBuilder("selectedImagePath_strScreenshotImagePath:"), activity.screenshotImagePath, out1);

            // The image is chosen in this order: lastCheckedChip, else a non-empty
            // screenshotImagePath, else none. When the screenshot is used, it is also stored into
            // lastCheckedChip.
            String imagePath = activity.lastCheckedChip;
            if (imagePath == null) {
                if (!activity.screenshotImagePath.equalsIgnoreCase("")) {
                    // Integer.parseInt throws NumberFormatException for any id that is not a
                    // decimal integer, and nothing here catches it.
                    activity.submitWithImage(activity.lastCheckedChip = activity.screenshotImagePath,
                            Integer.parseInt(AddComplaintActivity.complaintTypeId), AddComplaintActivity.isServiceComplaint,
                            Integer.parseInt(AddComplaintActivity.issueTypeId), Integer.parseInt(AddComplaintActivity.serviceId),
                            CommonUtils.getInputText(activity.subjectInput), CommonUtils.getInputText(activity.commentsInput), "", "");
                } else {
                    // Only the path without an image passes the trailing "0".
                    activity.submitComplaint(Integer.parseInt(AddComplaintActivity.complaintTypeId), AddComplaintActivity.isServiceComplaint,
                            Integer.parseInt(AddComplaintActivity.issueTypeId), Integer.parseInt(AddComplaintActivity.serviceId),
                            CommonUtils.getInputText(activity.subjectInput), CommonUtils.getInputText(activity.commentsInput), "", "", "0");
                }
            } else {
                activity.submitWithImage(imagePath, Integer.parseInt(AddComplaintActivity.complaintTypeId), AddComplaintActivity.isServiceComplaint,
                        Integer.parseInt(AddComplaintActivity.issueTypeId), Integer.parseInt(AddComplaintActivity.serviceId),
                        CommonUtils.getInputText(activity.subjectInput), CommonUtils.getInputText(activity.commentsInput), "", "");
            }
        }
    }
}
