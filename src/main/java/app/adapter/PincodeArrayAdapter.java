/*
 * Backs a dropdown of PincodeItem entries, showing each pincode as text and reporting taps through
 * OnPincodeSelectedListener with the row's position. The closed view and the dropdown rows use the
 * same holder-reuse steps: a new row is inflated and its text view looked up once, then the
 * PincodeViewHolder is stored as the row's tag so recycled rows skip both.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.PincodeItem;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class PincodeArrayAdapter extends ArrayAdapter<PincodeItem> {

    public final Activity activity;
    public final ArrayList<PincodeItem> items;
    public OnPincodeSelectedListener listener;

    public PincodeArrayAdapter(Activity activity, ArrayList<PincodeItem> items, OnPincodeSelectedListener listener) {
        // The layout given to the superclass differs from the pincode_row_item layout that both
        // overridden view methods inflate.
        super(activity, R.layout.bank_row_item, items);
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public View getDropDownView(final int position, View view, ViewGroup parent) {
        PincodeViewHolder viewHolder = null;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.pincode_row_item,
                    null);
            viewHolder = new PincodeViewHolder();

            // Find all Ids of Layout
            viewHolder.pincodeText = view.findViewById(R.id.tvPincode);

            view.setTag(viewHolder);
            // A second, keyed tag holds the text view under tvTitle, while the plain tag stays the
            // holder read back when the row is recycled.
            view.setTag(R.id.tvTitle, viewHolder.pincodeText);
        } else {
            // This assumes a recycled view came from this adapter, so its plain tag is a
            // PincodeViewHolder.
            viewHolder = (PincodeViewHolder) view.getTag();
        }
        // The text view's tag is rewritten on every bind because a recycled row can now stand for
        // a different position.
        viewHolder.pincodeText.setTag(position);

        // Set data in Layout or view
        viewHolder.pincodeText.setText(String.valueOf(items.get(position).pincode));

        // A fresh listener is set on each bind and captures this call's position, so a row reused
        // from position 3 to 7 reports 7, not 3.
        viewHolder.pincodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSelected(position);
            }
        });
        return view;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        PincodeViewHolder viewHolder = null;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.pincode_row_item,
                    null);
            viewHolder = new PincodeViewHolder();

            // Find all Ids of Layout
            viewHolder.pincodeText = (TextView) view.findViewById(R.id.tvPincode);

            view.setTag(viewHolder);
            view.setTag(R.id.tvTitle, viewHolder.pincodeText);
        } else {
            viewHolder = (PincodeViewHolder) view.getTag();
        }
        // Same per-bind position tag as in the dropdown view.
        viewHolder.pincodeText.setTag(position);

        // Set data in Layout or view
        viewHolder.pincodeText.setText(String.valueOf(items.get(position).pincode));

        viewHolder.pincodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSelected(position);
            }
        });

        return view;
    }

    public interface OnPincodeSelectedListener {
        /**
         * The position is the index into the adapter's items list.
         */
        public void onSelected(int position);
    }

    public static class PincodeViewHolder {
        public TextView pincodeText;
    }
}
