package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.main.core.model.IssueType;
import app.util.ItemClickSupport;

import in.lorvitor.app.activity.RaiseComplaintScreen;

/** An issue tapped in RaiseComplaintScreen's sheet becomes the form's issue. */
public final class IssueTypeItemClickListener implements ItemClickSupport.OnItemClickListener {
    public final IssueTypeBottomSheet sheet;

    public IssueTypeItemClickListener(IssueTypeBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view) {
        IssueType issue = sheet.issueTypes.get(position);
        RaiseComplaintScreen.issueId = RaiseComplaintScreen.selectedId = issue.id;
        RaiseComplaintScreen.selectedType = issue.type;
        RaiseComplaintScreen.issueTypeSpinner.setText(issue.name);
        sheet.dismiss();
    }
}
