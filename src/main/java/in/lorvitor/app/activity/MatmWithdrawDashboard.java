package in.lorvitor.app.activity;

import android.os.Bundle;

import app.ui.MPosWithdrawFragment;
import app.ui.SearchFormFragment;
import app.ui.TransactionListFragment;
import in.lorvitor.app.R;

/** Host of the Mosambee mini-ATM withdrawal, opened by the home card 19 (Mini ATM) through DashboardLauncher: the form, its transactions and complaints. */
public class MatmWithdrawDashboard extends ServiceHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MatmTabs.add(this, savedInstanceState,
                new int[]{R.string.matm_tab_withdraw, R.string.matm_tab_transactions, R.string.matm_tab_support},
                MPosWithdrawFragment::new, TransactionListFragment::new, SearchFormFragment::new);
    }
}
