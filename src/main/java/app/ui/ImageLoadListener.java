package app.ui;

import android.graphics.drawable.Drawable;

/** The proof picture's loading: Glide shows it as it comes (nothing else to do on success or failure). */
public class ImageLoadListener implements c.c.a.q.e_2<Drawable> {
    public final UploadProofFragment fragment;

    public ImageLoadListener(UploadProofFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(Drawable resource, Object model, c.c.a.q.j.h_2<Drawable> target, c.c.a.m.a_2 dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean b(c.c.a.m.s.r e, Object model, c.c.a.q.j.h_2<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
