package app.ui;

import android.util.Log;
import android.view.View;

import app.adapter.EssentialServiceAdapter;
import app.entity.EssentialDownloadItem;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/**
 * Builds the essential service download rows from poster data and switches
 * EssentialServiceFragment between the list, no-data and error states.
 */
public class EssentialServiceDownloadsCallback implements ResponseCallback {

    public final EssentialServiceFragment owner;

    public EssentialServiceDownloadsCallback(EssentialServiceFragment essentialServiceFragment) {
        owner = essentialServiceFragment;
    }

    @Override
    public void onSuccess(String response) {

        // Both lists are emptied before parsing, so every path below starts from empty lists.
        owner.posters.clear();
        owner.items.clear();

        try {
            // A null or empty body is shown as no data, not as an error.
            if (response != null && !response.isEmpty()) {
                System.out.println("onSuccessResponse:" + response);

                if (ResponseParser.isSuccess(response)) {
                    owner.posters = ResponseParser.parsePosterData(response);
                    System.out.println("arrayListMain_size:" + String.valueOf(owner.posters.size()));

                    // Only the first poster record is used. It always yields exactly three rows:
                    // ID card, Hindi poster and English poster.
                    if (owner.posters.size() != 0) {

                        if (owner.shimmerLayout.isShimmerStarted()) {
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);
                        }
                        owner.recyclerView.setVisibility(View.VISIBLE);
                        owner.errorLayout.setVisibility(View.GONE);

                        owner.items.add(new EssentialDownloadItem(owner.idCardTitle, owner.posters.get(0).idCard));
                        owner.items.add(new EssentialDownloadItem(owner.hindiPosterTitle, owner.posters.get(0).hindiPoster));
                        owner.items.add(new EssentialDownloadItem(owner.englishPosterTitle, owner.posters.get(0).englishPoster));

                        // A new adapter is built and set on each successful load.
                        owner.adapter = new EssentialServiceAdapter(owner.items, owner.getActivity());
                        owner.recyclerView.setAdapter(owner.adapter);

                    } else {
                        if (owner.shimmerLayout.isShimmerStarted()) {
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);
                        }

                        owner.recyclerView.setVisibility(View.GONE);
                        owner.errorLayout.setVisibility(View.VISIBLE);
                        owner.showErrorState(
                                owner.context.getResources().getDrawable(R.drawable.ic_no_data),
                                owner.context.getResources().getString(R.string.No_Data_Found),
                                owner.context.getResources().getString(R.string.no_data));
                    }
                } else {
                    // The server's own error message becomes the subtitle of the warning state.
                    String msg = ResponseParser.getErrorMessage(response);

                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);


                    owner.recyclerView.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.showErrorState(
                            owner.context.getResources().getDrawable(R.drawable.ic_warning),
                            owner.context.getResources().getString(R.string.Error_Occurred),
                            msg);
                }
            } else {
                Log.e(EssentialServiceFragment.TAG, "onSuccess: null response");

                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                }

                owner.recyclerView.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.showErrorState(
                        owner.context.getResources().getDrawable(R.drawable.ic_no_data),
                        owner.context.getResources().getString(R.string.No_Data_Found),
                        owner.context.getResources().getString(R.string.no_data));
            }
        } catch (Exception e) {
            // Any exception while parsing or building rows shows the generic warning with the
            // something-went-wrong text.
            e.printStackTrace();

            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
            }

            owner.recyclerView.setVisibility(View.GONE);
            owner.errorLayout.setVisibility(View.VISIBLE);
            owner.showErrorState(
                    owner.context.getResources().getDrawable(R.drawable.ic_warning),
                    owner.context.getResources().getString(R.string.Error_Occurred),
                    owner.context.getResources().getString(R.string.something_wrong));
        }

    }

    /**
     * On network failure the raw error string is shown as the subtitle.
     */
    @Override
    public void onError(String error) {
        if (owner.shimmerLayout.isShimmerStarted()) {
            owner.shimmerLayout.stopShimmer();
            owner.shimmerLayout.setVisibility(View.GONE);
        }

        owner.recyclerView.setVisibility(View.GONE);
        owner.errorLayout.setVisibility(View.VISIBLE);
        owner.showErrorState(
                owner.context.getResources().getDrawable(R.drawable.ic_warning),
                owner.context.getResources().getString(R.string.Error_Occurred),
                error);
    }
}
