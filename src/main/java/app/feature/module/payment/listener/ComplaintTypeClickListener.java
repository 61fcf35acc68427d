package app.feature.module.payment.listener;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.feature.module.dmt.model.IssueMapping;
import app.feature.module.dmt.ui.ComplaintTypeAdapter;
import in.lorvitor.app.paymentacceptance.activity.RaiseComplaintScreen;

/** Picks the complaint type from the list the server gave; the issue is picked again after. */
public class ComplaintTypeClickListener implements View.OnClickListener {
    public final RaiseComplaintScreen screen;

    public ComplaintTypeClickListener(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        final ComplaintTypeAdapter types = screen.complaintTypeAdapter;
        if (types == null) return;
        new AlertDialog.Builder(screen).setItems(types.names.toArray(new String[0]), (dialog, which) -> {
            RaiseComplaintScreen.complaintType = types.ids.get(which);
            RaiseComplaintScreen.isService = false;
            for (IssueMapping m : screen.issueMappings)
                if (m.complaintType.equals(types.ids.get(which))) RaiseComplaintScreen.isService = m.isService;
            RaiseComplaintScreen.selectedComplaintName = types.names.get(which);
            RaiseComplaintScreen.complaintTypeEdit.setText(types.names.get(which));
            RaiseComplaintScreen.selectedIssue = null;
            RaiseComplaintScreen.selectedIssueId = null;
            RaiseComplaintScreen.issueTypeEdit.setText("");
        }).show();
    }
}
