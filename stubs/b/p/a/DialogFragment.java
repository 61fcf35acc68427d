// Stand-in: b.p.a.DialogFragment is androidx.fragment.app.DialogFragment under its obfuscated
// package, with the private members the code reaches by their real names (mDialog,
// dismissInternal) handed on to public ones.
package b.p.a;

public class DialogFragment extends l_2 {
    /** mDialog */
    public android.app.Dialog mDialog;

    @Override
    public void onStart() {
        super.onStart();
        mDialog = getDialog();
    }

    public void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        o0(allowStateLoss, fromOnDismiss);
    }
}
