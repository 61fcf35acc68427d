// Stand-in: b.u.a.a_2 is the obfuscated name of
// androidx.localbroadcastmanager.content.LocalBroadcastManager: a(context) = getInstance,
// d(receiver) = unregisterReceiver, handed on to the real manager.
package b.u.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class a_2 {
    public final LocalBroadcastManager manager;

    private a_2(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    public static a_2 a(Context context) {
        return new a_2(LocalBroadcastManager.getInstance(context));
    }

    public void d(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
