package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.listener.ChannelSelectListener;
import app.model.AmountItem;

import common.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String logTag = ChannelAdapter.class.getSimpleName();
    public Context context;
    public ArrayList<AmountItem> channels;
    public int selectedPosition = 0;

    public ChannelSelectListener listener;

    public ChannelAdapter(Context context, ArrayList<AmountItem> channels, ChannelSelectListener listener) {
        this.context = context;
        this.channels = channels;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChannelViewHolder viewHolder = (ChannelViewHolder) holder;

        AmountItem channel = channels.get(position);

        if (selectedPosition == -1) {
            if (viewHolder.cardView.isChecked())
                viewHolder.cardView.toggle();

            viewHolder.cardView.setChecked(false);
            AppUtils.setTextColor(context, R.color.textColorPrimary, viewHolder.nameText);
        } else if (selectedPosition == viewHolder.getAdapterPosition()) {
            if (!viewHolder.cardView.isChecked())
                viewHolder.cardView.toggle();

            viewHolder.cardView.setChecked(true);
            AppUtils.setTextColor(context, android.R.color.white, viewHolder.nameText);
        } else {
            if (viewHolder.cardView.isChecked())
                viewHolder.cardView.toggle();

            viewHolder.cardView.setChecked(false);
            AppUtils.setTextColor(context, R.color.textColorPrimary, viewHolder.nameText);
        }

        viewHolder.nameText.setText(channel.label);

        viewHolder.cardView.setOnClickListener(new ChannelCheckClickListener(viewHolder));
        viewHolder.itemView.setOnClickListener(new ChannelItemClickListener(viewHolder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_amount, parent, false);
        return new ChannelViewHolder(view);
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public MaterialCardView cardView;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tvChannelName);
            cardView = itemView.findViewById(R.id.cvParent);
        }
    }
}
