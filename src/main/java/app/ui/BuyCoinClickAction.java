package app.ui;

/** The details' buy button for paying with coins, as BuyAmountClickAction. */
public class BuyCoinClickAction extends BuyAmountClickAction {

    public BuyCoinClickAction(ServiceDetailsFragment fragment) {
        super(fragment, true);
    }
}
