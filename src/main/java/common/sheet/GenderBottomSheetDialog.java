package common.sheet;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The bottom sheet the online-seller form lists the banks in. */
public class GenderBottomSheetDialog extends BottomSheetDialog {
    public GenderBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }
}
