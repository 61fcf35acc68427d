package in.lorvitor.app.activity;

import android.os.Bundle;

import app.ui.CashDepositReportFragment;
import app.ui.AepsSupportFragment;
import app.ui.CashDepositFragment;
import app.ui.CashDepositTransactionFragment;

import in.lorvitor.app.R;

/**
 * Host of the ICICI cash deposit, opened by the home's launcher and the notification links (service 29): tabs for a
 * deposit, the transactions, the report and the complaints, whose screens show in the container.
 */
public class ICICICashDepositDashboard extends ServiceHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MatmTabs.add(this, savedInstanceState,
                new int[]{R.string.Deposit, R.string.cashdep_tab_transactions, R.string.cashdep_tab_report, R.string.cashdep_tab_complaints},
                CashDepositFragment::new, CashDepositTransactionFragment::new, CashDepositReportFragment::new, AepsSupportFragment::new);
    }
}
