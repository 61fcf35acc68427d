package app.dmt.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.dmt.listener.FragmentCallback;

/** Base of the money-transfer screens: keeps the host's FragmentCallback to move between them. */
public class BaseFragment extends Fragment {
    public FragmentCallback fragmentCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentCallback) fragmentCallback = (FragmentCallback) context;
    }
}
