package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import app.model.IncomeRange;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists income ranges by name. Rows bind from items_short, while items keeps the list passed in, and
 * getFilter hands this adapter to BillerFilter.
 */
public class IncomeRangeAdapter extends RecyclerView
		.Adapter<RecyclerView.ViewHolder> implements Filterable{

	public ArrayList<IncomeRange> items;
	public List<IncomeRange> items_short;
	public Context context;

	public IncomeRangeAdapter(Context context,ArrayList<IncomeRange> items) {
		this.context = context;
		this.items=items;
		// Both fields start as the same list instance, so changes to one show in the other until
		// items_short is reassigned.
		this.items_short=items;
	}
	public class BillerViewHolder extends RecyclerView.ViewHolder {

		public MaterialTextView tvBillerName;
		public BillerViewHolder(View itemView) {
			super(itemView);
			tvBillerName=itemView.findViewById(R.id.tvBillerName);

		}
	}

	@Override
	public RecyclerView.ViewHolder
	onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context)
				.inflate(R.layout.income_saving_account_adapter,
						parent, false);

		return new BillerViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
								 final int position) {

		BillerViewHolder holder = (BillerViewHolder) viewHolder;
		// Positions index items_short, the displayed list. billerName must be non-null before it
		// is trimmed.
		IncomeRange billerItem2=items_short.get(position);
		holder.tvBillerName.setText((billerItem2.billerName.toString().trim()));
	}

	/** The entry shown at position. */
	public IncomeRange getItem(int position) {
		return items_short.get(position);
	}

	@Override
	public int getItemCount() {
		return items_short.size();
	}

	@Override
	public Filter getFilter() {
		return new BillerFilter(this);
	}
}
