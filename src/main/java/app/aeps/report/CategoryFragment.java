package app.aeps.report;

/** The consumer tab of a fetched bill: the category, the customer's name and number. */
public class CategoryFragment extends BillSummaryFragment {
}
