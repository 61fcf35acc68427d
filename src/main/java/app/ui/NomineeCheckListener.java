package app.ui;

import android.view.View;
import android.widget.CompoundButton;

/** The "add a nominee" box: shows the nominee fields with their submit button in place of the form's own buttons. */
public class NomineeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AccountFragment fragment;

    public NomineeCheckListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        fragment.nomineeDetailLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
        fragment.buttonLayout.setVisibility(checked ? View.GONE : View.VISIBLE);
    }
}
