package app.ui;

import android.view.View;

/** The Raise Complaint button of a complaint list: {@link ScreenHost#raiseComplaint}. */
public class RaiseComplaintClickListener implements View.OnClickListener {

    public final ScreenHost owner;

    public RaiseComplaintClickListener(ScreenHost owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.raiseComplaint();
    }
}
