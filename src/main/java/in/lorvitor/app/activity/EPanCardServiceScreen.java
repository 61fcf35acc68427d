package in.lorvitor.app.activity;

import androidx.fragment.app.Fragment;

import app.ui.PanCardSupportFragment;
import app.ui.PanCardRegistrationFragment;
import app.ui.PanCardReportFragment;
import app.ui.PanCardTransactionFragment;
import in.lorvitor.app.R;

/** Host of the e-PAN card service, opened by the home card 24 and the notification links: the application, the transactions, the report and the complaints. */
public class EPanCardServiceScreen extends ServiceTabsActivity {

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.pan_tab_apply, R.string.recharge_tab_transactions, R.string.recharge_tab_report,
                R.string.recharge_tab_complaints};
    }

    @Override
    protected Fragment screen(int position) {
        Fragment[] screens = {new PanCardRegistrationFragment(), new PanCardTransactionFragment(), new PanCardReportFragment(),
                new PanCardSupportFragment()};
        return screens[position];
    }
}
