package in.lorvitor.app.activity;

import android.os.Bundle;

import app.ui.MicroAtmReportFragment;
import app.ui.MicroAtmTransactionFragment;
import app.ui.PayoutFormFragment;
import app.ui.RechargeFragment;
import in.lorvitor.app.R;

/** Host of the Fingpay micro ATM, opened by the home card 19 (M ATM): the withdrawal / enquiry form, its transactions, report and complaints. */
public class FingpayMicroATMDashboard extends ServiceHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MatmTabs.add(this, savedInstanceState,
                new int[]{R.string.matm_tab_withdraw, R.string.matm_tab_transactions, R.string.matm_tab_report, R.string.matm_tab_support},
                RechargeFragment::new, MicroAtmTransactionFragment::new, MicroAtmReportFragment::new, PayoutFormFragment::new);
    }
}
