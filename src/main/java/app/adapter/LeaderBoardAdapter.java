/*
 * Shows a leader board in a RecyclerView, where each LeaderBoardEntry becomes a
 * dashboard_leader_board_layout row with its rank, name, rank difference and an arrow icon.
 * onBindViewHolder fills the text fields, blanking null, empty or "null" values, and picks the
 * icon from the sign of the difference. The list given to the constructor is read directly for
 * both the count and the binding.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import app.item.LeaderBoardEntry;

import java.util.ArrayList;

public class LeaderBoardAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<LeaderBoardEntry> items;

    public LeaderBoardAdapter(Context context, ArrayList<LeaderBoardEntry> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        LeaderBoardViewHolder itemHolder = (LeaderBoardViewHolder) holder;
        LeaderBoardEntry item = items.get(position);
        // Reads the same entry as item. A null, empty or "null" rank shows as blank, so a recycled
        // row does not keep the previous rank.
        if (TextUtils.isEmpty(items.get(position).rank) || items.get(position).rank.equalsIgnoreCase("null")) {
            itemHolder.rank.setText("");
        } else {
            itemHolder.rank.setText(items.get(position).rank);
        }
        if (TextUtils.isEmpty(item.name) || item.name.equalsIgnoreCase("null")) {
            itemHolder.name.setText("");
        } else {
            itemHolder.name.setText(item.name);
        }
        // The difference must be whole-number text such as "3", "-2" or "0"; other text, such as
        // "1.5", makes Integer.parseInt throw NumberFormatException during binding. The sign picks
        // the icon: 3 gives the up arrow, -2 the down arrow, 0 the double arrow. Together the
        // three branches cover every int.
        if (!TextUtils.isEmpty(item.difference) && !item.difference.equalsIgnoreCase("null")) {
            int diff = Integer.parseInt(item.difference);
            if (diff > 0) {
                Glide.with(this.context).load(this.context.getDrawable(R.drawable.ic_up_arrow_leader)).into(itemHolder.icon);
            } else if (diff < 0) {
                Glide.with(this.context).load(this.context.getDrawable(R.drawable.ic_down_arrow_leader)).into(itemHolder.icon);
            } else if (diff == 0) {
                Glide.with(this.context).load(this.context.getDrawable(R.drawable.ic_double_arrow_leader)).into(itemHolder.icon);
            }
        } else {
            // Clearing the icon stops a recycled row from showing the previous entry's arrow when
            // this entry has no difference.
            itemHolder.icon.setImageDrawable(null);
        }
        if (TextUtils.isEmpty(item.difference) || item.difference.equalsIgnoreCase("null")) {
            itemHolder.difference.setText("");
            // The return only exits early; the difference text is the last thing set.
            return;
        }
        itemHolder.difference.setText(item.difference);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LeaderBoardViewHolder(LayoutInflater.from(this.context).inflate(R.layout.dashboard_leader_board_layout, parent, false));
    }

    public class LeaderBoardViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements View.OnClickListener {
        public MaterialTextView difference;
        public AppCompatImageView icon;
        public MaterialTextView name;
        public MaterialTextView rank;

        /**
         * Caches the four views of a row so binding does not search the layout again.
         */
        public LeaderBoardViewHolder(View itemView) {
            super(itemView);
            this.rank = itemView.findViewById(R.id.tvDashboardLeaderBoardRank);
            this.name = itemView.findViewById(R.id.tvDashboardLeaderBoardName);
            this.difference = itemView.findViewById(R.id.tvDashboardLeaderBoardRankDifference);
            this.icon = itemView.findViewById(R.id.ivDashboardLeaderBoardRankDifferenceIcons);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            int itemId = v.getId();
        }
    }
}
