// Stand-in: c.b.b.w is the obfuscated name of com.android.volley.VolleyLog; a = DEBUG.
package c.b.b;

import com.android.volley.VolleyLog;

public class w {
    public static boolean a = VolleyLog.DEBUG;
}
