package app.adapter;

import android.view.View;

/** The downline-visibility box of an account row: the list screen asks to confirm the change. */
public class CheckboxClickListener implements View.OnClickListener {
    public final UserAccountAdapter adapter;
    public final int position;
    public final UserAccountAdapter.UserAccountViewHolder holder;

    public CheckboxClickListener(UserAccountAdapter adapter, int position, UserAccountAdapter.UserAccountViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.accountHelper.onVisibilityChanged(adapter.filteredAccounts.get(position), position, holder.accountCheckBox);
    }
}
