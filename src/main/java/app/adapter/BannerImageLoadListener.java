package app.adapter;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** A reward banner's icon: shown once loaded, hidden (the card keeps its texts) when it fails to load. */
public final class BannerImageLoadListener implements RequestListener<Drawable> {
    final DashboardBannerAdapter.BannerViewHolder holder;

    public BannerImageLoadListener(DashboardBannerAdapter.BannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Log.e("DashboardBannerAdapter", "banner icon " + model + " failed");
        holder.image.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        holder.image.setVisibility(View.VISIBLE);
        return false;
    }
}
