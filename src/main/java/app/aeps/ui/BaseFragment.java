package app.aeps.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** Base of the payment-acceptance screens: fragmentNavigator, the host that shows the next screen. */
public class BaseFragment extends Fragment {

    /** Shows a screen in place of the current one (the payment-acceptance host). */
    public interface Navigator {
        void showFragment(Fragment fragment);
    }

    public Navigator fragmentNavigator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Navigator) fragmentNavigator = (Navigator) context;
    }
}
