package app.ui;

import android.view.View;

/** The add-bank form's "other's account" card: the agent must acknowledge paying into it. */
public class OtherAccountClickListener implements View.OnClickListener {
    public final BankAccountFragment fragment;

    public OtherAccountClickListener(BankAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.otherAccountCard.isChecked()) fragment.otherAccountCard.toggle();
        fragment.selfSelected = false;
        fragment.selfAccountCheck.setChecked(false);
        fragment.selectAccountType(2);
    }
}
