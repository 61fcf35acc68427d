package app.aeps.report;

import android.view.View;

import app.ui.BillerBottomSheet;
import app.ui.BillerFormHandler;

/** The biller field: the sheet of the billers loaded for the category and state, with a search. */
public class BillerClickListener implements View.OnClickListener {
    public final BillPaymentFragment fragment;

    public BillerClickListener(BillPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new BillerBottomSheet(new BillerFormHandler(fragment), fragment.copyBillers()).show(fragment.getParentFragmentManager(), fragment.tag);
    }
}
