package app.adapter;

import android.view.View;

/** A tap on a row of a SingleChoiceAdapter: that row becomes the one selected and the listener is told. */
public class CheckClickListener implements View.OnClickListener {
    public final SingleChoiceAdapter.ChoiceViewHolder holder;

    public CheckClickListener(SingleChoiceAdapter.ChoiceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        SingleChoiceAdapter adapter = (SingleChoiceAdapter) holder.getBindingAdapter();
        int position = holder.getAdapterPosition();
        if (adapter == null || position == -1) return;
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        adapter.listener.onItemSelected(adapter.items.get(position));
    }
}
