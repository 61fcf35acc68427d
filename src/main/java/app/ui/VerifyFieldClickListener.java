package app.ui;

import android.view.View;

import java.util.ArrayList;

import app.model.BillerItemListener;

/** A picker field of the cash collection form: opens its own options (those drawn with it), titled with its label. */
public class VerifyFieldClickListener implements View.OnClickListener {
    public final BillerFormFragment fragment;
    public final String label;
    public final BillerItemListener handler;
    public final ArrayList<String> options;

    public VerifyFieldClickListener(BillerFormFragment fragment, String label) {
        this.fragment = fragment;
        this.label = label;
        this.handler = fragment.fieldWatcher;
        this.options = fragment.splitValues;
    }

    @Override
    public void onClick(View v) {
        new BillerDropdownSheet(handler, options, label)
                .show(fragment.getChildFragmentManager(), BillerFormFragment.TAG);
    }
}
