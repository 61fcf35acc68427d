// Stand-in: c.c.a.h_2 is the obfuscated name of com.bumptech.glide.RequestBuilder. Holds the real
// builder; each obfuscated call hands on to the real member named beside it.
package c.c.a;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import java.util.concurrent.Executor;

@SuppressWarnings({"rawtypes", "unchecked"})
public class h_2 {
    public RequestBuilder builder;
    private final boolean gif;

    public h_2(RequestBuilder builder, boolean gif) {
        this.builder = builder;
        this.gif = gif;
    }

    /** load(model) */
    public h_2 B(Object model) {
        builder = builder.load(model);
        return this;
    }

    /** load(model) */
    public h_2 A(Object model) {
        return B(model);
    }

    /** diskCacheStrategy(strategy) */
    public h_2 e(DiskCacheStrategy strategy) {
        builder = (RequestBuilder) builder.diskCacheStrategy(strategy);
        return this;
    }

    /** placeholder(resourceId) */
    public h_2 i(int resourceId) {
        builder = (RequestBuilder) builder.placeholder(resourceId);
        return this;
    }

    /** apply(options) */
    public h_2 a(RequestOptions options) {
        builder = builder.apply(options);
        return this;
    }

    /** transition(options) */
    public h_2 D(TransitionOptions options) {
        builder = builder.transition(options);
        return this;
    }

    /** listener(listener): the obfuscated listener gets the real callbacks */
    public h_2 z(final c.c.a.q.e_2 listener) {
        builder = builder.listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                return listener.b(new c.c.a.m.s.r(e), model, new c.c.a.q.j.h_2(target), isFirstResource);
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                Object given = gif && resource instanceof GifDrawable ? new c.c.a.m.u.g.c_2((GifDrawable) resource) : resource;
                return listener.a(given, model, new c.c.a.q.j.h_2(target), new c.c.a.m.a_2(dataSource), isFirstResource);
            }
        });
        return this;
    }

    /** into(imageView) */
    public void y(ImageView view) {
        builder.into(view);
    }

    /** into(target, listener, options, executor): the result reaches target.c(resource, transition) */
    public void x(final c.c.a.q.j.b_2 target, c.c.a.q.e_2 listener, h_2 options, Executor executor) {
        if (listener != null) z(listener);
        builder.into(new BitmapImageViewTarget(target.view) {
            @Override
            public void onResourceReady(android.graphics.Bitmap resource, @Nullable Transition transition) {
                target.c(resource, new c.c.a.q.k.d_2(transition));
            }
        });
    }
}
