package app.ui;

import android.view.View;

import app.data.SingleChoiceItem;
import app.listener.ItemSelectListener;

/** The operation chosen on the micro-ATM form: a cash withdrawal (type 1) asks for an amount, a balance enquiry does not. */
public class OperationSelectListener implements ItemSelectListener {
    public final View amountLayout;

    public OperationSelectListener(RechargeFragment fragment) {
        this(fragment.amountLayout);
    }

    protected OperationSelectListener(View amountLayout) {
        this.amountLayout = amountLayout;
    }

    @Override
    public void onItemSelected(SingleChoiceItem item) {
        amountLayout.setVisibility(item.type == 1 ? View.VISIBLE : View.GONE);
    }
}
