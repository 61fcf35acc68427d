/*
 * Shows each DashboardChartRow as one row of a RecyclerView table with four text columns: service
 * name, total income, volume and count. onCreateViewHolder inflates dashboard_chart_table_layout,
 * the holder looks up the four text views once, and onBindViewHolder fills them from the row at
 * the given position. The adapter reads the list passed to its constructor directly, so after the
 * caller changes that list it must make the usual RecyclerView notify calls.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import app.model.DashboardChartRow;

import java.util.ArrayList;

public class DashboardChartTableAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Kept by reference, not copied; getItemCount and binding always read the caller's current
     * list.
     */
    public ArrayList<DashboardChartRow> items;

    public DashboardChartTableAdapter(Context context, ArrayList<DashboardChartRow> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates
        // DashboardChartTableViewHolder.
        DashboardChartTableViewHolder itemHolder = (DashboardChartTableViewHolder) holder;
        DashboardChartRow item = items.get(position);
        // A column is blanked when its value is null, empty or the text "null" in any case, such
        // as "NULL". The explicit setText("") matters because a recycled holder would otherwise
        // keep the previous row's text.
        if (TextUtils.isEmpty(item.serviceName) || item.serviceName.equalsIgnoreCase("null")) {
            itemHolder.serviceName.setText("");
        } else {
            itemHolder.serviceName.setText(item.serviceName);
        }
        if (TextUtils.isEmpty(item.totalIncome) || item.totalIncome.equalsIgnoreCase("null")) {
            itemHolder.totalIncome.setText("");
        } else {
            itemHolder.totalIncome.setText(item.totalIncome);
        }
        if (TextUtils.isEmpty(item.volume) || item.volume.equalsIgnoreCase("null")) {
            itemHolder.volume.setText("");
        } else {
            itemHolder.volume.setText(item.volume);
        }
        if (TextUtils.isEmpty(item.count) || item.count.equalsIgnoreCase("null")) {
            itemHolder.count.setText("");
            // This return only ends the method early; count is the last column, so nothing is
            // skipped.
            return;
        }
        itemHolder.count.setText(item.count);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DashboardChartTableViewHolder(LayoutInflater.from(this.context).inflate(R.layout.dashboard_chart_table_layout, parent, false));
    }

    public class DashboardChartTableViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements View.OnClickListener {
        public MaterialTextView count;
        public MaterialTextView serviceName;
        public MaterialTextView totalIncome;
        public MaterialTextView volume;

        public DashboardChartTableViewHolder(View itemView) {
            super(itemView);
            this.serviceName = itemView.findViewById(R.id.tvDashboardServiceName);
            this.totalIncome = itemView.findViewById(R.id.tvDashboardTotalIncome);
            this.volume = itemView.findViewById(R.id.tvDashboardVolume);
            this.count = itemView.findViewById(R.id.tvDashboardCount);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
        }
    }
}
