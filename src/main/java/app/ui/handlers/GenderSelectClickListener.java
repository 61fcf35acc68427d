/*
 * Opens a bottom-sheet gender picker on the vector details screen. It reuses one dialog stored on
 * the activity and wires the male and female rows to their own click handlers.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;

public class GenderSelectClickListener implements View.OnClickListener{

    public final VectorDetailsActivity activity;

    public GenderSelectClickListener(VectorDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is created once and kept on the activity, so repeated taps reuse the same
        // dialog.
        if(activity.genderDialog == null)
            activity.genderDialog = new BottomSheetDialog(activity, 0);
        activity.genderDialog.setContentView(R.layout.select_gender_layout);
        RelativeLayout male = (RelativeLayout) activity.genderDialog.findViewById(R.id.selectMale);
        RelativeLayout female = (RelativeLayout) activity.genderDialog.findViewById(R.id.selectFemale);
        male.setOnClickListener(new VectorGenderMaleClick(activity));
        female.setOnClickListener(new VectorGenderFemaleClick(activity));

        // Showing a dialog on a finishing activity fails, so it is skipped then.
        if (!activity.isFinishing()) {
            activity.genderDialog.show();
        }
    }
}
