package app.landelix.complaint;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import core.app.shared.aeps.complaint.ComplaintTypeAdapter;
import core.app.shared.aeps.model.ComplaintType;
import core.app.shared.aeps.model.IssueMapping;

import in.lorvitor.app.landelix.activity.RaiseComplaintActivity;

/** Lists the complaint types that take issues; the chosen one becomes the form's complaint type, its issue cleared. */
public class ComplaintTypeClickListener implements View.OnClickListener {
    public final RaiseComplaintActivity activity;

    public ComplaintTypeClickListener(RaiseComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<ComplaintType> choices = new ArrayList<>();
        for (ComplaintType type : activity.complaintTypes) {
            for (IssueMapping mapping : activity.issueMappings) {
                if (mapping.complaintTypeId.equals(type.id) && !choices.contains(type)) choices.add(type);
            }
        }
        activity.complaintTypeHelper = new ComplaintTypeAdapter(activity, choices);
        new AlertDialog.Builder(activity).setAdapter(activity.complaintTypeHelper, (d, which) -> {
            ComplaintType type = choices.get(which);
            RaiseComplaintActivity.complaintType = type.id;
            for (IssueMapping mapping : activity.issueMappings) {
                if (mapping.complaintTypeId.equals(type.id)) RaiseComplaintActivity.isService = mapping.isService;
            }
            RaiseComplaintActivity.complaintTypeEdit.setText(type.name);
            RaiseComplaintActivity.issueTypeEdit.setText("");
            RaiseComplaintActivity.selectedIssueType = null;
        }).show();
    }
}
