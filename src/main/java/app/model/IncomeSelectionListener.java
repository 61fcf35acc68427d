package app.model;

/** Told which income range was picked on the income sheet. */
public interface IncomeSelectionListener {
    void onIncomeSelected(IncomeRange item);
}
