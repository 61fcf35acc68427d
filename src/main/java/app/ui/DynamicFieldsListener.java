package app.ui;

import app.model.CustomerItem;
import app.model.FieldContainer;

/** The service chosen on the cash collection home: shown in its field, then the biller form is opened. */
public class DynamicFieldsListener implements FieldContainer {
    public final CashCollectionHomeFragment home;

    public DynamicFieldsListener(CashCollectionHomeFragment home) {
        this.home = home;
    }

    @Override
    public void onServiceSelected(CustomerItem service) {
        home.serviceEditText.setText(service.name);
        home.navigator.navigateTo(new BillerFormFragment());
    }
}
