package app.aeps.payment.acceptance.model;

/** A way to take a payment offered on the payment-acceptance screen; id is the step it opens. */
public class PaymentCategory {
    public int id;
    public String name;
    public int icon;
}
