/*
 * Opens the locality picker for VectorDetailsActivity, but only once activity.pinCodeValid is
 * true; otherwise it shows an error. The bottom sheet lives in a static field and is created once.
 * Its layout, layout manager and adapter are rebuilt from the activity's locality response on
 * every click.
 */
package app.ui.handlers;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;

import app.adapter.LocalityListAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Handler class for the locality selection click in the VectorDetailsActivity.
 */
public class VectorLocalityClick implements View.OnClickListener {
    private final VectorDetailsActivity activity;

    public VectorLocalityClick(VectorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This handler does not set pinCodeValid; it only reads it.
        if (activity.pinCodeValid) {
            if (VectorDetailsActivity.localityDialog == null) {
                VectorDetailsActivity.localityDialog = new BottomSheetDialog(activity, 0);
            }
            // The content view is set again on each click, so the recycler view looked up next
            // belongs to the new layout.
            VectorDetailsActivity.localityDialog.setContentView(R.layout.select_locality_layout);
            RecyclerView rv_vector_locality = VectorDetailsActivity.localityDialog.findViewById(R.id.rv_vector_locality);
            // The new layout manager replaces the one held on the activity.
            activity.layoutManager = new LinearLayoutManager(activity.getApplicationContext(), RecyclerView.VERTICAL, false);
            LocalityListAdapter localityListAdapter = new LocalityListAdapter(activity.getApplicationContext(),
                    activity.localityResponse.data.localities);
            rv_vector_locality.setHasFixedSize(true);
            rv_vector_locality.setLayoutManager(activity.layoutManager);
            rv_vector_locality.setItemViewCacheSize(20);
            rv_vector_locality.setAdapter(localityListAdapter);
            // The dialog is not shown while the activity is finishing, which avoids opening a
            // window on a closing screen.
            if (!activity.isFinishing()) VectorDetailsActivity.localityDialog.show();
        } else {
            activity.showError(activity.getString(R.string.enter_valid_pin_code));
        }
    }
}
