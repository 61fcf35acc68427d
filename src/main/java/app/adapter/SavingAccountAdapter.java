/*
 * Feeds a list of pincode strings to an ArrayAdapter-based view and reports which row was tapped.
 * getView and getDropDownView run the same steps. Each inflates house_of_row_item_saving_account
 * only when no view is offered for reuse, caches its text view in a PincodeViewHolder tag, sets
 * the text, and attaches a click listener that passes the row position on.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.ui.PincodeItemClickHandler;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class SavingAccountAdapter extends ArrayAdapter<String> {

    public final Activity activity;
    public final ArrayList<String> pincodes;
    /**
     * Cast to PincodeItemClickHandler on every click, so the object passed in must implement that
     * interface too.
     */
    public SavingAccountClickListener clickListener;

    public SavingAccountAdapter(Activity activity, ArrayList<String> pincodes, SavingAccountClickListener clickListener) {
        super(activity, R.layout.adapter_house_of_saving_account, pincodes);
        this.activity = activity;
        this.pincodes = pincodes;
        this.clickListener = clickListener;
    }

    /**
     * Declares no methods; clicks reach the listener only through the cast in the handlers.
     */
    public interface SavingAccountClickListener {

    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        PincodeViewHolder holder;
        // A null convertView means there is nothing to reuse. A row is inflated, and its holder is
        // stored as the untagged view tag; otherwise that holder is read back with getTag.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.house_of_row_item_saving_account, null);
            holder = new PincodeViewHolder();

            holder.pincodeText = convertView.findViewById(R.id.tvPincode);

            convertView.setTag(holder);
            // Also stores the text view under the tvTitle key, separate from the holder tag used
            // for reuse.
            convertView.setTag(R.id.tvTitle, holder.pincodeText);
        } else {
            holder = (PincodeViewHolder) convertView.getTag();
        }

        holder.pincodeText.setTag(position);
        holder.pincodeText.setText(pincodes.get(position));

        // Replaced on every call, because a reused view would otherwise report the position it was
        // first bound to.
        holder.pincodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PincodeItemClickHandler) clickListener).onPincodeSelected(position);
            }
        });

        return convertView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PincodeViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.house_of_row_item_saving_account, null);
            holder = new PincodeViewHolder();

            holder.pincodeText = convertView.findViewById(R.id.tvPincode);

            convertView.setTag(holder);
            convertView.setTag(R.id.tvTitle, holder.pincodeText);
        } else {
            holder = (PincodeViewHolder) convertView.getTag();
        }

        holder.pincodeText.setTag(position);
        holder.pincodeText.setText(pincodes.get(position));

        holder.pincodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PincodeItemClickHandler) clickListener).onPincodeSelected(position);
            }
        });

        return convertView;
    }

    public static class PincodeViewHolder {
        public TextView pincodeText;
    }
}
