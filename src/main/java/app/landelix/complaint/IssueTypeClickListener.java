package app.landelix.complaint;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import core.app.shared.aeps.complaint.IssueTypeAdapter;
import core.app.shared.aeps.model.ComplaintType;

import in.lorvitor.app.landelix.activity.RaiseComplaintActivity;

/** Lists the issues of the chosen complaint type; the chosen one becomes the form's issue. */
public class IssueTypeClickListener implements View.OnClickListener {
    public final RaiseComplaintActivity activity;

    public IssueTypeClickListener(RaiseComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<ComplaintType> issues = activity.filterComplaintTypes();
        activity.issueTypeHelper = new IssueTypeAdapter(activity, issues);
        new AlertDialog.Builder(activity).setAdapter(activity.issueTypeHelper, (d, which) -> {
            RaiseComplaintActivity.selectedIssueType = issues.get(which).id;
            RaiseComplaintActivity.issueTypeEdit.setText(issues.get(which).name);
        }).show();
    }
}
