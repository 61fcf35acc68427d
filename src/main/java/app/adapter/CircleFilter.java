package app.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import app.model.Circle;

/** Keeps the circles whose name contains the typed text (any case); empty text keeps all. */
public class CircleFilter extends Filter {
    public final MobileCircleAdapter adapter;

    public CircleFilter(MobileCircleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence text) {
        List<Circle> kept = new ArrayList<>();
        for (Circle circle : adapter.items) {
            if (String.valueOf(circle.name).toLowerCase().contains(text.toString().toLowerCase())) kept.add(circle);
        }
        FilterResults results = new FilterResults();
        results.values = kept;
        results.count = kept.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence text, FilterResults results) {
        adapter.filteredItems = (List<Circle>) results.values;
        adapter.notifyDataSetChanged();
    }
}
