package app.ui;

/** The operation chosen on the mini-ATM form, as {@link OperationSelectListener}. */
public class CategoryClickListener extends OperationSelectListener {
    public CategoryClickListener(MPosWithdrawFragment fragment) {
        super(fragment.amountLayout);
    }
}
