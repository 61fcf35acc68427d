package app.model;

/** A form data item as the server's JSON carries it (keys = field names). */
public class FormDataItem {
    public String key;
    public String name;
    public String value;

    public FormDataItem() {
    }

    public FormDataItem(String name, String value) {
        this.name = name;
        this.key = name;
        this.value = value;
    }
}
