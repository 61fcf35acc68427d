// Stand-in: b.b.a.r is the obfuscated name of androidx.appcompat.app.AppCompatDialog.
// Holds the real dialog and hands calls on to it (see b.b.a.i_2).
package b.b.a;

import android.view.Window;
import androidx.appcompat.app.AppCompatDialog;

public class r {
    public final AppCompatDialog dialog;

    public r(AppCompatDialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Window getWindow() {
        return dialog.getWindow();
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }
}
