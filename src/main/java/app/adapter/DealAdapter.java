package app.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.model.DealItem;

/** Rows of the recharge deal sheet: operator, how the value is given and the value, as the BBPS rows show them. */
public class DealAdapter extends BbpsDealsheetAdapter {

    public DealAdapter(Context context, ArrayList<DealItem> items) {
        super(context, new ArrayList<>(items));
    }
}
