/*
 * When its option is clicked, puts the Mrs string resource into the activity's salutation text and
 * closes the salutation dialog.
 */
package app.ui.handlers;

import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;

public class VectorDetailsMrsListener implements View.OnClickListener {
    public final VectorDetailsActivity activity;

    public VectorDetailsMrsListener(VectorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.salutationText.setText(activity.getString(R.string.Mrs));
        // The dialog closes only after the text is set.
        activity.salutationDialog.dismiss();
    }
}
