/*
 * Shows a list of banner images, one per row, each filled by Glide from the item's image path with
 * a cross-fade. Each row is inflated from the banner row layout, and its ImageView is found once
 * in the holder and reused on every bind. The adapter keeps the list reference it was given, so
 * the caller's later changes to that list appear after a notify call. A null list counts as empty.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.lorvitor.app.R;

import app.entity.BannerItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

public class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied. It may be null, which getItemCount treats as zero rows.
     */
    public ArrayList<BannerItem> items;
    public Context context;

    public BannerAdapter(Context context, ArrayList<BannerItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Returning zero for a null list means RecyclerView never asks onBindViewHolder for a row.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a BannerViewHolder.
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;

        // RecyclerView only passes positions from 0 to getItemCount()-1, so a null list is never
        // indexed here.
        BannerItem bannerItem = items.get(position);

        // Every bind passes bannerItem.image and a new BannerImageListener for this adapter
        // through the Glide chain that ends at bannerImage.
        Glide.with(context)
                .load(app.util.ApiClient.resolve(bannerItem.image))
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new BannerImageListener(this))
                .into(bannerViewHolder.bannerImage);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.advertise_vertical_banner_row, parent, false);
        return new BannerViewHolder(view);
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public ImageView bannerImage;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.imgBookCover);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

}
