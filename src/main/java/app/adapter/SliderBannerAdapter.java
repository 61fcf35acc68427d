package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.main.core.model.BannerItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import in.lorvitor.app.R;

import java.util.List;

/**
 * Feeds banner images to a ViewPager2. The list grows as the user nears its end, so the pager
 * keeps scrolling.
 */
public class SliderBannerAdapter extends RecyclerView.Adapter {

    public List<BannerItem> banners;
    public ViewPager2 viewPager;
    public Context context;

    public SliderBannerAdapter(List<BannerItem> banners, ViewPager2 viewPager, Context context) {
        this.banners = banners;
        this.viewPager = viewPager;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        BannerItem banner = banners.get(position);

        Glide.with(context).load(app.util.ApiClient.resolve(banner.imageUrl))
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new BannerImageListener(bannerViewHolder))
                .into(bannerViewHolder.coverImage);

        // Reaching the second-to-last banner queues a doubling of the list. Posting runs it after
        // this bind pass, because RecyclerView rejects data changes during layout.
        if (position == banners.size() - 2) {
            viewPager.post(expandTask);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.advertise_banner_row, parent, false);
        return new BannerViewHolder(view);
    }

    // Appends the banners to themselves so the pager can keep scrolling
    public Runnable expandTask = new Runnable() {
        @Override
        public void run() {
            // Each run doubles the list. Four banners become 8, then 16 the next time the new
            // second-to-last is bound.
            banners.addAll(banners);
            notifyDataSetChanged();
        }
    };

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.imgBookCover);
        }
    }
}
