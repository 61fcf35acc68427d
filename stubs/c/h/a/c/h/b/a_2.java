// Stand-in for the Play services SMS retriever client (obfuscated c.h.a.c.h.b.a_2 =
// SmsRetriever.getClient(context)); Google's service is not had. d() = startSmsRetriever(): the
// retriever starts at once (a succeeded task); the code then waits for the SMS_RETRIEVED broadcast,
// which a run or test may send itself.
package c.h.a.c.h.b;

import android.content.Context;
import c.h.a.c.o.n0;
import com.google.android.gms.tasks.Tasks;

public class a_2 {
    public final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    public n0<Void> d() {
        return new n0<>(Tasks.<Void>forResult(null));
    }
}
