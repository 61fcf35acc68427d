/*
 * Supplies ViewPager pages that each show one saving account image loaded by Glide.
 * instantiateItem inflates a page, loads the image for that position, adds the page to the
 * container and returns the page view as the page key. isViewFromObject and destroyItem rely on
 * that key being the page's RelativeLayout root.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.model.SavingAccountImage;

public class SavingAccountSliderAdapter
        extends PagerAdapter
        implements View.OnClickListener{

    public interface SliderCallback{}

    public Context mContext;
    public ArrayList<SavingAccountImage> mImages;

    public SavingAccountSliderAdapter(ArrayList<SavingAccountImage> images,
                                      Context context,
                                      SliderCallback  mSliderCallback ) {
        mContext = context;
        mImages = images;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // The cast requires the page layout's root to be a RelativeLayout, the same object
        // instantiateItem returned.
        collection.removeView((RelativeLayout) view);
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, final int position) {
        // attachToRoot is false because the page is added to the container explicitly further
        // down.
        View layout = LayoutInflater.from(mContext).inflate(
                R.layout.saving_account_slider_recycler_adapter_layout,
                collection,
                false
        );

        final AppCompatImageView imageView;
        imageView = layout.findViewById(R.id.ivSavingAccountImagesSliderRecycler);
        // The stored URL is passed through ApiClient.resolve before Glide loads it, with all disk
        // caching enabled.
        Glide.with(mContext)
                .load(app.util.ApiClient.resolve(mImages.get(position).imageUrl))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        collection.addView(layout);
        imageView.setOnClickListener(this);
        // Records the page index on the image view, the view that is passed to onClick.
        imageView.setTag(position);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check suffices because instantiateItem returns the page view itself as its
        // key.
        return view == ((RelativeLayout) object);
    }

    @Override
    public void onClick(View v) {

    }
}
