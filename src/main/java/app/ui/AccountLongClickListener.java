package app.ui;

import app.model.WalletAccount;

/** An account's remove action: the screen asks to confirm. */
public class AccountLongClickListener {
    public final UserAccountListFragment fragment;

    public AccountLongClickListener(UserAccountListFragment fragment) {
        this.fragment = fragment;
    }

    public void onRemove(WalletAccount account, int position) {
        fragment.showRemoveDialog(account.accountId, position);
    }
}
