/*
 * Shows one fixed image in a zoomable PhotoView with a progress bar over it while loading.
 * onCreateView finds both views and then calls loadBanner. loadBanner builds the image address,
 * passes it through ApiClient.resolve and hands it to Glide. Either Glide callback, success or
 * failure, hides the progress bar again.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.common.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.github.chrisbanes.photoview.PhotoView;

import in.lorvitor.app.R;

public class ImportantPointFragment extends Fragment {

    /**
     * Both are assigned in onCreateView before loadBanner runs; loadBanner dereferences both, so
     * it cannot be called earlier.
     */
    public ProgressBar progress;
    public PhotoView banner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_important_point_amazon_pay, container, false);

        banner = (PhotoView) view.findViewById(R.id.ivImportantPointBanner);
        progress = (ProgressBar) view.findViewById(R.id.progressImportantPoint);

        loadBanner();

        return view;
    }

    public void loadBanner()
    {
        // Shown at the start of the load; both load callbacks hide it again.
        progress.setVisibility(View.VISIBLE);
        // The address is joined from a base and a relative path through AppUtils.concat with a new
        // StringBuilder.
        String imgUrl = AppUtils.concat(new StringBuilder(), "https://service.example/", "assets/images/az-easy/points.jpg");

        Glide.with(getActivity())
                .load(app.util.ApiClient.resolve(imgUrl))
                .listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        return false;
                    }

                    // A failed load is not retried; the progress bar is hidden.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        // Returning false here too leaves Glide's normal failure handling for the
                        // target in place.
                        return false;
                    }
                }).into(banner);
    }

}
