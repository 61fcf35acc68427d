package app.ui;

import app.listener.WalletPresenter;
import app.model.WalletAccount;

/** The company bank account chosen on the bank account sheet becomes the deposit's bank. */
public class TopUpWalletPresenter implements WalletPresenter {
    public final TopUpFragment fragment;

    public TopUpWalletPresenter(TopUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccountSelected(WalletAccount account) {
        fragment.bankInfo = account;
        TopUpFragment.bankField.setText(account.bankName);
    }
}
