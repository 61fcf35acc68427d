/*
 * A click handler that sets the activity's mrView text to the Mr string and then dismisses
 * mrDialog.
 */
package app.ui.handlers;

import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;

public class MrTitleClickListener implements View.OnClickListener {
    public final VectorDetailsActivity activity;

    public MrTitleClickListener(VectorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mrView.setText(activity.getString(R.string.Mr));
        activity.mrDialog.dismiss();
    }

}
