package app.model.locality.response;

/** A locality of a pin code. */
public class LocalityItem {
    public String name;
}
