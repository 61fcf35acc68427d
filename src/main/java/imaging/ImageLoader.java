package imaging;

import android.content.Context;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Loads images (error and empty-state art) through Glide. */
public class ImageLoader {

    /** Glide's request manager for the context. */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
