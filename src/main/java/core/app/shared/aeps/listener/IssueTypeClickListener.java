package core.app.shared.aeps.listener;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import core.app.shared.aeps.complaint.IssueTypeAdapter;
import core.app.shared.aeps.model.ComplaintType;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

import java.util.ArrayList;

/** Lists the issues of the chosen complaint type; the chosen one becomes the form's issue. */
public final class IssueTypeClickListener implements View.OnClickListener {
    final RaiseComplaintActivity activity;

    public IssueTypeClickListener(RaiseComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<ComplaintType> issues = activity.filterIssueTypes();
        activity.issueTypeAdapter = new IssueTypeAdapter(activity, issues);
        new AlertDialog.Builder(activity).setAdapter(activity.issueTypeAdapter, (d, which) -> {
            RaiseComplaintActivity.issueId = issues.get(which).id;
            RaiseComplaintActivity.issueType = issues.get(which).name;
            RaiseComplaintActivity.issueTypeEdit.setText(issues.get(which).name);
        }).show();
    }
}
