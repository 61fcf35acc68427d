package app.aeps.report;

/** A tap on the distributor field's frame opens the same list as the field. */
public class DistributorLayoutClickListener extends DistributorClickListener {
    public DistributorLayoutClickListener(BillPaymentFragment fragment) {
        super(fragment);
    }
}
