package app.ui;

import android.view.View;

/** A picker field of the cash collection form: opens the options of the picker drawn last, titled with its label. */
public class VerifyFieldClickListener implements View.OnClickListener {
    public final BillerFormFragment fragment;
    public final String label;

    public VerifyFieldClickListener(BillerFormFragment fragment, String label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        new BillerDropdownSheet(fragment.fieldWatcher, fragment.splitValues, label)
                .show(fragment.getChildFragmentManager(), BillerFormFragment.TAG);
    }
}
