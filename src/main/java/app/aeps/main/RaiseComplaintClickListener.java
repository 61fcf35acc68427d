package app.aeps.main;

import android.content.Intent;
import android.view.View;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

/** The complaints' + button: raises an AEPS (service 7) complaint; the host shows the answer (request 100). */
public final class RaiseComplaintClickListener implements View.OnClickListener {
    final AepsSupportFragment fragment;

    public RaiseComplaintClickListener(AepsSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(AepsSupportFragment.appContext, RaiseComplaintActivity.class);
        intent.putExtra("complaintType", "7");
        intent.putExtra("isService", true);
        AepsSupportFragment.hostActivity.startActivityForResult(intent, 100);
    }
}
