package app.aeps.report;

/** A tap on the district field's frame opens the same list as the field. */
public class DistrictLayoutClickListener extends DistrictClickListener {
    public DistrictLayoutClickListener(BillPaymentFragment fragment) {
        super(fragment);
    }
}
