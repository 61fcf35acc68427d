/*
 * Shows a list of Circle records as rows, each row displaying one circle's name. Row count and
 * binding both read filteredItems, which starts as the same list as items. getFilter hands this
 * adapter to a new CircleFilter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.model.Circle;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.List;

public class MobileCircleAdapter extends RecyclerView.Adapter implements Filterable {

    public ArrayList<Circle> items;
    public List<Circle> filteredItems;
    public Context context;

    public MobileCircleAdapter(Context context, ArrayList<Circle> images) {
        this.context = context;
        items = images;
        // filteredItems starts as the very same list object as items, so until it is reassigned, a
        // change made through one field shows in the other.
        this.filteredItems = items;
    }

    @Override
    public Filter getFilter() {
        return new CircleFilter(this);
    }

    @Override public int getItemCount() {
        // The row count comes from filteredItems rather than items, so it follows whichever list
        // is currently assigned there.
        return filteredItems.size();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CircleViewHolder bvh = (CircleViewHolder) holder;
        // The position must be below the size getItemCount last reported for this same list, or
        // get throws.
        Circle circle = filteredItems.get(position);

        bvh.textView.setText(circle.name.toString());
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CircleViewHolder(LayoutInflater.from(context).inflate(R.layout.row_circle_bottom_sheet, parent, false));
    }

    public class CircleViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView textView;

        public CircleViewHolder(View itemView) {
            super(itemView);

            this.textView = (MaterialTextView) itemView.findViewById(R.id.txt_rv_bottom_sheet_mobile_circle);

        }
    }
}
