package app.model;

/** One entry of a menu or card group: its code, title, optional icon and category. */
public class DashboardItem {
    public int code;
    public String title;
    public Integer icon;
    public String category;

    public DashboardItem(int code, String title) {
        this.code = code;
        this.title = title;
    }
}
