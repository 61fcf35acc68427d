/*
 * Shows a zoomable commission-structure image, with a progress bar while it loads. onCreateView
 * inflates the layout, keeps the PhotoView and ProgressBar in fields and then starts loadBanner.
 * loadBanner needs both fields set, so it cannot run before the view exists. Glide loads the image
 * from a fixed URL passed through ApiClient.resolve, and the listener hides the progress bar
 * whichever way the load ends.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.github.chrisbanes.photoview.PhotoView;

import in.lorvitor.app.R;

public class CommissionStructureFragment extends Fragment {

    public PhotoView bannerView;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_commission_structure_amazon_pay, container, false);
        bannerView = view.findViewById(R.id.ivCommissionStructureBanner);
        progressBar = view.findViewById(R.id.progressCommissionStructure);

        loadBanner();

        return view;
    }

    public void loadBanner() {

        // Set visible at the start of the load; both load callbacks hide it again.
        progressBar.setVisibility(View.VISIBLE);

        String imgUrl = "https://portal.example/" + "assets/images/az-easy/commission.jpg";
        // Glide.with on the activity ties the request to that activity's lifecycle, so the load is
        // paused or cleared along with it.
        Glide.with(getActivity())
                .load(app.util.ApiClient.resolve(imgUrl))
                .listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

                        progressBar.setVisibility(View.GONE);

                        // Returning false lets Glide go on to put the image into bannerView
                        // itself; returning true would leave the view unset.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {

                        // A failed load is not retried; the progress bar is hidden.
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(bannerView);

    }

}
