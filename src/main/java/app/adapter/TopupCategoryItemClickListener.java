package app.adapter;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import in.lorvitor.app.fragment.TopUpCategoriesFragment;

/** A tap on a top-up category: it becomes the selected row and its screen opens. */
public class TopupCategoryItemClickListener implements View.OnClickListener {
    public final TopupCategoryAdapter.CategoryViewHolder holder;

    public TopupCategoryItemClickListener(TopupCategoryAdapter.CategoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        TopupCategoryAdapter adapter = (TopupCategoryAdapter) holder.getBindingAdapter();
        adapter.selectedPosition = holder.getAdapterPosition();
        adapter.notifyDataSetChanged();
        ((TopUpCategoriesFragment) FragmentManager.findFragment(v)).openCategory(adapter.selectedPosition);
    }
}
