package app.adapter;

/** A tap on a SingleChoiceAdapter row's item view, as {@link CheckClickListener}. */
public class ItemClickListener extends CheckClickListener {
    public ItemClickListener(SingleChoiceAdapter.ChoiceViewHolder holder) {
        super(holder);
    }
}
