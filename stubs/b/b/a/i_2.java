// Stand-in: b.b.a.i_2 is the obfuscated name of androidx.appcompat.app.AlertDialog (renamed in
// place to AlertDialog where it is a type; an i_2 is an AlertDialog), and i_2.a_2 of its Builder:
// a() = create(), b = setItems, c = setNegativeButton, d = setPositiveButton, e = setView,
// f = show; field a = the params the code writes (title d, message f, cancelable k, view p).
package b.b.a;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;

public class i_2 extends AlertDialog implements r {
    protected i_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** The dialog itself (an earlier form of this stand-in held it). */
    public AlertDialog getDialog() {
        return this;
    }

    public static class a_2 {
        /** The builder's AlertParams (obfuscated field P), written by callers before a(). */
        public final AlertParams a = new AlertParams();
        private final Context context;
        private final int theme;
        private CharSequence[] items;
        private DialogInterface.OnClickListener itemListener;
        private CharSequence positive;
        private CharSequence negative;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public a_2(Context context) {
            this(context, 0);
        }

        public a_2(Context context, int themeResId) {
            this.context = context;
            this.theme = themeResId;
        }

        /** create() */
        public i_2 a() {
            final i_2 dialog = new i_2(context, theme);
            if (a.d != null) dialog.setTitle(a.d);
            if (a.f != null) dialog.setMessage(a.f);
            if (items != null) {
                ListView list = new ListView(dialog.getContext());
                list.setAdapter(new ArrayAdapter<>(dialog.getContext(), android.R.layout.simple_list_item_1, items));
                list.setOnItemClickListener((parent, view, position, id) -> {
                    itemListener.onClick(dialog, position);
                    dialog.dismiss();
                });
                dialog.setView(list);
            }
            if (a.p != null) dialog.setView(a.p);
            if (positive != null) dialog.setButton(BUTTON_POSITIVE, positive, positiveListener);
            if (negative != null) dialog.setButton(BUTTON_NEGATIVE, negative, negativeListener);
            dialog.setCancelable(a.k);
            return dialog;
        }

        /** setItems(items, listener) */
        public a_2 b(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.itemListener = listener;
            return this;
        }

        /** setNegativeButton(text, listener) */
        public a_2 c(CharSequence text, DialogInterface.OnClickListener listener) {
            negative = text;
            negativeListener = listener;
            return this;
        }

        /** setPositiveButton(text, listener) */
        public a_2 d(CharSequence text, DialogInterface.OnClickListener listener) {
            positive = text;
            positiveListener = listener;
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
