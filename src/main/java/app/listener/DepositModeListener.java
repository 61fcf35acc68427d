package app.listener;

import app.model.AmountItem;

/** What the deposit-mode list hands the top-up form: the mode the agent chose. */
public interface DepositModeListener {
    void onModeSelected(AmountItem mode);
}
