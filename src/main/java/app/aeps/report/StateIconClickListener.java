package app.aeps.report;

/** The state field's end icon opens the same list as the field. */
public class StateIconClickListener extends StateClickListener {
    public StateIconClickListener(BillPaymentFragment fragment) {
        super(fragment);
    }
}
