package in.lorvitor.app.activity;

import android.os.Bundle;

import app.ui.HistoryFragment;
import app.ui.MPosSaleReportFragment;
import app.ui.SaleFragment;
import app.ui.SearchFormFragment;
import in.lorvitor.app.R;

/** Host of the mPOS card sale, opened by the home card 19 (MPOS) through DashboardLauncher: the sale form, its transactions, report and complaints. */
public class MatmSaleDashboard extends ServiceHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MatmTabs.add(this, savedInstanceState,
                new int[]{R.string.matm_tab_sale, R.string.matm_tab_transactions, R.string.matm_tab_report, R.string.matm_tab_support},
                SaleFragment::new, HistoryFragment::new, MPosSaleReportFragment::new, SearchFormFragment::new);
    }
}
