package in.lorvitor.app.helpprofile;

import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What only the help centre and profile tests need beside the shared Screens. */
final class HelpProfileScreens {
    private HelpProfileScreens() {
    }

    /** Taps the row showing text in the list of the sheet shown last, scrolling the list to it. */
    static void pick(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && list(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView list = list(root);
        for (int i = 0; find(root, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
        }
        tap(root, text);
    }

    /** Chooses the item showing text in the item list of the dialog shown last (a list set as the dialog's view). */
    static void item(String text) {
        ListView[] items = new ListView[1];
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (items[0] = view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)) != null);
        for (int i = 0; i < items[0].getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(items[0].getAdapter().getItem(i)))) items[0].performItemClick(null, i, i);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The first shown view of type under view, or null. */
    static <T extends View> T view(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = view(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static RecyclerView list(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
