package app.ui;

import app.listener.DepositModeListener;
import app.model.AmountItem;

/** The chosen deposit mode becomes the deposit's transfer mode. */
public class TopUpDepositModeListener implements DepositModeListener {
    public final TopUpFragment fragment;

    public TopUpDepositModeListener(TopUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onModeSelected(AmountItem mode) {
        fragment.transferInfo = mode;
        TopUpFragment.transferModeField.setText(mode.name);
    }
}
