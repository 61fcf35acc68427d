/*
 * Keeps a withdraw fragment's amount field in step with a chip group of preset amounts. Checking a
 * chip writes its amount into the field and records the chip id. Clearing the selection re-checks
 * the last recorded chip.
 */
package app.ui;

import android.view.View;

import com.google.android.material.chip.ChipGroup;

import in.lorvitor.app.R;

public class AmountChipListener implements ChipGroup.OnCheckedChangeListener {
    public final MPosWithdrawFragment fragment;

    public AmountChipListener(MPosWithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int index) {
        // NO_ID means the checked chip was cleared. Re-checking fragment.selectedIndex puts the
        // selection back, and the early return keeps NO_ID from being stored.
        if (index == View.NO_ID) {
            chipGroup.check(fragment.selectedIndex);
            return;
        }
        if (index == R.id.chip500)
            fragment.amountField.setText("500");
        if (index == R.id.chip1000)
            fragment.amountField.setText("1000");
        if (index == R.id.chip3000)
            fragment.amountField.setText("3000");
        if (index == R.id.chip3100)
            fragment.amountField.setText("3100");
        if (index == R.id.chip4000)
            fragment.amountField.setText("4000");
        if (index == R.id.chip5000)
            fragment.amountField.setText("5000");
        if (index == R.id.chip6000)
            fragment.amountField.setText("6000");
        if (index == R.id.chip10000)
            fragment.amountField.setText("10000");
        // Stored for every id other than NO_ID, even one that matches no amount chip; in that case
        // the field keeps its previous text.
        fragment.selectedIndex = index;
    }
}
