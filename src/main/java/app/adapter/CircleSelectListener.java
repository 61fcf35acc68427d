package app.adapter;

import android.graphics.drawable.Drawable;

import c.c.a.m.a_2;
import c.c.a.m.s.r;
import c.c.a.q.e_2;
import c.c.a.q.j.h_2;

/** Load listener of a home banner row: Glide shows the image or leaves the row's placeholder colour. */
public class CircleSelectListener implements e_2<Drawable> {
    public final BannerAdapter2 adapter;

    public CircleSelectListener(BannerAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean b(r e, Object model, h_2<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, h_2<Drawable> target, a_2 dataSource, boolean isFirstResource) {
        return false;
    }
}
