package app.ui.complaint;

import com.google.android.material.chip.ChipGroup;

/** The amount chips' group: one chip stays checked (single selection); each chip reports its own check. */
public final class ChipCheckListener implements ChipGroup.OnCheckedChangeListener {
    public static final ChipCheckListener INSTANCE = new ChipCheckListener();

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
    }
}
