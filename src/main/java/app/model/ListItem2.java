package app.model;

/** A top-up category on the categories list: its name and icon. */
public class ListItem2 {
    public String name;
    public int iconRes;

    public ListItem2(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }
}
