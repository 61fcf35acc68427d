package app.listener;

import app.model.WalletAccount;

/** What the bank account sheet hands the screen that opened it: the account the agent chose. */
public interface WalletPresenter {
    void onAccountSelected(WalletAccount account);
}
