package app.model;

/** Told which relationship was picked on the relationship sheet. */
public interface SelectionListener {
    void onSelected(DataItem item);
}
