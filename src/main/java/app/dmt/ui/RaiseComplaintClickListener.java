package app.dmt.ui;

import android.content.Intent;
import android.view.View;

import in.lorvitor.app.dmt.activity.RaiseComplaintScreen;

/** The complaint list's button: opens the form to raise a money-transfer complaint. */
public class RaiseComplaintClickListener implements View.OnClickListener {
    public final ComplaintReportFragment fragment;

    public RaiseComplaintClickListener(ComplaintReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(ComplaintReportFragment.appContext, RaiseComplaintScreen.class);
        intent.putExtra("complaintType", "1");
        intent.putExtra("isService", true);
        fragment.startActivityForResult(intent, 100);
    }
}
