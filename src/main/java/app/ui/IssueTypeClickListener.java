package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.main.core.model.IssueType;
import app.util.ItemClickSupport;

import in.lorvitor.app.activity.AddComplaintActivity;

/** An issue tapped in the complaint form's sheet becomes the form's issue. */
public final class IssueTypeClickListener implements ItemClickSupport.OnItemClickListener {
    public final HelpSupportIssueTypeBottomSheet sheet;

    public IssueTypeClickListener(HelpSupportIssueTypeBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view) {
        IssueType issue = sheet.issueTypes.get(position);
        AddComplaintActivity.selectedIssueName = issue.id;
        AddComplaintActivity.issueTypeInput.setText(issue.name);
        sheet.dismiss();
    }
}
