package app.adapter;

/** A tap on a top-up category's card: as a tap on its row. */
public class TopupCategoryCardClickListener extends TopupCategoryItemClickListener {
    public TopupCategoryCardClickListener(TopupCategoryAdapter.CategoryViewHolder holder) {
        super(holder);
    }
}
