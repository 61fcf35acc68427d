package in.lorvitor.app.activity;

import app.ui.BankDetailFragment;
import app.ui.UserAccountListFragment;
import app.ui.WithdrawReportFragment;
import app.ui.WithdrawRequestFragment;
import app.ui.WithdrawTransactionHistoryFragment;
import in.lorvitor.app.R;

/** Host of the wallet withdrawal, opened by the home's withdraw shortcut: the withdrawal accounts, the agent's bank accounts, the history, the report and the downline's withdrawal requests. */
public class WalletWithdrawScreen extends WalletHostActivity {

    @Override
    protected Class<?>[] pages() {
        return new Class<?>[]{UserAccountListFragment.class, BankDetailFragment.class, WithdrawTransactionHistoryFragment.class,
                WithdrawReportFragment.class, WithdrawRequestFragment.class};
    }

    @Override
    protected int[] titles() {
        return new int[]{R.string.wallet_tab_withdraw, R.string.wallet_tab_banks, R.string.wallet_tab_history,
                R.string.wallet_tab_report, R.string.wallet_tab_requests};
    }

    @Override
    protected int[] icons() {
        return new int[]{R.drawable.ic_payout, R.drawable.ic_bank_account, R.drawable.ic_receipt_check,
                R.drawable.ic_mini_statement_neww, R.drawable.ic_register};
    }
}
