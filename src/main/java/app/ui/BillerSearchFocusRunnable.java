package app.ui;

/** The biller sheet 400 ms after it opens: its list replaces the loading shimmer and the search takes the focus. */
public class BillerSearchFocusRunnable extends FocusSearchRunnable {

    public BillerSearchFocusRunnable(BillerBottomSheet sheet) {
        super(sheet.shimmerLayout, sheet.recyclerView, sheet.searchInput);
    }
}
