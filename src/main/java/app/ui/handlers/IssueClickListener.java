package app.ui.handlers;

import android.os.Bundle;
import android.view.View;

import app.ui.HelpSupportIssueTypeBottomSheet;

import in.lorvitor.app.activity.AddComplaintActivity;

/** The issue field: opens the sheet of the issues of the chosen complaint type. */
public class IssueClickListener implements View.OnClickListener {
    public final AddComplaintActivity activity;

    public IssueClickListener(AddComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putSerializable("issue_type_list", activity.filterComplaintTypes());
        args.putBoolean("isHelpCenter", AddComplaintActivity.isHelpCenter);
        activity.complaintTypeAdapter = new HelpSupportIssueTypeBottomSheet();
        activity.complaintTypeAdapter.setArguments(args);
        activity.complaintTypeAdapter.show(activity.getSupportFragmentManager(), HelpSupportIssueTypeBottomSheet.TAG);
    }
}
