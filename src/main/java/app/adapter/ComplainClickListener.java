package app.adapter;

import android.view.View;

/** The remove icon of an account row: the list screen asks to confirm the removal. */
public class ComplainClickListener implements View.OnClickListener {
    public final UserAccountAdapter.UserAccountViewHolder holder;

    public ComplainClickListener(UserAccountAdapter.UserAccountViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        UserAccountAdapter adapter = (UserAccountAdapter) holder.getBindingAdapter();
        int position = holder.getAdapterPosition();
        if (position == -1) return;
        adapter.selectionHelper.onRemove(adapter.filteredAccounts.get(position), position);
    }
}
