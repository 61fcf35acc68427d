package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens. It keeps the attached context and the navigator; the screen hooks of
 * {@link ScreenHost} are what the shared listeners and runnables of this package call.
 */
public abstract class BaseFragment extends Fragment implements ScreenHost {

    /** The context this screen is attached to; set in onAttach. */
    public Context context;

    /** Opens the next screen: the host activity when it is a navigator, else this screen's container. */
    public FragmentNavigator navigator;

    /** Shows the given screen in place of the current one. */
    public interface FragmentNavigator {
        void navigateTo(Fragment fragment);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof FragmentNavigator) {
            navigator = (FragmentNavigator) context;
        } else {
            navigator = new FragmentNavigator() {
                @Override
                public void navigateTo(Fragment fragment) {
                    View view = getView();
                    int container = (view != null && view.getParent() instanceof ViewGroup)
                            ? ((ViewGroup) view.getParent()).getId() : View.NO_ID;
                    getParentFragmentManager().beginTransaction()
                            .replace(container, fragment)
                            .addToBackStack(fragment.getClass().getSimpleName())
                            .commit();
                }
            };
        }
    }
}
