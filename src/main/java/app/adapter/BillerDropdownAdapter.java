/*
 * Displays a list of strings in a RecyclerView, one inflated row per string with the string set as
 * the row's text, and hands out a BillerDropdownFilter built around this adapter. Item count and
 * binding read displayedItems only, while originalItems keeps the list passed in.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.List;

public class BillerDropdownAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    public ArrayList<String> originalItems;
    public List<String> displayedItems;

    public BillerDropdownAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.originalItems = arrayList;
        // Both fields start as the same list object, so edits through either one show in the other
        // until displayedItems is assigned a different list.
        this.displayedItems = arrayList;
    }

    @Override
    public Filter getFilter() {
        // Creates a new filter on every call, each one given this adapter.
        return new BillerDropdownFilter(this);
    }

    @Override
    public int getItemCount() {
        return this.displayedItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        // The view type is ignored, so every row uses the same layout.
        return new StateViewHolder(LayoutInflater.from(context).inflate(R.layout.biller_dropdown_adapter_bottom_sheet, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        String item = displayedItems.get(i);
        StateViewHolder stateHolder = (StateViewHolder) holder;
        stateHolder.stateName.setText(item);

    }

    public class StateViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView stateName;


        public StateViewHolder(View view) {
            super(view);
            ImageView stateIcon = view.findViewById(R.id.imgStateIcon);
            stateName = view.findViewById(R.id.tvStateName);
        }
    }

}
