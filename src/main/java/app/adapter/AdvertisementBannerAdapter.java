package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.main.core.model.BannerItem;
import app.util.ApiClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * One image row per BannerItem; tapping a row does nothing.
 */
public class AdvertisementBannerAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<BannerItem> banners;

    public AdvertisementBannerAdapter(Context context, ArrayList<BannerItem> banners) {
        this.banners = banners;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.advertise_banner_row, parent, false);
        return new BannerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        BannerViewHolder h = (BannerViewHolder)holder;
        BannerItem item = banners.get(position);

        // The chain receives the item's imageUrl, a CircleSelectListener built on this adapter,
        // and the row's ImageView as its final target.
        Glide.with(context)
                .load(ApiClient.resolve(item.imageUrl))
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new CircleSelectListener(this))
                .into(h.image);
    }

    @Override public int getItemCount() {
        // A null banner list counts as empty, so no row is bound.
        return (banners != null) ? banners.size() : 0;
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgBookCover);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { }
            });
        }
    }
}
