package app.adapter;

import android.view.View;

import app.model.locality.response.LocalityItem;
import in.lorvitor.app.activity.VectorDetailsActivity;

/** A locality tapped in the picker: it becomes the policy's locality, shown in its field, and the picker closes. */
public class LocalityClickListener implements View.OnClickListener {
    public final LocalityListAdapter adapter;
    public final LocalityItem item;

    public LocalityClickListener(LocalityListAdapter adapter, LocalityItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        VectorDetailsActivity.locality = item.name;
        VectorDetailsActivity.localityText.setText(item.name);
        VectorDetailsActivity.localityDialog.dismiss();
    }
}
