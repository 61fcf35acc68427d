// Stand-in: c.g.d.a.k.g_2 is MPAndroidChart's Utils; d(dp) = convertDpToPixel.
package c.g.d.a.k;

import android.content.res.Resources;

public class g_2 {
    public static float d(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
