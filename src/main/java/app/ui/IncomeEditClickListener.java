package app.ui;

import android.os.Bundle;
import android.view.View;

/** The income field (and its box) of the customer form: opens the income sheet on the ranges loaded for the form. */
public class IncomeEditClickListener implements View.OnClickListener {
    public final AccountFragment fragment;

    public IncomeEditClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IncomeBottomSheet sheet = new IncomeBottomSheet(fragment.incomeSelectionListener);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("DataList", fragment.addressList);
        sheet.setArguments(bundle);
        sheet.show(fragment.getChildFragmentManager(), AccountFragment.TAG);
    }
}
