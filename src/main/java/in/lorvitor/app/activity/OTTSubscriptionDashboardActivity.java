package in.lorvitor.app.activity;

import androidx.fragment.app.Fragment;

import app.ui.OttSubscriptionReportFragment;
import app.ui.RecordListFragment;
import app.ui.SearchResultFragment;
import app.ui.SupportReportsFragment;

import in.lorvitor.app.R;

/** Host of OTT subscriptions, opened by the home card 39: operators and plans, transactions, report, complaints. */
public class OTTSubscriptionDashboardActivity extends ServiceTabsActivity {

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.Ott_subscription, R.string.pmso_tab_transactions, R.string.pmso_tab_report, R.string.pmso_tab_complaints};
    }

    @Override
    protected Fragment screen(int position) {
        Fragment[] screens = {new RecordListFragment(), new SearchResultFragment(), new OttSubscriptionReportFragment(),
                new SupportReportsFragment()};
        return screens[position];
    }
}
