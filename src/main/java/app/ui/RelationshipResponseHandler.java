package app.ui;

import app.model.DataItem;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/** The nominee relationships the customer form offers (its relationship sheet lists them). */
public class RelationshipResponseHandler implements ResponseCallback {
    public final AccountFragment fragment;

    public RelationshipResponseHandler(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        fragment.stateList = ResponseParser.list(response, DataItem.class);
    }
}
