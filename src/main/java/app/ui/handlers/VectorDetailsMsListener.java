/*
 * When its option is clicked, puts the Ms string resource into the activity's salutation text and
 * closes the salutation dialog.
 */
package app.ui.handlers;

import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;

public class VectorDetailsMsListener implements View.OnClickListener {
    public final VectorDetailsActivity activity;

    public VectorDetailsMsListener(VectorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.salutationText.setText(activity.getString(R.string.Ms));
        // The dialog closes only after the text is set.
        activity.salutationDialog.dismiss();
    }
}
