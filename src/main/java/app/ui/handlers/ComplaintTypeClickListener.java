package app.ui.handlers;

import android.os.Bundle;
import android.view.View;

import app.ui.ComplaintTypeBottomSheet;

import in.lorvitor.app.activity.AddComplaintActivity;

/** The complaint type field: opens the sheet of complaint types (services, in the help centre). */
public class ComplaintTypeClickListener implements View.OnClickListener {
    public final AddComplaintActivity activity;

    public ComplaintTypeClickListener(AddComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putSerializable("complaint_type_list", activity.issueTypes);
        args.putBoolean("isHelpCenter", AddComplaintActivity.isHelpCenter);
        activity.issueAdapter = new ComplaintTypeBottomSheet();
        activity.issueAdapter.setArguments(args);
        activity.issueAdapter.show(activity.getSupportFragmentManager(), ComplaintTypeBottomSheet.TAG);
    }
}
