package app.ui;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * The store-links screen (GoToStoreAmazonPayFragment) as its buttons' listeners see it: they open
 * their page from it and show their failure toast on its activity.
 */
public interface ApkDownloadFragment {

    FragmentActivity getActivity();

    void startActivity(Intent intent);
}
