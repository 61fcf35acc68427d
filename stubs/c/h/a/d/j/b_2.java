// Stand-in: c.h.a.d.j.b_2 is the obfuscated name of com.google.android.material.chip.ChipDrawable;
// J(context, xml) = createFromResource.
package c.h.a.d.j;

import android.content.Context;
import com.google.android.material.chip.ChipDrawable;

public class b_2 {
    public static ChipDrawable J(Context context, int id) {
        return ChipDrawable.createFromResource(context, id);
    }
}
