package app.ui.complaint;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.aeps.report.ComplaintAdapter;
import app.core.bbps.module.model.ComplaintType;

import in.lorvitor.app.bbps.activity.RaiseComplaintScreen;

/** The issue field: picks among the issues of the chosen complaint type. */
public class IssueTypeClickListener implements View.OnClickListener {
    public final RaiseComplaintScreen screen;

    public IssueTypeClickListener(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.issueTypeAdapter = new ComplaintAdapter(screen, screen.filterIssueTypes());
        new AlertDialog.Builder(screen).setAdapter(screen.issueTypeAdapter, (dialog, which) -> {
            ComplaintType issue = screen.issueTypeAdapter.getItem(which);
            RaiseComplaintScreen.selectedIssueId = issue.id;
            RaiseComplaintScreen.issueTypeEdit.setText(issue.name);
        }).show();
    }
}
