/*
 * Opens the occupation picker for VectorDetailsActivity as a bottom sheet. The dialog lives in the
 * static occupationDialog field and is created only once. On every click its content is set again
 * from select_occupation_layout, and a new vertical list with an OccupationListAdapter over
 * occupationResponse.data.occupations is attached. The sheet is shown only while the activity is
 * not finishing.
 */
package app.ui.handlers;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;

import app.adapter.OccupationListAdapter;

public class OccupationPickerListener implements View.OnClickListener {
    public final VectorDetailsActivity activity;

    public OccupationPickerListener(VectorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (VectorDetailsActivity.occupationDialog == null)
            VectorDetailsActivity.occupationDialog = new BottomSheetDialog(activity, 0);

        VectorDetailsActivity.occupationDialog.setContentView(R.layout.select_occupation_layout);
        // The lookup has to follow setContentView, because each call replaces the sheet's content
        // with a new copy of the layout.
        RecyclerView rvDealerList = (RecyclerView) VectorDetailsActivity.occupationDialog.findViewById(R.id.rv_vector_occupation);

        activity.layoutManager = new LinearLayoutManager(activity.getApplicationContext(), RecyclerView.VERTICAL, false);

        // occupationResponse and its data must already be loaded; a null in that chain throws
        // before the sheet opens.
        OccupationListAdapter adp = new OccupationListAdapter(activity.getApplicationContext(),
                activity.occupationResponse.data.occupations);

        rvDealerList.setHasFixedSize(true);
        rvDealerList.setLayoutManager(activity.layoutManager);
        rvDealerList.setItemViewCacheSize(20);
        rvDealerList.setAdapter(adp);

        if (!activity.isFinishing()) {
            VectorDetailsActivity.occupationDialog.show();
        }
    }
}
