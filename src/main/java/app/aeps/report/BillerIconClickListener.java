package app.aeps.report;

/** The biller field's end icon opens the same sheet as the field. */
public class BillerIconClickListener extends BillerClickListener {
    public BillerIconClickListener(BillPaymentFragment fragment) {
        super(fragment);
    }
}
