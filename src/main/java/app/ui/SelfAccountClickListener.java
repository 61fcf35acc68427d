package app.ui;

import android.view.View;

/** The add-bank form's "own account" card. */
public class SelfAccountClickListener implements View.OnClickListener {
    public final BankAccountFragment fragment;

    public SelfAccountClickListener(BankAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.selfAccountCard.isChecked()) fragment.selfAccountCard.toggle();
        fragment.selfSelected = true;
        fragment.selfAccountCheck.setChecked(true);
        fragment.selectAccountType(1);
    }
}
