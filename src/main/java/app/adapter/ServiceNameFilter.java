package app.adapter;

import java.util.List;

import app.model.CustomerItem;

/** The search of the service sheet: keeps the services whose name contains the typed text, as BillerDropdownFilter. */
public class ServiceNameFilter extends BillerDropdownFilter {

    public ServiceNameFilter(ServiceBottomSheetAdapter adapter) {
        super(adapter.items, adapter);
    }

    @Override
    protected String text(Object item) {
        return ((CustomerItem) item).name;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void show(List<?> kept) {
        ((ServiceBottomSheetAdapter) adapter).filteredItems = (List<CustomerItem>) kept;
    }
}
