package app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** Message 0 (a request was approved or declined): the requests load again. */
public class RequestListRefreshCallback implements Handler.Callback {
    public final WithdrawRequestFragment fragment;

    public RequestListRefreshCallback(WithdrawRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 0) {
            fragment.errorLayout.setVisibility(View.GONE);
            fragment.recycler.setVisibility(View.GONE);
            fragment.shimmerLayout.setVisibility(View.VISIBLE);
            fragment.shimmerLayout.startShimmer();
            fragment.recycler.postDelayed(new RequestListLoader(fragment), 400);
        }
        return false;
    }
}
