package app.model;

/** What the service sheet (app.ui.ServiceBottomSheet) hands the chosen service to. */
public interface FieldContainer {
    void onServiceSelected(CustomerItem service);
}
