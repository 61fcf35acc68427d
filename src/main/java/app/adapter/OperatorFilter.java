package app.adapter;

import java.util.List;

import app.model.OperatorItem;

/** Keeps the operators whose name contains the typed text (any case), as BillerDropdownFilter; empty text keeps all. */
public class OperatorFilter extends BillerDropdownFilter {

    public OperatorFilter(OperatorSheetAdapter adapter) {
        super(adapter.items, adapter);
    }

    @Override
    protected String text(Object item) {
        return String.valueOf(((OperatorItem) item).name);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void show(List<?> kept) {
        ((OperatorSheetAdapter) adapter).filteredItems = (List<OperatorItem>) kept;
    }
}
