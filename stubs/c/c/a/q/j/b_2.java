// Stand-in: c.c.a.q.j.b_2 is the obfuscated name of
// com.bumptech.glide.request.target.BitmapImageViewTarget; c(resource, transition) =
// onResourceReady, which shows the bitmap in the view (c.c.a.h_2.x hands the real call on).
package c.c.a.q.j;

import android.graphics.Bitmap;
import android.widget.ImageView;
import c.c.a.q.k.d_2;

public class b_2 {
    public final ImageView view;

    public b_2(ImageView view) {
        this.view = view;
    }

    public void c(Object resource, d_2 transition) {
        view.setImageBitmap((Bitmap) resource);
    }
}
