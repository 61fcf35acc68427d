// Stand-in: c.h.a.d.g.d_2 is the obfuscated name of
// com.google.android.material.bottomsheet.BottomSheetDialog (members keep their real names).
package c.h.a.d.g;

import android.content.Context;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class d_2 extends BottomSheetDialog {
    public d_2(Context context) {
        super(context);
    }

    public d_2(Context context, int theme) {
        super(context, theme);
    }
}
