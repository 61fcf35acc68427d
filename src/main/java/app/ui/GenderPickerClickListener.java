/*
 * Opens a bottom sheet for choosing a gender in PrepaidVirtualFragment, creating the dialog on the
 * first click and reusing it on later clicks.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import in.lorvitor.app.R;

public class GenderPickerClickListener implements View.OnClickListener {

    public final PrepaidVirtualFragment owner;

    public GenderPickerClickListener(PrepaidVirtualFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.helper == null) {
            owner.helper = new BottomSheetDialog(owner.context, 0);
        }

        // The content view is set again on each click, so the male and female rows are looked up
        // fresh and get new listeners bound to the same owner.
        owner.helper.setContentView(R.layout.select_gender_layout);

        RelativeLayout bottomSheetMale = (RelativeLayout) owner.helper.findViewById(R.id.selectMale);
        RelativeLayout bottomSheetFemale = (RelativeLayout) owner.helper.findViewById(R.id.selectFemale);
        bottomSheetMale.setOnClickListener(new GenderMaleClickListener(owner));
        bottomSheetFemale.setOnClickListener(new SelectFemaleListener(owner));

        owner.helper.show();
    }
}
