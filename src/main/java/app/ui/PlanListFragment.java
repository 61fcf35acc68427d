package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;

import app.adapter.PlanAdapter;
import app.util.ItemClickSupport;
import app.model.PlanInfo;

import in.lorvitor.app.R;

import java.util.ArrayList;

/**
 * Fragment that displays the list of plans in the plan bottom sheet
 */
public class PlanListFragment extends Fragment {
    /**
     * Property holding the RecyclerView reference
     */
    public RecyclerView recyclerView;

    /**
     * Context of the current layout
     */
    public Context context;


    /**
     * Adapter for the list
     */
    public PlanAdapter planAdapter;

    /**
     * Tag for the Fragment
     */
    public static final String TAG = ServiceListFragment.class.getSimpleName();

    /**
     * ArrayList of {@link PlanInfo} object instance
     */
    public ArrayList<PlanInfo> planList = new ArrayList<>();

    /**
     * Method that creates and inflates the layout
     *
     * @param inflater           layout inflater instance
     * @param container          layout view group
     * @param savedInstanceState bundle instance
     * @return inflates the view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_plan, container, false);

        // fetching current context
        context = getContext();

        // getting arguments
        Bundle bundle = getArguments();
        // Without arguments or a "PlanList" entry, the list stays the empty one created with the
        // field.
        if (bundle != null) {
            if (bundle.containsKey("PlanList")) {
                // putting the array list
                planList = bundle.getParcelableArrayList("PlanList");
                AppUtils.logListSize(planList, AppUtils.newBuilder("Plan mList Size: "), TAG);
            }
        }

        // getting the reference of the bottom sheet
        PlanBottomSheet planBottomSheet = (PlanBottomSheet) getParentFragment();

        // assigning the adapter
        this.planAdapter = new PlanAdapter(context, planList);

        // get the recycler view reference
        recyclerView = v.findViewById(R.id.rvPlans);
        AppUtils.setupRecyclerView(recyclerView);
        // The parent is cast to PlanBottomSheet above, so this fragment must be added as a child
        // of one. Another parent type throws ClassCastException.
        recyclerView.setAdapter(planAdapter);

        // adds a click listener to the recycler view
        ItemClickSupport.attach(recyclerView).onItemClickListener = new PlanItemClickListener(this, planBottomSheet);

        // returns the view object
        return v;
    }
}
