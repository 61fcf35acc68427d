package app.data;

/** One title/value row of a receipt. app.model.DetailItem (which names the title "label") extends it. */
public class DetailItem {
    public String title;
    public String label;
    public String value;
}
