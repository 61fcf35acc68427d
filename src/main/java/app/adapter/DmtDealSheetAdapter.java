package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.data.DealSheetItem;

import in.lorvitor.app.R;

import java.util.ArrayList;

/**
 * List of deal sheet rows, each showing a channel name, an amount range, a value-in text and a
 * numeric value.
 */
public class DmtDealSheetAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<DealSheetItem> items;

    public DmtDealSheetAdapter(Context context, ArrayList<DealSheetItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_dmt_dealsheet, parent, false);
        return new DealSheetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DealSheetViewHolder dealSheetHolder = (DealSheetViewHolder) holder;

        try {
            DealSheetItem item = items.get(position);

            // A null text field clears its view; non-null values are trimmed before
            // display.
            if (item.channelName != null)
                dealSheetHolder.channelName.setText(item.channelName.trim());
            else
                dealSheetHolder.channelName.setText("");

            if (item.amountRange != null)
                dealSheetHolder.amountRange.setText(item.amountRange.trim());
            else
                dealSheetHolder.amountRange.setText("");

            if (item.valueIn != null)
                dealSheetHolder.valueIn.setText(item.valueIn.trim());
            else
                dealSheetHolder.valueIn.setText("");

            // The value is formatted with Double.toString, so 2.5 shows as "2.5" and 10 shows as
            // "10.0".
            dealSheetHolder.valueText.setText(Double.toString(item.value));
        } catch (Exception e) {
            // Any exception during binding is only printed, and the row keeps whatever was set
            // before the failure.
            e.printStackTrace();
        }
    }

    public class DealSheetViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView channelName;
        public MaterialTextView amountRange;
        public MaterialTextView valueIn;
        public MaterialTextView valueText;

        public DealSheetViewHolder(View view) {
            super(view);
            channelName = view.findViewById(R.id.tvChannelName);
            amountRange = view.findViewById(R.id.tvAmountRange);
            valueIn = view.findViewById(R.id.tvValueIn);
            valueText = view.findViewById(R.id.tvValue);
        }
    }
}
