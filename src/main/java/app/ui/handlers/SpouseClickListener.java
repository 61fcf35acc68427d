/*
 * A click handler that resets the activity's spouseView text to the select_spouse string and then
 * dismisses spouseDialog.
 */
package app.ui.handlers;

import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;

public class SpouseClickListener implements View.OnClickListener {
    public final VectorDetailsActivity activity;

    public SpouseClickListener(VectorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.spouseView.setText(activity.getString(R.string.select_spouse));
        activity.spouseDialog.dismiss();
    }

}
