package app.ui.history;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.adapter.PlanPagerAdapter;

/** The tabs of a fetched bill: the fragments added to fragments, in tab order (as PlanPagerAdapter pages them). */
public class BillPagerAdapter extends PlanPagerAdapter {

    public BillPagerAdapter(FragmentManager manager, Lifecycle lifecycle) {
        super(manager, lifecycle);
    }
}
