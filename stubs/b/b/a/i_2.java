// Stand-in: b.b.a.i_2 is the obfuscated name of androidx.appcompat.app.AlertDialog, and i_2.a_2 of
// its Builder. The builder is the real AlertDialog.Builder; a() creates the real AlertDialog and
// returns it held in an i_2 (dialog), which hands show/dismiss/getWindow on to it.
package b.b.a;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import androidx.appcompat.app.AlertDialog;

public class i_2 extends r {
    public i_2(AlertDialog dialog) {
        super(dialog);
    }

    public AlertDialog getDialog() {
        return (AlertDialog) dialog;
    }

    public static class a_2 extends AlertDialog.Builder {
        /** The builder's AlertParams (obfuscated field P), written by callers before a(). */
        public final AlertParams a = new AlertParams();

        public a_2(Context context) {
            super(context);
        }

        public a_2(Context context, int themeResId) {
            super(context, themeResId);
        }

        /** create() */
        public i_2 a() {
            if (a.d != null) setTitle(a.d);
            if (a.f != null) setMessage(a.f);
            if (a.p != null) setView(a.p);
            setCancelable(a.k);
            return new i_2(create());
        }

        /** setItems(items, listener) */
        public a_2 b(CharSequence[] items, DialogInterface.OnClickListener listener) {
            setItems(items, listener);
            return this;
        }

        /** setNegativeButton(text, listener) */
        public a_2 c(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        /** setPositiveButton(text, listener) */
        public a_2 d(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        /** setView(view) */
        public a_2 e(View view) {
            a.p = view;
            return this;
        }

        /** show(): creates and shows the dialog */
        public i_2 f() {
            i_2 dialog = a();
            dialog.show();
            return dialog;
        }
    }
}
