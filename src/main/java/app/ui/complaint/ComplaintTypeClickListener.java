package app.ui.complaint;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.core.bbps.module.model.ComplaintType;
import app.core.bbps.module.model.IssueMapping;

import in.lorvitor.app.bbps.activity.RaiseComplaintScreen;

/** The complaint type field: picks a type or service; the issue is picked again after it. */
public class ComplaintTypeClickListener implements View.OnClickListener {
    public final RaiseComplaintScreen screen;

    public ComplaintTypeClickListener(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (screen.complaintTypeAdapter == null) return;
        new AlertDialog.Builder(screen).setAdapter(screen.complaintTypeAdapter, (dialog, which) -> {
            ComplaintType type = screen.complaintTypeAdapter.getItem(which);
            RaiseComplaintScreen.complaintType = type.id;
            RaiseComplaintScreen.isService = false;
            for (IssueMapping m : screen.issueMappings) if (m.complaintType.equals(type.id)) RaiseComplaintScreen.isService = m.isService;
            RaiseComplaintScreen.complaintTypeEdit.setText(type.name);
            RaiseComplaintScreen.selectedIssueId = null;
            RaiseComplaintScreen.issueTypeEdit.setText("");
        }).show();
    }
}
