// Stand-in: c.c.a.b_2 is the obfuscated name of com.bumptech.glide.Glide; e/f/g(...) = Glide.with(...)
// and return the RequestManager (here this class, holding the real one) whose obfuscated load
// calls start a c.c.a.h_2 request, handed on to the real Glide.
package c.c.a;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class b_2 {
    public final RequestManager manager;

    public b_2(RequestManager manager) {
        this.manager = manager;
    }

    public static b_2 e(Context context) {
        return new b_2(Glide.with(context));
    }

    public static b_2 f(Fragment fragment) {
        return new b_2(Glide.with(fragment));
    }

    public static b_2 g(FragmentActivity activity) {
        return new b_2(Glide.with(activity));
    }

    /** load(model) */
    public h_2 p(Object model) {
        return m().B(model);
    }

    /** load(model) */
    public h_2 q(Object model) {
        return m().B(model);
    }

    /** load(model) */
    public h_2 r(Object model) {
        return m().B(model);
    }

    /** asDrawable() */
    public h_2 m() {
        return new h_2(manager.asDrawable(), false);
    }

    /** asBitmap() */
    public h_2 l() {
        return new h_2(manager.asBitmap(), false);
    }

    /** asGif() */
    public h_2 n() {
        return new h_2(manager.asGif(), true);
    }
}
