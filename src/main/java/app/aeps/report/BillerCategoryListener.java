package app.aeps.report;

import android.view.View;
import android.widget.Toast;

import app.aeps.util.JsonParser;
import app.feature.module.dmt.db.CacheDbHelper;
import app.util.ResponseCallback;

/**
 * Answer of the biller category list: kept in the cache as ServiceID 31 for a day, and the screen is
 * drawn again, now from the cache.
 */
public class BillerCategoryListener implements ResponseCallback {
    public final ChooseServiceFragment fragment;

    public BillerCategoryListener(ChooseServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (!JsonParser.isSuccess(response)) {
            onError(JsonParser.getErrorMessage(response));
            return;
        }
        new CacheDbHelper(fragment.context).save(31, response);
        if (fragment.isAdded()) {
            fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
            fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        }
    }

    @Override
    public void onError(String message) {
        fragment.categoryShimmer.stopShimmer();
        fragment.categoryShimmer.setVisibility(View.GONE);
        Toast.makeText(fragment.context, message, Toast.LENGTH_LONG).show();
    }
}
