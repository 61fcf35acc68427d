/*
 * Lists training videos as cards with a thumbnail, title and description, and opens a card's video
 * URL in whichever app handles it when the card is tapped. Thumbnails load through Glide with a
 * cross-fade, and the app background colour stands in when an item has no image URL. Tapping reads
 * the item at the card's current position, so the list must stay in step with the adapter.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.data.VideoItem;
import app.ui.ProductIconRequestListener;
import app.util.AppUtils;

public class TrainingVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<VideoItem> videos;
    public Context context;

    public TrainingVideoAdapter(ArrayList<VideoItem> videos, Context context) {
        this.videos = videos;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        // Both branches go through Glide, so any request still pending for a recycled image view
        // is replaced, and the colour resource is drawn when the URL is empty or null.
        if (!TextUtils.isEmpty(videos.get(position).imageUrl)) {
            String path = videos.get(position).imageUrl;
            Glide.with(context)
                    .load(path)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(new ProductIconRequestListener(this))
                    .into(viewHolder.imageView);
        } else {
            Glide.with(context)
                    .load(R.color.app_bg)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(new ProductIconRequestListener(this))
                    .into(viewHolder.imageView);
        }

        // Empty values are set to "" so recycled cards do not keep another video's text.
        if (!TextUtils.isEmpty(videos.get(position).title)) {
            viewHolder.titleView.setText(videos.get(position).title);
        } else {
            viewHolder.titleView.setText("");
        }

        if (!TextUtils.isEmpty(videos.get(position).description)) {
            viewHolder.descriptionView.setText(videos.get(position).description);
        } else {
            viewHolder.descriptionView.setText("");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppUtils.inflate(parent, R.layout.trainning_video_recycler_adapter_layout, parent, false);
        return new VideoViewHolder(view);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MaterialTextView titleView, descriptionView;
        public AppCompatImageView imageView;
        public CardView cardView;

        /**
         * Only the card view is clickable, and this holder is its listener.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTrainningVideoTitle);
            descriptionView = itemView.findViewById(R.id.tvTrainningVideoDescription);
            imageView = itemView.findViewById(R.id.ivTrainningVideoImage);
            cardView = itemView.findViewById(R.id.cvTrainningVideoMain);

            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the card no longer maps to an item, so the tap is dropped.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            String url = videos.get(pos).url;

            try {
                // ACTION_VIEW lets the system pick an app, such as a browser or video player, from
                // the URL's scheme.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                TrainingVideoAdapter.this.context.startActivity(intent);
            } catch (Exception ex) {
                Context context = TrainingVideoAdapter.this.context;
                String errorTitle = context.getResources().getString(R.string.Error);
                AppUtils.showResStatusDialog(TrainingVideoAdapter.this.context, R.string.Problem_to_open_link, context, errorTitle, 0);
            }
        }
    }
}
