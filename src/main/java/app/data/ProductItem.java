package app.data;

/** A product item as the server's JSON carries it (keys = field names). */
public class ProductItem {
    public String name;
}
