package app.ui;

import app.model.IncomeRange;
import app.model.IncomeSelectionListener;

/** The income range picked on the sheet: shown in the form, its id kept to be sent as the income. */
public class IncomeSelectionHandler implements IncomeSelectionListener {
    public final AccountFragment fragment;

    public IncomeSelectionHandler(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIncomeSelected(IncomeRange item) {
        AccountFragment.incomeEdit.setText(item.billerName);
        AccountFragment.cachedFirstName = item.id;
    }
}
