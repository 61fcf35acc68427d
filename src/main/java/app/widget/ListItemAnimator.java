package app.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** The item animator of the report and complaint lists: RecyclerView's default animations. */
public class ListItemAnimator extends DefaultItemAnimator {
}
