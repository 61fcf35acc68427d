// Stand-in: b.p.a.l_2 is the obfuscated name of androidx.fragment.app.DialogFragment.
// Subclasses extend the real DialogFragment through it; the obfuscated members they call hand on
// to the real ones. n_2 (mDialog) holds the fragment's dialog once it is made.
package b.p.a;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class l_2 extends DialogFragment {
    /** mDialog */
    public Dialog n_2;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        n_2 = p0(savedInstanceState);
        return n_2;
    }

    /** onCreateDialog */
    public Dialog p0(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        n_2 = getDialog();
    }

    /** setStyle(style, theme) */
    public void u0(int style, int theme) {
        setStyle(style, theme);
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
