package app.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog screens: keeps the attached context and answers the screen hooks of
 * {@link ScreenHost} like {@link BaseFragment} does.
 */
public abstract class BaseDialogFragment extends DialogFragment implements ScreenHost {

    /** The context this screen is attached to; set in onAttach. */
    public Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
