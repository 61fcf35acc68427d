package app.aeps.report;

import app.aeps.util.JsonParser;
import app.aeps.util.ResponseListener;
import app.model.Biller;

/**
 * Answer of the default biller list (the billers the agent paid before, latest first): those of the
 * form's category are kept, and the form opens on the state of the latest one.
 */
public class DefaultBillerCallback implements ResponseListener {
    public final BillPaymentFragment fragment;

    public DefaultBillerCallback(BillPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (!JsonParser.isSuccess(response) || fragment.category == null) return;
        for (Biller biller : JsonParser.parseBillers(response)) {
            if (fragment.category.categoryName.equalsIgnoreCase(biller.billerCategory)) fragment.defaultBillers.add(biller);
        }
        if (!fragment.defaultBillers.isEmpty() && fragment.defaultBillers.get(0).stateId != null) {
            fragment.pendingStateId = fragment.defaultBillers.get(0).stateId;
            fragment.fetchStates();
        }
    }
}
