package app.ui.complaint;

import android.app.Activity;
import android.view.View;

/** A screen's back arrow (and the complaint form's Dismiss): the screen closes. */
public class ComplaintBackListener implements View.OnClickListener {
    public final Activity screen;

    public ComplaintBackListener(Activity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
