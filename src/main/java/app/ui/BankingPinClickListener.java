package app.ui;

import android.view.View;

/** The pin of the top grid: the grids go back to their own groups (the saved pin decides the top one). */
public class BankingPinClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    public BankingPinClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.updateQuickActionGroups();
    }
}
