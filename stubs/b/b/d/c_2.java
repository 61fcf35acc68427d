// Stand-in: b.b.d.c_2 is the obfuscated name of androidx.appcompat.view.ContextThemeWrapper.
package b.b.d;

import android.content.Context;
import androidx.appcompat.view.ContextThemeWrapper;

public class c_2 extends ContextThemeWrapper {
    public c_2(Context base, int themeResId) {
        super(base, themeResId);
    }
}
