package app.ui.complaint;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import in.lorvitor.app.bbps.R;
import in.lorvitor.app.bbps.activity.BBPSFetchPayBills;

/** An amount chip of a fetched bill: once checked, the amount to pay shows its value. */
public class ChipCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final BBPSFetchPayBills screen;
    public final Chip chip;

    public ChipCheckedChangeListener(BBPSFetchPayBills screen, Chip chip) {
        this.screen = screen;
        this.chip = chip;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) screen.totalAmountText.setText(screen.getString(R.string.rupee) + " " + chip.getTag());
    }
}
