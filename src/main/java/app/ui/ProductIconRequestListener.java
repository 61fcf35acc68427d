package app.ui;

import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Load listener of a picture a screen shows through Glide (a product's icon, a training video's
 * picture): one that fails to load is logged and Glide shows its placeholder; a loaded one is shown
 * as usual.
 */
public class ProductIconRequestListener implements RequestListener<Drawable> {

    public final Object owner;

    public ProductIconRequestListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Log.e(owner.getClass().getSimpleName(), "image failed: " + model);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        return false;
    }
}
