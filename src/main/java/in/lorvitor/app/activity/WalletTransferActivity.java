package in.lorvitor.app.activity;

import app.ui.WalletTransferHomeFragment;
import app.ui.WalletTransferTransactionFragment;
import in.lorvitor.app.R;

/** Host of the wallet transfer, opened from the menu (102): a transfer to another agent and the transfer history. */
public class WalletTransferActivity extends WalletHostActivity {

    @Override
    protected Class<?>[] pages() {
        return new Class<?>[]{WalletTransferHomeFragment.class, WalletTransferTransactionFragment.class};
    }

    @Override
    protected int[] titles() {
        return new int[]{R.string.wallet_tab_transfer, R.string.wallet_tab_history};
    }

    @Override
    protected int[] icons() {
        return new int[]{R.drawable.ic_money_transfer_dmt_service_icon, R.drawable.ic_receipt_check};
    }
}
