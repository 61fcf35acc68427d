package in.lorvitor.app.activity;

import app.ui.ComplaintListFragment;
import app.ui.PaytmTransactionsFragment;
import app.ui.WalletTopUpPaytmReportFragment;
import app.ui.LinkedWalletTopupFragment;
import in.lorvitor.app.R;

/** Host of the linked-wallet (Paytm / MobiKwik) top-up, opened by the home card 38: the top-up, its transactions, report and complaints. */
public class WalletTopUpPaytmDashboardActivity extends WalletHostActivity {

    @Override
    protected Class<?>[] pages() {
        return new Class<?>[]{LinkedWalletTopupFragment.class, PaytmTransactionsFragment.class, WalletTopUpPaytmReportFragment.class,
                ComplaintListFragment.class};
    }

    @Override
    protected int[] titles() {
        return new int[]{R.string.wallet_tab_topup, R.string.wallet_tab_transactions, R.string.wallet_tab_report,
                R.string.wallet_tab_complaints};
    }

    @Override
    protected int[] icons() {
        return new int[]{R.drawable.ic_wallet_topup_service_icon, R.drawable.ic_receipt_check, R.drawable.ic_mini_statement_neww,
                R.drawable.ic_warning};
    }
}
