package app.aeps.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.aeps.core.feature.model.AepsTransaction;

import java.util.ArrayList;

/** Rows of the AEPS report: date, type, status, id, Aadhaar, amount and commission. */
public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final Context context;
    final ArrayList<AepsTransaction> items;

    public ReportAdapter(Context context, ArrayList<AepsTransaction> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AepsTransaction t = items.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1))
                .setText(t.transactionType + "  " + t.status + "  ₹" + t.amount);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(t.date + "  " + t.transactionId + "  "
                + t.aadhaarNumber + "  RRN " + t.rrn + "  commission " + t.commission);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
