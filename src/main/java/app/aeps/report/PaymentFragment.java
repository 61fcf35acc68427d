package app.aeps.report;

/** The payment tab of a fetched bill: the convenience fee and the payment mode. */
public class PaymentFragment extends BillSummaryFragment {
}
