package common.recycler;

/** The list's item animations, as DefaultItemAnimator. */
public class ListItemAnimator extends androidx.recyclerview.widget.DefaultItemAnimator {
}
