package app.model;

/** A reward banner of the business dashboard: title and description on a card in its colours, with its icon (a drawable id). */
public class DashboardBanner {

    public String title;
    public String description;
    public Integer imageUrl;
    public String backgroundColor;
    public String textColor;

    public DashboardBanner(String title, String subtitle, String description, int icon, String backgroundColor, String textColor) {
        this.title = title;
        this.description = description;
        this.imageUrl = icon;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }
}
