/*
 * Sets the relationship text to the localized select_mother string and closes the bottom sheet it
 * was picked from.
 */
package app.ui.handlers;

import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;

// "Select mother" option of the nominee relationship dialog.
public class MotherRelationClickListener implements View.OnClickListener {

    private final VectorDetailsActivity vectorActivity;

    public MotherRelationClickListener(VectorDetailsActivity activity) {
        this.vectorActivity = activity;
    }

    @Override
    public void onClick(View view) {
        vectorActivity.relationshipText.setText(vectorActivity.getString(R.string.select_mother));
        // Runs only after RelationshipDialogClickListener has built the dialog, the only place in
        // these handlers that attaches this listener.
        vectorActivity.relationshipDialog.dismiss();
    }
}
