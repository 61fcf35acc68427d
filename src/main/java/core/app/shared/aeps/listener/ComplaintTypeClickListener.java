package core.app.shared.aeps.listener;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import core.app.shared.aeps.complaint.ComplaintTypeAdapter;
import core.app.shared.aeps.model.ComplaintType;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

import java.util.ArrayList;

/** Lists the complaint types that take issues; the chosen one becomes the form's complaint type. */
public final class ComplaintTypeClickListener implements View.OnClickListener {
    final RaiseComplaintActivity activity;

    public ComplaintTypeClickListener(RaiseComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<ComplaintType> choices = new ArrayList<>();
        for (ComplaintType type : activity.complaintTypes) {
            for (int i = 0; i < activity.issueMappings.size(); i++) {
                if (activity.issueMappings.get(i).complaintTypeId.equals(type.id)) choices.add(type);
            }
        }
        activity.complaintTypeAdapter = new ComplaintTypeAdapter(activity, choices);
        new AlertDialog.Builder(activity).setAdapter(activity.complaintTypeAdapter, (d, which) -> {
            ComplaintType type = choices.get(which);
            RaiseComplaintActivity.complaintType = type.id;
            RaiseComplaintActivity.selectedTypeId = type.id;
            for (int i = 0; i < activity.issueMappings.size(); i++) {
                if (activity.issueMappings.get(i).complaintTypeId.equals(type.id)) {
                    RaiseComplaintActivity.isService = activity.issueMappings.get(i).isService;
                }
            }
            RaiseComplaintActivity.complaintTypeEdit.setText(type.name);
            RaiseComplaintActivity.issueTypeEdit.setText("");
        }).show();
    }
}
