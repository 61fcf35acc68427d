package app.ui;

import android.view.View;

/** The add-bank form's back arrow: the form closes. */
public class NavigationBackListener implements View.OnClickListener {
    public final BankAccountFragment fragment;

    public NavigationBackListener(BankAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
