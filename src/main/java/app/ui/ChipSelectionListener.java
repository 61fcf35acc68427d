/*
 * Keeps one amount chip checked on the recharge screen and copies the checked chip's amount into
 * the fragment's amount field, storing the chip id in selectedIndex.
 */
package app.ui;

import com.google.android.material.chip.ChipGroup;

import in.lorvitor.app.R;

public class ChipSelectionListener implements ChipGroup.OnCheckedChangeListener {
    private final RechargeFragment fragment;

    public ChipSelectionListener(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // -1 is what ChipGroup reports when no chip is checked. Checking the stored id again stops
        // the group from being left with no selection.
        if (checkedId == -1) {
            group.check(fragment.selectedIndex);
        } else {
            if (checkedId == R.id.chip500) {
                fragment.amountInput.setText("500");
            }
            if (checkedId == R.id.chip1000) {
                fragment.amountInput.setText("1000");
            }
            if (checkedId == R.id.chip3000) {
                fragment.amountInput.setText("3000");
            }
            if (checkedId == R.id.chip3100) {
                fragment.amountInput.setText("3100");
            }
            if (checkedId == R.id.chip4000) {
                fragment.amountInput.setText("4000");
            }
            if (checkedId == R.id.chip5000) {
                fragment.amountInput.setText("5000");
            }
            if (checkedId == R.id.chip6000) {
                fragment.amountInput.setText("6000");
            }
            if (checkedId == R.id.chip10000) {
                fragment.amountInput.setText("10000");
            }
            // Any id other than -1 is stored, even one that matches none of the amount chips. In
            // that case the field keeps its old text.
            fragment.selectedIndex = checkedId;
        }
    }
}
