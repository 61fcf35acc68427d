/*
 * Lists BBPS deal sheet entries in a RecyclerView, showing each entry's category, valueIn and
 * numeric value in one row. onCreateViewHolder inflates row_bbps_dealsheet and the view holder
 * finds the three text views, which onBindViewHolder fills from the entry at the same position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import app.model.BbpsDealSheet;

import java.util.ArrayList;

/********************************************
 * To show BBPS deal sheet.
 */

public class BbpsDealsheetAdapter
        extends RecyclerView.Adapter
{

    public Context context;
    /**
     * Held by reference; getItemCount and binding read it directly.
     */
    public ArrayList<BbpsDealSheet> items;

    public BbpsDealsheetAdapter(Context context,
                                ArrayList<BbpsDealSheet> items)
    {
        this.context = context;
        this.items = items;

    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        BbpsDealsheetViewHolder viewHolder = (BbpsDealsheetViewHolder) holder;
        // Any exception while binding is printed and skipped, so that row keeps whatever text its
        // recycled views already had.
        try
        {

            BbpsDealSheet item = items.get(position);
            // A null category or valueIn shows as empty text. Values that are present are trimmed.
            viewHolder.categoryText.setText(item.category != null ? item.category.trim() : "");
            viewHolder.valueInText.setText(item.valueIn != null ? item.valueIn.trim() : "");
            // Double.toString always shows a decimal part: 10 becomes "10.0" and 2.5 stays "2.5".
            viewHolder.valueText.setText(Double.toString(item.value));

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The parent is passed only for layout params; the row is not attached to it here.
        return new BbpsDealsheetViewHolder(
                LayoutInflater.from(context).inflate(R.layout.row_bbps_dealsheet, parent, false));
    }

    public class BbpsDealsheetViewHolder
            extends RecyclerView.ViewHolder
    {
        public MaterialTextView categoryText, valueInText, valueText;

        public BbpsDealsheetViewHolder(View v)
        {
            super(v);
            categoryText = v.findViewById(R.id.tvCategory);
            valueInText = v.findViewById(R.id.tvValueIn);
            valueText = v.findViewById(R.id.tvValue);

        }
    }
}
