package app.data;

/** A choice of a single-choice list: its type, title and icon. */
public class ListItem2 {
    public int type;
    public String title;
    public int iconRes;
}
