// Stand-in: the fields the code writes on androidx.appcompat.app.AlertController.AlertParams
// (obfuscated AlertController.b_2, a package-private class of AppCompat), reached as the field
// `a` of the builder b.b.a.i_2.a_2. The builder hands them to the real AlertDialog.Builder.
package b.b.a;

import android.view.View;

public class AlertParams {
    /** mTitle */
    public CharSequence d;
    /** mMessage */
    public CharSequence f;
    /** mCancelable */
    public boolean k = true;
    /** mView */
    public View p;
}
