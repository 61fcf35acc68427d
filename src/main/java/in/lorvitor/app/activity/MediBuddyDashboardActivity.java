package in.lorvitor.app.activity;

import androidx.fragment.app.Fragment;

import app.ui.MediBuddyReportFragment;
import app.ui.MediBuddyHomeFragment;
import app.ui.MediBuddyTransactionFragment;
import app.ui.MediBuddySupportFragment;

import in.lorvitor.app.R;

/** Host of MediBuddy plans, opened by the home card 43: buy a plan, transactions, report, complaints. */
public class MediBuddyDashboardActivity extends ServiceTabsActivity {

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.MediBuddy_plans, R.string.pmso_tab_transactions, R.string.pmso_tab_report, R.string.pmso_tab_complaints};
    }

    @Override
    protected Fragment screen(int position) {
        Fragment[] screens = {new MediBuddyHomeFragment(), new MediBuddyTransactionFragment(), new MediBuddyReportFragment(),
                new MediBuddySupportFragment()};
        return screens[position];
    }
}
