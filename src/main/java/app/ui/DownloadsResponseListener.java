/*
 * Turns the reply to the transactions request into one screen state on the owning fragment. Parsed
 * entries show the list, and an empty list or a null or empty body shows a no-data state. A
 * failure flag, an exception or a transport error shows a warning state. Each branch hides the
 * shimmer when it is still running and stops the refresh spinner if it is spinning. Both callbacks
 * first return at once if the fragment is no longer added.
 */
package app.ui;

import app.model.TransactionItem;
import android.util.Log;
import android.view.View;

import app.common.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class DownloadsResponseListener implements ResponseCallback
{
	public final PaytmTransactionsFragment owner;

	public DownloadsResponseListener(PaytmTransactionsFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess(String response)
	{
		// A reply can arrive after the fragment has left; getResources on a detached fragment
		// would throw IllegalStateException.
		if (!owner.isAdded()) {
			return;
		}
		// Both lists are emptied before the body is read, so a failed or empty reply leaves
		// neither holding entries from an earlier load.
		owner.searchResults.clear();
        owner.transactions.clear();

		try
		{
			// Only null or "" takes the no-data branch here; a blank string such as " " still goes
			// to ResponseParser.
			if (response != null && !response.equalsIgnoreCase("")) {

				Log.e("onSuccessResponse: ", response);

				if (ResponseParser.isSuccess(response)) {

					// searchResults is replaced by a newly parsed list of TransactionItem, so the
					// clear above only emptied the previous list object.
					owner.searchResults = ResponseParser.list(response, TransactionItem.class);

					if (owner.searchResults.size() > 0) {

						// The entries are copied into transactions before the adapter is notified,
						// e.g. three parsed items give transactions a size of 3 and then one full
						// redraw.
						owner.transactions.addAll(owner.searchResults);

						owner.adapter.notifyDataSetChanged();

						if (owner.shimmerLayout.isShimmerStarted()) {
							owner.shimmerLayout.stopShimmer();
							owner.shimmerLayout.setVisibility(View.GONE);
						}

						owner.errorLayout.setVisibility(View.GONE);
						owner.recyclerView.setVisibility(View.VISIBLE);

						if (owner.swipeRefresh.isRefreshing()) {
							owner.swipeRefresh.setRefreshing(false);
						}

					} else {

						if (owner.shimmerLayout.isShimmerStarted()) {
							owner.shimmerLayout.stopShimmer();
							owner.shimmerLayout.setVisibility(View.GONE);
						}

						owner.recyclerView.setVisibility(View.GONE);
						owner.errorLayout.setVisibility(View.VISIBLE);

						// An empty parsed list counts as no data rather than an error, so it gets
						// the no-data image and title, not the warning icon.
						owner.showErrorState(owner.getResources().getDrawable(R.drawable.ic_no_data),
								PaytmTransactionsFragment.appContext.getResources().getString(R.string.No_Data_Found),
								owner.getResources().getString(R.string.no_data));

						if (owner.swipeRefresh.isRefreshing()) {
							owner.swipeRefresh.setRefreshing(false);
						}
					}

				} else {
					// A failure response with no message shows the generic error text.
					String msg = ResponseParser.getMessage(response);
					if (msg == null) msg = owner.getResources().getString(R.string.something_wrong);
					Log.e(PaytmTransactionsFragment.TAG, "onSuccess: " + msg);

					if (owner.shimmerLayout.isShimmerStarted()) {
						owner.shimmerLayout.stopShimmer();
						owner.shimmerLayout.setVisibility(View.GONE);
					}

					owner.recyclerView.setVisibility(View.GONE);
					owner.errorLayout.setVisibility(View.VISIBLE);

					// The server's own message, or the generic text when it had none, becomes the
					// subtitle under the generic error title.
					owner.showErrorState(owner.getResources().getDrawable(R.drawable.ic_warning),
							PaytmTransactionsFragment.appContext.getResources().getString(R.string.Error_Occurred),
							msg);

					if (owner.swipeRefresh.isRefreshing()) {
						owner.swipeRefresh.setRefreshing(false);
					}
				}

			} else {
				Log.e(PaytmTransactionsFragment.TAG, "onSuccess: null response");

				if (owner.shimmerLayout.isShimmerStarted()) {
					owner.shimmerLayout.stopShimmer();
					owner.shimmerLayout.setVisibility(View.GONE);
				}

				owner.recyclerView.setVisibility(View.GONE);
				owner.errorLayout.setVisibility(View.VISIBLE);

				owner.showErrorState(owner.getResources().getDrawable(R.drawable.ic_no_data),
						PaytmTransactionsFragment.appContext.getResources().getString(R.string.No_Data_Found),
						PaytmTransactionsFragment.appContext.getResources().getString(R.string.no_data));

				if (owner.swipeRefresh.isRefreshing()) {
					owner.swipeRefresh.setRefreshing(false);
				}
			}

		} catch (Exception e) {
			// Any exception thrown while parsing or updating views is reported with the generic
			// text rather than a message taken from the reply.
			e.printStackTrace();

			if (owner.shimmerLayout.isShimmerStarted()) {
				owner.shimmerLayout.stopShimmer();
				owner.shimmerLayout.setVisibility(View.GONE);
			}

			owner.recyclerView.setVisibility(View.GONE);
			owner.errorLayout.setVisibility(View.VISIBLE);

			owner.showErrorState(owner.getResources().getDrawable(R.drawable.ic_warning),
					PaytmTransactionsFragment.appContext.getResources().getString(R.string.Error_Occurred),
					owner.getResources().getString(R.string.something_wrong));

			if (owner.swipeRefresh.isRefreshing()) {
				owner.swipeRefresh.setRefreshing(false);
			}
		}
	}

	@Override
	public void onError(String error)
	{
		if (!owner.isAdded()) {
			return;
		}
		// The error is logged before the null check. A null error shows the generic error text.
		AppUtils.logError("onErrorResponse: ", error, PaytmTransactionsFragment.TAG);
		if (error == null) error = owner.getResources().getString(R.string.something_wrong);


		if (owner.shimmerLayout.isShimmerStarted()) {
			owner.shimmerLayout.stopShimmer();
			owner.shimmerLayout.setVisibility(View.GONE);
		}

		owner.recyclerView.setVisibility(View.GONE);
		owner.errorLayout.setVisibility(View.VISIBLE);

		// The error text, or its generic replacement when null, is shown as the subtitle under the
		// fixed error title.
		owner.showErrorState(owner.getResources().getDrawable(R.drawable.ic_warning),
				PaytmTransactionsFragment.appContext.getResources().getString(R.string.Error_Occurred),
				error);

		if (owner.swipeRefresh.isRefreshing()) {
			owner.swipeRefresh.setRefreshing(false);
		}
	}
}
