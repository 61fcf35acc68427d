package in.lorvitor.app.activity;

import androidx.fragment.app.Fragment;

import app.ui.AepsSellerReportFragment;
import app.ui.OnlineSellerSupportFragment;
import app.ui.RegisterFragment;
import app.ui.SellerFragment;

import in.lorvitor.app.R;

/** Host of the online seller, opened by the home card 40: register, transactions, report, complaints. */
public class OnlineSellerDashboardActivity extends ServiceTabsActivity {

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.Register, R.string.pmso_tab_transactions, R.string.pmso_tab_report, R.string.pmso_tab_complaints};
    }

    @Override
    protected Fragment screen(int position) {
        Fragment[] screens = {new RegisterFragment(), new SellerFragment(), new AepsSellerReportFragment(),
                new OnlineSellerSupportFragment()};
        return screens[position];
    }
}
