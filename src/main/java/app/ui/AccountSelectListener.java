package app.ui;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.model.WalletAccount;

/** An account's downline-visibility box was ticked: the screen asks to confirm. */
public class AccountSelectListener {
    public final UserAccountListFragment fragment;

    public AccountSelectListener(UserAccountListFragment fragment) {
        this.fragment = fragment;
    }

    public void onVisibilityChanged(WalletAccount account, int position, MaterialCheckBox box) {
        fragment.showVisibilityDialog(account.accountId, position, box);
    }
}
