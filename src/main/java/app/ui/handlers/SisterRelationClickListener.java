package app.ui.handlers;

import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;

// "Select sister" option of the nominee relationship dialog.
public class SisterRelationClickListener implements View.OnClickListener {

    private final VectorDetailsActivity vectorActivity;

    public SisterRelationClickListener(VectorDetailsActivity activity) {
        this.vectorActivity = activity;
    }

    /**
     * Writes the sister label into the relationship field and closes the shared dialog. The
     * dialog's opener sets it up before this listener is attached.
     */
    @Override
    public void onClick(View view) {
        vectorActivity.relationshipText.setText(vectorActivity.getString(R.string.select_sister));
        vectorActivity.relationshipDialog.dismiss();
    }
}
