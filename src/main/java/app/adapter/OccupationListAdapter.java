/*
 * Lists OccupationItem names in rows inflated from rv_occupation_list. Each bind sets the row's
 * text and attaches a fresh OccupationClickListener, built from this adapter and the bound item,
 * to the row's RelativeLayout. The adapter holds the caller's list by reference, so the item count
 * and bound data follow that list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.model.occupation.list.OccupationItem;

public class OccupationListAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<OccupationItem> occupations;

    public OccupationListAdapter(Context context, ArrayList<OccupationItem> occupations) {
        this.context = context;
        this.occupations = occupations;
    }

    @Override
    public int getItemCount() {
        return occupations.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast is valid because onCreateViewHolder only returns OccupationViewHolder.
        OccupationViewHolder viewHolder = (OccupationViewHolder) holder;

        final OccupationItem occupationItem = occupations.get(position);
        viewHolder.occupationText.setText(occupationItem.name);

        // A new listener replaces the old one on every bind, so a recycled row never keeps the
        // listener of the item it showed before.
        viewHolder.layout.setOnClickListener(new OccupationClickListener(this, occupationItem));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OccupationViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.rv_occupation_list, parent, false));
    }

    /**
     * Being static, the holder keeps no reference to the adapter; it only caches the row layout
     * and its text view.
     */
    public static class OccupationViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;
        public TextView occupationText;

        public OccupationViewHolder(@NonNull final View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.rl_vector_occupation_layout);
            occupationText = itemView.findViewById(R.id.rv_txt_occupation);
        }
    }
}
