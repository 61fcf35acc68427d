/*
 * Dismisses the gender dialog of VectorDetailsActivity and sets its gender text to the female
 * label; it differs from the male handler only in that string.
 */
package app.ui.handlers;

import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;

/**
 * Handler class for the "Female" gender selection click in the VectorDetailsActivity.
 */
public class VectorGenderFemaleClick implements View.OnClickListener {
    private final VectorDetailsActivity activity;

    public VectorGenderFemaleClick(VectorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.genderDialog.dismiss();
        // Gender is not among the fields VectorDetailsSubmitClick checks.
        activity.genderText.setText(activity.getString(R.string.female));
    }
}
