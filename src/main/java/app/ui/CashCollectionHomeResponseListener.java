package app.ui;

import app.model.CustomerItem;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import in.lorvitor.app.R;

/** The cash collection home answer: the services the agent collects for, which the service sheet lists. */
public class CashCollectionHomeResponseListener implements ResponseCallback {
    public final CashCollectionHomeFragment home;

    public CashCollectionHomeResponseListener(CashCollectionHomeFragment home) {
        this.home = home;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) {
            onError(ResponseParser.getErrorMessage(response));
            return;
        }
        home.serviceItems.clear();
        home.serviceItems.addAll(ResponseParser.list(response, CustomerItem.class));
    }

    @Override
    public void onError(String message) {
        if (message != null && home.isAdded()) {
            AppUtils.showTransactionStatusDialog(home.getActivity(), home.getString(R.string.Error), message, 0);
        }
    }
}
