// Stand-in: c.h.a.d.g.e_2 is the obfuscated name of
// com.google.android.material.bottomsheet.BottomSheetDialogFragment. Subclasses extend the real
// fragment through it; the obfuscated members they call or override hand on to the real ones.
package c.h.a.d.g;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class e_2 extends BottomSheetDialogFragment {
    /** mDialog */
    public Dialog n_2;
    /** mTheme */
    public int h;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        n_2 = p0(savedInstanceState);
        return n_2;
    }

    /** onCreateDialog */
    public Dialog p0(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /** setStyle(style, theme) */
    public void u0(int style, int theme) {
        setStyle(style, theme);
        h = getTheme();
    }

    /** show(manager, tag) */
    public void B0(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /** setCancelable */
    public void r0(boolean cancelable) {
        setCancelable(cancelable);
    }

    /** dismissInternal(allowStateLoss, fromOnDismiss) */
    public void o0(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
