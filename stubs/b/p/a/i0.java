// Stand-in: b.p.a.i0 is the obfuscated name of androidx.fragment.app.FragmentTransaction.
// Holds a real transaction and hands the obfuscated calls on to it.
package b.p.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class i0 {
    public final FragmentTransaction transaction;

    public i0(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** replace(containerViewId, fragment, tag) */
    public i0 n(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    /** addToBackStack(name) */
    public i0 e(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** commit() */
    public int g() {
        return transaction.commit();
    }
}
