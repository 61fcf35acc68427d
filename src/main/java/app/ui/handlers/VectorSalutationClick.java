/*
 * Shows the salutation picker for VectorDetailsActivity, creating its bottom sheet once and
 * reusing it afterwards. On each click the layout is set again and new listeners are attached to
 * its Mr, Mrs and Ms cards.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.RelativeLayout;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Handler class for the salutation click in the VectorDetailsActivity.
 */
public class VectorSalutationClick implements View.OnClickListener {
    private final VectorDetailsActivity activity;

    public VectorSalutationClick(VectorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.salutationDialog == null) {
            activity.salutationDialog = new BottomSheetDialog(activity, 0);
        }
        // The layout is reset on each click, so the cards found below are new views that need
        // their listeners attached again.
        activity.salutationDialog.setContentView(R.layout.select_salutation_layout);

        RelativeLayout mrCard = activity.salutationDialog.findViewById(R.id.selectMr);
        RelativeLayout mrsCard = activity.salutationDialog.findViewById(R.id.selectMrs);
        RelativeLayout mesCard = activity.salutationDialog.findViewById(R.id.selectMs);

        // Each card gets a new listener object holding the activity.
        mrCard.setOnClickListener(new MrTitleClickListener(activity));
        mrsCard.setOnClickListener(new VectorDetailsMrsListener(activity));
        mesCard.setOnClickListener(new VectorDetailsMsListener(activity));

        // The dialog is skipped while the activity is finishing, so no window opens on a closing
        // screen.
        if (!activity.isFinishing()) {
            activity.salutationDialog.show();
        }
    }
}
