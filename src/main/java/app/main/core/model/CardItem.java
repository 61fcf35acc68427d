package app.main.core.model;

/** One service card of the home screen: id (the service id), label, icon, colours, group and access. */
public class CardItem {
    public int id;
    public String name;
    public int icon;
    public String color;
    public String backgroundColor;
    public String group;
    public String status;
    public boolean accessible;
    public int sortOrder;

    public CardItem() {
    }

    public CardItem(int id, String name, int icon, String color, String backgroundColor, String group, String status,
                    boolean accessible, int sortOrder) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.group = group;
        this.status = status;
        this.accessible = accessible;
        this.sortOrder = sortOrder;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAccessible(boolean accessible) {
        this.accessible = accessible;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
