package app.model;

/** The "view more" row that the quick-action grids can hold after their cards. */
public class ViewMoreItem {
}
