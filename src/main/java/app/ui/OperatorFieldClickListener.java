package app.ui;

import android.view.View;

/** The DTH operator field (or its end icon): opens the operator sheet for the DTH screen. */
public class OperatorFieldClickListener implements View.OnClickListener {
    public final DthRechargeFragment fragment;

    public OperatorFieldClickListener(DthRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new OperatorBottomSheet().show(fragment.getChildFragmentManager(), DthRechargeFragment.TAG);
    }
}
