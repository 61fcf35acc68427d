package app.adapter;

import android.util.Log;

import c.c.a.m.a_2;
import c.c.a.m.s.r;
import c.c.a.q.e_2;
import c.c.a.q.j.h_2;

/**
 * Load listener of a list icon: an icon that fails to load is logged and left to Glide's
 * error handling; a loaded one is shown as usual.
 */
public class ImageLoadListener implements e_2<Object> {

    public final Object owner;

    public ImageLoadListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public boolean b(r e, Object model, h_2<Object> target, boolean isFirstResource) {
        Log.e(owner.getClass().getSimpleName(), "image failed: " + model);
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, h_2<Object> target, a_2 dataSource, boolean isFirstResource) {
        return false;
    }
}
