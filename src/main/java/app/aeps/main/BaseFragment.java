package app.aeps.main;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** Base of the AEPS host's screens: keeps the attached context for the adapters and the host's callback. */
public class BaseFragment extends Fragment {
    public static Context context;
    public static AepsCallback mCallback;
    public AepsCallback aepsCallback = mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        BaseFragment.context = context;
    }
}
