package app.adapter;

import android.view.View;

import app.model.occupation.list.OccupationItem;
import in.lorvitor.app.activity.VectorDetailsActivity;

/** An occupation tapped in the picker: it becomes the policy's occupation, shown in its field, and the picker closes. */
public class OccupationClickListener implements View.OnClickListener {
    public final OccupationListAdapter adapter;
    public final OccupationItem item;

    public OccupationClickListener(OccupationListAdapter adapter, OccupationItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        VectorDetailsActivity.occupation = item.name;
        VectorDetailsActivity.occupationText.setText(item.name);
        VectorDetailsActivity.occupationDialog.dismiss();
    }
}
