/*
 * Writes the localized select_daughter label into the relationship text on the vector details
 * screen, then dismisses the shared relationship dialog.
 */
package app.ui.handlers;

import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;

// "Select daughter" option of the nominee relationship dialog.
public class DaughterRelationClickListener implements View.OnClickListener {

    private final VectorDetailsActivity vectorActivity;

    public DaughterRelationClickListener(VectorDetailsActivity activity) {
        this.vectorActivity = activity;
    }

    @Override
    public void onClick(View view) {
        vectorActivity.relationshipText.setText(vectorActivity.getString(R.string.select_daughter));
        // relationshipDialog stays on the activity, so dismiss only hides it and the next open
        // reuses the same object.
        vectorActivity.relationshipDialog.dismiss();
    }
}
