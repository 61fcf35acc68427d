package app.data;

/** A choice of a single-choice list: its type, title and icon. */
public class SingleChoiceItem {
    public int type;
    public String title;
    public int iconRes;
}
