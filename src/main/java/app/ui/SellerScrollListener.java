package app.ui;

/** Pull-to-refresh of the online-seller transactions only at the top of the list, as {@link RecyclerScrollListener}. */
public class SellerScrollListener extends RecyclerScrollListener {
    public SellerScrollListener(SellerFragment owner) {
        super(owner);
    }
}
