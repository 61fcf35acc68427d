package in.lorvitor.app.activity;

import app.ui.PendingTransactionsFragment;
import app.ui.WalletDepositTransactionFragment;
import in.lorvitor.app.R;
import in.lorvitor.app.fragment.TopUpCategoriesFragment;

/** Host of the wallet top-up, opened by the home's top-up shortcut and the notification links: the ways to top up, the top-up history and the pending gateway payments. */
public class WalletTopUpScreen extends WalletHostActivity {

    @Override
    protected Class<?>[] pages() {
        return new Class<?>[]{TopUpCategoriesFragment.class, WalletDepositTransactionFragment.class, PendingTransactionsFragment.class};
    }

    @Override
    protected int[] titles() {
        return new int[]{R.string.wallet_tab_topup, R.string.wallet_tab_history, R.string.wallet_tab_pending};
    }

    @Override
    protected int[] icons() {
        return new int[]{R.drawable.ic_wallet_topup_service_icon, R.drawable.ic_receipt_check, R.drawable.ic_receipt_warning};
    }
}
