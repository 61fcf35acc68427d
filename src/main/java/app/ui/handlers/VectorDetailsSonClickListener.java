/*
 * On a son dialog button click, resets the son selection label to the select_son prompt string and
 * dismisses the activity's son dialog.
 */
package app.ui.handlers;

import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;

/**
 * Son dialog button click listener.
 */
public class VectorDetailsSonClickListener implements View.OnClickListener {

    private final VectorDetailsActivity activity;

    public VectorDetailsSonClickListener(VectorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sonSelectionText.setText(activity.getString(R.string.select_son));
        activity.sonDialog.dismiss();
    }
}
