package core.common.helper.util;

import android.content.Context;
import app.main.core.model.CardItem;
import java.util.List;

/** One of the names the screens call AppUtils' helpers by; every helper is AppUtils'. */
public class AppUtils extends app.util.AppUtils {

    /** Marks a home card with the user's access to its service and adds it to the home list. */
    @SuppressWarnings("unchecked")
    public static void applyAccess(CardItem item, String status, boolean accessible, List list, CardItem added) {
        item.setStatus(status);
        item.setAccessible(accessible);
        list.add(added);
    }

    /** Finishes a home card (background, group, first in sort order) and starts the next one. */
    public static CardItem completeAndCreateNext(CardItem item, String backgroundColor, String group, int nextId) {
        item.setBackgroundColor(backgroundColor);
        item.setGroup(group);
        item.setSortOrder(0);
        CardItem next = new CardItem();
        next.setId(nextId);
        return next;
    }

    /** Names a home card from a string resource and gives it its icon and colour. */
    public static void setTitleIconColor(Context context, int nameRes, CardItem item, int icon, String color) {
        item.name = context.getString(nameRes);
        item.icon = icon;
        item.color = color;
    }
}
