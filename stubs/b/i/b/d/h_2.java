// Stand-in: b.i.b.d.h_2 is the obfuscated name of androidx.core.content.res.ResourcesCompat.
package b.i.b.d;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.res.ResourcesCompat;

public class h_2 {
    /** getFont(context, id) */
    public static Typeface a(Context context, int id) {
        return ResourcesCompat.getFont(context, id);
    }
}
