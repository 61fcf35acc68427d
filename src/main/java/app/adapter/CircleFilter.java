package app.adapter;

import java.util.List;

import app.model.Circle;

/** Keeps the circles whose name contains the typed text (any case), as BillerDropdownFilter; empty text keeps all. */
public class CircleFilter extends BillerDropdownFilter {

    public CircleFilter(MobileCircleAdapter adapter) {
        super(adapter.items, adapter);
    }

    @Override
    protected String text(Object item) {
        return String.valueOf(((Circle) item).name);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void show(List<?> kept) {
        ((MobileCircleAdapter) adapter).filteredItems = (List<Circle>) kept;
    }
}
