package in.lorvitor.app.activity;

import android.os.Bundle;

import app.ui.LicReportFragment;
import app.ui.LicHomeFragment;
import app.ui.ReportFragment;
import app.ui.LicSupportFragment;

import in.lorvitor.app.R;

/**
 * Host of the LIC premium payment, opened by the home card 36: below the title, tabs for paying a
 * premium, the transactions, the report and the complaints, whose screens show in the container.
 */
public class LicPremium extends ServiceHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MatmTabs.add(this, savedInstanceState,
                new int[]{R.string.lic_tab_pay, R.string.lic_tab_transactions, R.string.lic_tab_report, R.string.lic_tab_complaints},
                LicHomeFragment::new, ReportFragment::new, LicReportFragment::new, LicSupportFragment::new);
    }
}
