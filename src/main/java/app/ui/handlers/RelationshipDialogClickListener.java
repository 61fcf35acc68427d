/*
 * Opens the nominee relationship bottom sheet on the vector details screen. The dialog object
 * lives on the activity and is created only while null, but each click resets its content view
 * from nominee_relationship_layout and attaches fresh listeners to the option rows. The brother,
 * daughter, mother and sister listeners write their label into relationshipText and dismiss this
 * same dialog.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;

/**
 * Opens the nominee relationship dialog, creating it on first use, and
 * wires each of the seven relationship options.
 */
public class RelationshipDialogClickListener implements View.OnClickListener {

    private final VectorDetailsActivity vectorActivity;

    public RelationshipDialogClickListener(VectorDetailsActivity activity) {
        this.vectorActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (vectorActivity.relationshipDialog == null) {
            vectorActivity.relationshipDialog = new BottomSheetDialog(vectorActivity, 0);
        }
        // Setting the content view on every click inflates fresh option rows, so the listeners
        // below must be attached again each time; the previous rows and their listeners are
        // replaced.
        vectorActivity.relationshipDialog.setContentView(R.layout.nominee_relationship_layout);
        // Each lookup is cast to RelativeLayout, so the layout must hold all seven ids as
        // RelativeLayouts; a missing id gives null and the setOnClickListener call below throws.
        final RelativeLayout selectFather = (RelativeLayout) vectorActivity.relationshipDialog.findViewById(R.id.selectFather);
        final RelativeLayout selectBrother = (RelativeLayout) vectorActivity.relationshipDialog.findViewById(R.id.selectBrother);
        final RelativeLayout selectDaughter = (RelativeLayout) vectorActivity.relationshipDialog.findViewById(R.id.selectDaughter);
        final RelativeLayout selectMother = (RelativeLayout) vectorActivity.relationshipDialog.findViewById(R.id.selectMother);
        final RelativeLayout selectSister = (RelativeLayout) vectorActivity.relationshipDialog.findViewById(R.id.selectSister);
        final RelativeLayout selectSon = (RelativeLayout) vectorActivity.relationshipDialog.findViewById(R.id.selectSon);
        final RelativeLayout selectSpouse = (RelativeLayout) vectorActivity.relationshipDialog.findViewById(R.id.selectSpouse);
        // Each row gets a new listener instance holding the activity, so no listener state carries
        // over between openings.
        selectFather.setOnClickListener(new VectorFatherClick(vectorActivity));
        selectBrother.setOnClickListener(new BrotherRelationClickListener(vectorActivity));
        selectDaughter.setOnClickListener(new DaughterRelationClickListener(vectorActivity));
        selectMother.setOnClickListener(new MotherRelationClickListener(vectorActivity));
        selectSister.setOnClickListener(new SisterRelationClickListener(vectorActivity));
        selectSon.setOnClickListener(new VectorDetailsSonClickListener(vectorActivity));
        selectSpouse.setOnClickListener(new SpouseClickListener(vectorActivity));
        // Skips show() while the activity is finishing; the dialog is still configured but stays
        // hidden.
        if (!vectorActivity.isFinishing()) {
            vectorActivity.relationshipDialog.show();
        }
    }
}
