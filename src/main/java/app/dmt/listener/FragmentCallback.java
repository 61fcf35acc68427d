package app.dmt.listener;

import androidx.fragment.app.Fragment;

/** How a DMT screen asks its host (DMTDashboard) to show the next screen or close one. */
public interface FragmentCallback {
    void replaceFragment(Fragment fragment);

    void closeFragment(int fragmentId);
}
