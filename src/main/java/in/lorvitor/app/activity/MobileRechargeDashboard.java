package in.lorvitor.app.activity;

import androidx.fragment.app.Fragment;

import app.ui.ItemListFragment;
import app.ui.MobileRechargeFragment;
import app.ui.MobileReportFragment;
import in.lorvitor.app.R;

/** Host of mobile recharge, opened by the home card 9, menu 9 and the notification links: the recharge form, the transactions and the report. */
public class MobileRechargeDashboard extends ServiceTabsActivity {

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.recharge_tab_recharge, R.string.recharge_tab_transactions, R.string.recharge_tab_report};
    }

    @Override
    protected Fragment screen(int position) {
        Fragment[] screens = {new MobileRechargeFragment(), new ItemListFragment(), new MobileReportFragment()};
        return screens[position];
    }
}
