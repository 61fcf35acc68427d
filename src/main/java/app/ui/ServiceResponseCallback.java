/*
 * Receives the marketing material result through ResponseCallback and writes straight into the
 * owning fragment's fields: transactions, pendingItems, the static cachedEntries, adapter,
 * recyclerView, errorLayout and shimmerLayout. onSuccess parses through ResponseParser and binds a
 * new MarketingMaterialAdapter built on pendingItems. onError and every failure path call
 * fragment.showErrorState with an icon, a title and a message. Because cachedEntries is static, a
 * successful reply replaces it for every MarketingMaterialFragment.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.adapter.MarketingMaterialAdapter;
import app.common.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/**
 * Fills the marketing material list from a server reply and picks the list, no-data or warning state. Every
 * path ends with the shimmer hidden.
 */
public class ServiceResponseCallback implements ResponseCallback {
    public final MarketingMaterialFragment fragment;

    public ServiceResponseCallback(MarketingMaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // These steps run on every reply before it is checked, so the old list is emptied and
            // the shimmer stopped first; the branches below only adjust visibility afterwards.
            fragment.transactions.clear();
            fragment.errorLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);

            fragment.shimmerLayout.setVisibility(View.GONE);
            fragment.shimmerLayout.stopShimmer();

            // String.valueOf turns a null reply into the text "null" rather than failing.
            Log.e("onSuccessResponse: ", String.valueOf(response));

            // A null, empty or whitespace-only reply leads to the no-data state, not the warning
            // state.
            if (response != null && !response.trim().isEmpty()) {
                if (ResponseParser.isSuccess(response)) {

                    // All three lists are cleared again so that a success reply fully replaces
                    // earlier data.
                    fragment.pendingItems.clear();
                    MarketingMaterialFragment.cachedEntries.clear();
                    fragment.transactions.clear();

                    fragment.transactions.addAll(ResponseParser.parseMarketingMaterials(response));

                    // Only the lists of the last parsed element are kept
                    for (int i = 0; i < fragment.transactions.size(); i++) {
                        // These are reference assignments, not copies into the cleared lists, so
                        // the fields end up pointing at the element's own lists. If parsing yields
                        // no elements, the loop never runs and pendingItems stays the empty list
                        // cleared above.
                        fragment.pendingItems = fragment.transactions.get(i).items;
                        MarketingMaterialFragment.cachedEntries = fragment.transactions.get(i).images;
                    }

                    // Only the last element counts: if it has an empty items list, the no-data
                    // state shows even when earlier elements had items.
                    if (fragment.pendingItems.size() != 0) {
                        // The shimmer was already stopped at the top; this repeats the stop only
                        // when isShimmerStarted still reports true.
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                        }
                        fragment.errorLayout.setVisibility(View.GONE);
                        fragment.recyclerView.setVisibility(View.VISIBLE);

                        // A fresh adapter is built on each successful reply and replaces any
                        // earlier one held in fragment.adapter.
                        fragment.adapter = new MarketingMaterialAdapter(fragment.pendingItems, fragment.getActivity());
                        fragment.recyclerView.setAdapter(fragment.adapter);

                    } else {
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                        }
                        fragment.recyclerView.setVisibility(View.GONE);
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                        fragment.showErrorState(fragment.context.getResources().getDrawable(R.drawable.ic_no_data), fragment.context.getResources().getString(R.string.No_Data_Found), fragment.getResources().getString(R.string.no_data));

                    }
                } else {
                    // A failed reply that carries no message shows the generic warning text.
                    String msg = ResponseParser.getErrorMessage(response);
                    if (msg == null) {
                        msg = fragment.getResources().getString(R.string.something_wrong);
                    }
                    // Unlike the other branches, this one stops the shimmer without first checking
                    // isShimmerStarted.
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showErrorState(fragment.context.getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), msg);
                }
            } else {
                Log.e(MarketingMaterialFragment.TAG, "onSuccess: null response");
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                }
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showErrorState(fragment.context.getResources().getDrawable(R.drawable.ic_no_data), fragment.context.getResources().getString(R.string.No_Data_Found), fragment.getResources().getString(R.string.no_data));

            }
        } catch (Exception e) {
            // Any exception thrown while parsing or updating views lands here and shows the
            // generic warning, never the no-data state.
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
            }
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showErrorState(fragment.context.getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), fragment.getResources().getString(R.string.something_wrong));
        }
    }

    @Override
    public void onError(String error) {
        // Logging happens first; a null error then shows the something_wrong text instead.
        AppUtils.logError("onErrorResponse: ", error, MarketingMaterialFragment.TAG);
        if (error == null) error = fragment.context.getResources().getString(R.string.something_wrong);
        if (fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
        }
        // The end state matches a failed reply: the list is hidden and the error layout shows the
        // warning icon with the error text as its message.
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.errorLayout.setVisibility(View.VISIBLE);
        fragment.showErrorState(fragment.context.getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), error);

    }
}
