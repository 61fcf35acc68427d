// Stand-in: b.b.e.f0 is the obfuscated name of androidx.appcompat.widget.ListPopupWindow.
// Field u is the anchor view the code writes; a() = show() anchors to it first.
package b.b.e;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import androidx.appcompat.widget.ListPopupWindow;

public class f0 extends ListPopupWindow {
    /** anchor view (setAnchorView) */
    public View u;

    public f0(Context context) {
        super(context);
    }

    /** setAdapter */
    public void p(ListAdapter adapter) {
        setAdapter(adapter);
    }

    /** show */
    public void a() {
        if (u != null) setAnchorView(u);
        show();
    }
}
