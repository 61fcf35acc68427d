package app.model;

/** A top-up category on the categories list: its name and icon. */
public class TopUpCategoryItem {
    public String name;
    public int iconRes;

    public TopUpCategoryItem(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }
}
