/*
 * Turns the reply of a list request into what RecordListFragment shows, writing straight into that
 * fragment's fields and views. onSuccess first clears the plans list and hides the loading
 * shimmer. It then either parses operator groups and binds a new OttOperatorAdapter built from the
 * first group, or shows the fragment's error state with a no-data or warning message. onError
 * shows the warning state with the given text, or the generic text when none is given.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;
import app.adapter.OttOperatorAdapter;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.helper.AppUtils;

/**
 * Holds no state beyond the owner. Each call reads and replaces fields on the owner fragment,
 * whose views and context are used without null checks, so they must be set before any callback
 * arrives.
 */
public class ListResponseListener implements ResponseCallback {

    private final RecordListFragment owner;

    public ListResponseListener(RecordListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // The list and views are reset before any check, so an empty or failed reply never
            // leaves old groups on screen.
            this.owner.plans.clear();
            this.owner.errorLayout.setVisibility(View.GONE);
            this.owner.recyclerView.setVisibility(View.VISIBLE);
            this.owner.shimmerLayout.setVisibility(View.GONE);
            this.owner.shimmerLayout.stopShimmer();
            Log.e("onSuccessResponse: ", String.valueOf(response));

            // The reply is trimmed before the emptiness check, so a reply of only spaces takes the
            // same no-data path as null.
            if (response != null && !response.trim().isEmpty()) {
                // Only a reply that ResponseParser.isSuccess accepts is parsed; any other reply
                // goes to the error-message branch below.
                if (ResponseParser.isSuccess(response)) {
                    this.owner.plans.addAll(ResponseParser.parseOperatorGroups(response));
                    if (this.owner.plans.size() != 0) {
                        // Only the first group feeds the screen: with three parsed groups, plans
                        // holds all three, but categories and banners come from plans.get(0)
                        // alone. A fresh adapter is made and set on every successful reply rather
                        // than the old one being updated.
                        this.owner.categories = this.owner.plans.get(0).categoryItems;
                        this.owner.banners = this.owner.plans.get(0).bannerItems;
                        this.owner.adapter = new OttOperatorAdapter(this.owner.context, this.owner.categories, this.owner.banners);
                        this.owner.recyclerView.setAdapter(this.owner.adapter);
                        // The shimmer was already stopped during the reset above; this repeats the
                        // stop and hide only while the shimmer still reports itself started.
                        if (this.owner.shimmerLayout.isShimmerStarted()) {
                            this.owner.shimmerLayout.stopShimmer();
                            this.owner.shimmerLayout.setVisibility(View.GONE);
                        }
                        this.owner.errorLayout.setVisibility(View.GONE);
                        this.owner.recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        // Parsing succeeded but gave no groups, so the list is hidden and the
                        // no-data state is shown.
                        if (this.owner.shimmerLayout.isShimmerStarted()) {
                            this.owner.shimmerLayout.stopShimmer();
                            this.owner.shimmerLayout.setVisibility(View.GONE);
                        }
                        this.owner.recyclerView.setVisibility(View.GONE);
                        this.owner.errorLayout.setVisibility(View.VISIBLE);
                        this.owner.showErrorState(this.owner.context.getResources().getDrawable(R.drawable.ic_no_data),
                                this.owner.context.getResources().getString(R.string.No_Data_Found),
                                this.owner.getResources().getString(R.string.no_data));
                    }
                } else {
                    // With no message from the parser, nothing below runs, and the screen keeps
                    // the state set by the reset: the recycler is visible with the cleared list
                    // and there is no error layout. With a message, the error layout is shown, but
                    // the recycler's visibility is not changed here.
                    String message = ResponseParser.getErrorMessage(response);
                    if (message != null) {
                        this.owner.errorLayout.setVisibility(View.VISIBLE);
                        this.owner.showErrorState(this.owner.context.getResources().getDrawable(R.drawable.ic_warning),
                                this.owner.context.getResources().getString(R.string.Error_Occurred),
                                message);
                    }
                }
            } else {
                // Reached for null, empty or whitespace-only replies; it shows the same no-data
                // state as an empty parse.
                Log.e(RecordListFragment.TAG, "onSuccess: null response");
                if (this.owner.shimmerLayout.isShimmerStarted()) {
                    this.owner.shimmerLayout.stopShimmer();
                    this.owner.shimmerLayout.setVisibility(View.GONE);
                }
                this.owner.recyclerView.setVisibility(View.GONE);
                this.owner.errorLayout.setVisibility(View.VISIBLE);
                this.owner.showErrorState(this.owner.context.getResources().getDrawable(R.drawable.ic_no_data),
                        this.owner.context.getResources().getString(R.string.No_Data_Found),
                        this.owner.getResources().getString(R.string.no_data));
            }
        } catch (Exception e) {
            // Any exception from parsing or from the view calls above lands here and shows the
            // generic something_wrong text; an exception thrown while showing it is not caught.
            e.printStackTrace();
            if (this.owner.shimmerLayout.isShimmerStarted()) {
                this.owner.shimmerLayout.stopShimmer();
                this.owner.shimmerLayout.setVisibility(View.GONE);
            }
            this.owner.recyclerView.setVisibility(View.GONE);
            this.owner.errorLayout.setVisibility(View.VISIBLE);
            this.owner.showErrorState(this.owner.context.getResources().getDrawable(R.drawable.ic_warning),
                    this.owner.context.getResources().getString(R.string.Error_Occurred),
                    this.owner.getResources().getString(R.string.something_wrong));
        }
    }

    @Override
    public void onError(String error) {
        // The raw error is logged before the null substitution below, so the log may record null.
        AppUtils.logError("onErrorResponse: ", error, RecordListFragment.TAG);
        // A null error shows the generic error text.
        if (error == null) error = this.owner.context.getResources().getString(R.string.something_wrong);
        if (this.owner.shimmerLayout.isShimmerStarted()) {
            this.owner.shimmerLayout.stopShimmer();
            this.owner.shimmerLayout.setVisibility(View.GONE);
        }
        this.owner.recyclerView.setVisibility(View.GONE);
        this.owner.errorLayout.setVisibility(View.VISIBLE);
        this.owner.showErrorState(this.owner.context.getResources().getDrawable(R.drawable.ic_warning),
                this.owner.context.getResources().getString(R.string.Error_Occurred),
                error);
    }
}
