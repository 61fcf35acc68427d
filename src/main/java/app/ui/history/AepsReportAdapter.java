package app.ui.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.core.bbps.model.ReportItem;

import java.util.ArrayList;

/** Rows of the bill payment report: biller, status and amount; then time, transaction, consumer and commission. */
public class AepsReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<ReportItem> items;

    public AepsReportAdapter(Context context, ArrayList<ReportItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportItem r = items.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(r.billerName + "  " + r.status + "  ₹" + r.amount);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(r.time + "  " + r.transactionId + "  "
                + r.inputValue + "  commission " + r.commission);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
