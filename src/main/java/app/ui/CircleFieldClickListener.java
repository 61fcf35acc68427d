package app.ui;

import android.view.View;

/** The DTH circle field (or its end icon): opens the circle sheet for the DTH screen. */
public class CircleFieldClickListener implements View.OnClickListener {
    public final DthRechargeFragment fragment;

    public CircleFieldClickListener(DthRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new CircleBottomSheetFragment().show(fragment.getChildFragmentManager(), DthRechargeFragment.TAG);
    }
}
