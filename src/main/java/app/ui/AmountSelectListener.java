package app.ui;

import android.widget.EditText;

import app.listener.ChannelSelectListener;
import app.model.AmountItem;

/** An amount card chosen on a withdrawal form puts its amount in the amount field. */
public class AmountSelectListener implements ChannelSelectListener {
    public final EditText amountField;

    public AmountSelectListener(RechargeFragment fragment) {
        this.amountField = fragment.amountInput;
    }

    public AmountSelectListener(MPosWithdrawFragment fragment) {
        this.amountField = fragment.amountField;
    }

    @Override
    public void onChannelSelected(AmountItem item) {
        amountField.setText(item.value);
    }
}
