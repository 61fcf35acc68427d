/*
 * Shows the reminder list screen. onCreateView inflates the layout, gives the list a vertical
 * LinearLayoutManager, hides the error view and starts the shimmer placeholder. A callback runs
 * 400 ms later and does one of two things. It either hands a GET for ApiUrls.REMINDERS_URL to
 * ApiClient with a ReportsResponseListener built around this fragment, or, when offline or on any
 * exception, stops the shimmer and replaces the list with the error view that showError fills. The
 * remaining lifecycle overrides only call their super methods.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.NetworkUtils;
import com.bumptech.glide.Glide;
import app.api.ApiUrls;
import app.model.Reminder;
import app.adapter.ReminderAdapter;
import app.util.ApiClient;
import app.util.SessionManager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ReminderFragment extends BaseFragment {

    public static final String TAG = ReminderFragment.class.getSimpleName();
    public LinearLayout errorLayout;
    public MaterialTextView errorTitle, errorSubTitle;
    public ImageView errorImage;
    public RecyclerView recyclerView;
    /**
     * Replaced by a new empty list on each onCreateView; nothing in this class adds to it.
     */
    public ArrayList<Reminder> items = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    //shown while the data loads
    public ShimmerFrameLayout shimmerLayout;
    public ReminderAdapter adapter;
    /**
     * Set in onAttach. showError and the delayed callback use it for Glide, resources, the session
     * and the network check, so both need the fragment to be attached first.
     */
    public Context context;

    //shows the given image and texts in the error view
    public final void showError(Drawable imageDrawable, String errorTitleStr, String errorSubTitleStr) {
        // Glide loads the drawable into errorImage with the attached context. Callers make
        // errorLayout visible and hide the list and shimmer before calling this.
        Glide.with(context)
                .load(imageDrawable)
                .into(errorImage);
        errorTitle.setText(errorTitleStr);
        errorSubTitle.setText(errorSubTitleStr);
    }

    @Override
    public void onAttach(Context _context) {
        super.onAttach(_context);
        // Kept so the delayed callback can reach resources and system services after onAttach has
        // returned.
        this.context = _context;
        getActivity();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_reminders, container, false);
        recyclerView = view.findViewById(R.id.rvReminder);
        // Built on the hosting activity; a LinearLayoutManager lays rows out vertically by
        // default.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        items = new ArrayList<>();
        //we initialize the shimmer effect
        shimmerLayout = view.findViewById(R.id.slReminderShimmer);
        //initialize the error items
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        // The error view starts hidden, so only the shimmer shows until the callback settles the
        // outcome.
        errorLayout.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        //load the data from the server after a short delay
        Runnable callback = () -> {
            // By the time this runs the fragment may be detached, and getResources() would then
            // throw, so the callback stops here.
            if (!isAdded()) {
                return;
            }
            try {

                SessionManager sessionManager = new SessionManager(context);
                HashMap<String, String> headers = new HashMap<>();

                // The session token goes out as a bearer Authorization header, and the params map
                // stays empty.
                headers.put("Authorization", "Bearer " + SessionManager.getToken());

                HashMap<String, String> params = new HashMap<>();
                String mURL = ApiUrls.REMINDERS_URL;
                Log.e(TAG, "mURL: " + mURL);

                // When NetworkUtils.isNetworkAvailable returns false, no request is sent and the no-internet error replaces
                // the list.
                if (NetworkUtils.isNetworkAvailable(context)) {

                    // GET request
                    ApiClient.sendRequest(context, mURL, 0, "", params, headers, new ReportsResponseListener(ReminderFragment.this));

                } else {
                    // The shimmer is stopped and hidden only if it is running. The list is then
                    // hidden behind the no-internet error.
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                    }
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showError(context.getResources().getDrawable(R.drawable.ic_no_internet), context.getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings));
                }

            } catch (Exception e) {
                // Any exception while building or sending the request ends in the generic warning
                // error instead of a crash. The shimmer and list are hidden the same way as in the
                // offline branch.
                e.printStackTrace();
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);

                showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));
            }
        };
        // The shimmer starts before the post, so it runs for at least the 400 ms wait.
        shimmerLayout.startShimmer();
        // The Handler is bound to the thread running onCreateView, the main thread, so the
        // callback may touch views. The request starts 400 ms later, unless the reminders were
        // left by then.
        new Handler().postDelayed(callback, 400L);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onStop() {

        super.onStop();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
