package app.adapter;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Logs a document picture that failed to load; its tile keeps the upload icon. */
public final class UploadImageListener implements RequestListener<Drawable> {
    final UploadDocumentAdapter adapter;

    public UploadImageListener(UploadDocumentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Log.e("UploadDocumentAdapter", "picture " + model + " failed");
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                     boolean isFirstResource) {
        return false;
    }
}
