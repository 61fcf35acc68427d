package in.lorvitor.app.activity;

import androidx.fragment.app.Fragment;

import app.ui.InsuranceReportFragment;
import app.ui.InputFieldFragment;
import app.ui.InsuranceIntroFragment;
import app.ui.TransactionHistoryFragment;

import in.lorvitor.app.R;

/**
 * Host of the insurance service (Micro FD), opened by the home card 25 and the notification links: tabs for opening a
 * Micro FD (intro, customer details, bank details, the partner's page), the records, the report and the complaints.
 */
public class InsuranceServiceScreen extends ServiceTabsActivity {

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.Micro_FD, R.string.insurance_tab_transactions, R.string.insurance_tab_report, R.string.insurance_tab_complaints};
    }

    @Override
    protected Fragment screen(int position) {
        Fragment[] screens = {new InsuranceIntroFragment(), new TransactionHistoryFragment(), new InsuranceReportFragment(), new InputFieldFragment()};
        return screens[position];
    }
}
