package in.lorvitor.app.activity;

import androidx.fragment.app.Fragment;

import app.ui.DthRechargeFragment;
import app.ui.FormFragment;
import app.ui.SearchableListFragment;
import app.ui.DthTransactionFragment;
import in.lorvitor.app.R;

/** Host of DTH recharge, opened by the home card 11, menu 11 and the notification links: the recharge form, the transactions, the report and the complaints. */
public class DTHRechargeDashboard extends ServiceTabsActivity {

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.recharge_tab_recharge, R.string.recharge_tab_transactions, R.string.recharge_tab_report,
                R.string.recharge_tab_complaints};
    }

    @Override
    protected Fragment screen(int position) {
        Fragment[] screens = {new DthRechargeFragment(), new DthTransactionFragment(), new FormFragment(), new SearchableListFragment()};
        return screens[position];
    }
}
