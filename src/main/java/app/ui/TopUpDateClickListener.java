package app.ui;

import android.view.View;

/** Opens the deposit date picker. */
public class TopUpDateClickListener implements View.OnClickListener {
    public final TopUpFragment fragment;

    public TopUpDateClickListener(TopUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDatePicker();
    }
}
