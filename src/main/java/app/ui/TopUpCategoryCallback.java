/*
 * Handles the reply to a top-up category request for TopUpCategoriesFragment. A successful reply
 * opens the virtual account details screen when the reply reports an existing account, and the
 * create-account screen otherwise. A failed reply shows its error message in a dialog, an empty
 * reply goes to the create-account screen, and a null reply is ignored.
 */
package app.ui;

import android.util.Log;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.outline.OutlineHelper;

import in.lorvitor.app.R;
import in.lorvitor.app.fragment.TopUpCategoriesFragment;

public class TopUpCategoryCallback implements ResponseCallback {
    public final TopUpCategoriesFragment fragment;

    public TopUpCategoryCallback(TopUpCategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // A null reply is dropped without navigating or showing any message.
        if (response == null) return;

        try {
            if (!response.isEmpty()) {
                if (ResponseParser.isSuccess(response)) {
                    if (ResponseParser.isVirtualAccountExist(response)) {
                        Log.e(TopUpCategoriesFragment.TAG, "VA Exist: ");
                        VirtualAccountDetailsFragment virtualAccountFragment = new VirtualAccountDetailsFragment();
                        fragment.fragmentNavigator.replaceFragment(virtualAccountFragment);
                    } else {
                        Log.e(TopUpCategoriesFragment.TAG, "VA Not Exist: ");
                        CreateVirtualAccountFragment createVirtualAccountFragment = new CreateVirtualAccountFragment();
                        fragment.fragmentNavigator.replaceFragment(createVirtualAccountFragment);
                    }
                } else {
                    String message = ResponseParser.getErrorMessage(response);
                    // A failed reply with no error message leaves the screen unchanged.
                    if (message != null) {
                        AppUtils.showTransactionStatusDialog(fragment.appContext, fragment.appContext.getResources().getString(R.string.Error), message, 0);
                    }
                }
            } else {
                // An empty reply is treated as having no virtual account, so the create-account
                // screen opens.
                CreateVirtualAccountFragment createVirtualAccountFragment = new CreateVirtualAccountFragment();
                fragment.fragmentNavigator.replaceFragment(createVirtualAccountFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMessage) {
        Log.e(TopUpCategoriesFragment.TAG, "onErrorResponse: " + errorMessage);
        // A null error message is only logged; no dialog is shown.
        if (errorMessage != null) {
            OutlineHelper.showResStatusDialog(fragment.appContext, R.string.Error, fragment.appContext, errorMessage, 0);
        }
    }
}
