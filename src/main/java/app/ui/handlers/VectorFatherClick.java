/*
 * Fills the nominee relationship field of VectorDetailsActivity with the father label, then
 * dismisses the relationship dialog.
 */
package app.ui.handlers;

import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;

/**
 * Handler class for the "Father" relationship click in the VectorDetailsActivity.
 */
public class VectorFatherClick implements View.OnClickListener {
    private final VectorDetailsActivity activity;

    public VectorFatherClick(VectorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Setting this text makes the submit handler's nominee relationship check see a non-empty
        // value.
        activity.nomineeRelationship.setText(activity.getString(R.string.select_father));
        activity.fatherDialog.dismiss();
    }
}
