package app.aeps.transactions;

import android.content.Intent;
import android.view.View;

import in.lorvitor.app.landelix.activity.RaiseComplaintActivity;

/** The Raise Complaint button of the Aadhaar Pay complaint list: the complaint form for Aadhaar Pay (28, a service). */
public final class FabClickListener implements View.OnClickListener {
    public final SupportComplaintsFragment fragment;

    public FabClickListener(SupportComplaintsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(SupportComplaintsFragment.appContext, RaiseComplaintActivity.class);
        intent.putExtra("complaintType", "28");
        intent.putExtra("isService", true);
        SupportComplaintsFragment.activity.startActivityForResult(intent, 100);
    }
}
