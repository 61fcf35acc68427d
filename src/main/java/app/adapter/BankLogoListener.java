package app.adapter;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Logs a bank logo that failed to load; Glide keeps the placeholder. */
public final class BankLogoListener implements RequestListener<Drawable> {
    final AepsBankListAdapter adapter;

    public BankLogoListener(AepsBankListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Log.e("BankListAdapter", "logo " + model + " failed");
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                     boolean isFirstResource) {
        return false;
    }
}
