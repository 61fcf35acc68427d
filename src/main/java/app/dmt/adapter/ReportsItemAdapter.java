package app.dmt.adapter;

/** The receipt's per-leg list; the receipt holds one but shows its legs through BillDetailsAdapter. */
public class ReportsItemAdapter {
}
