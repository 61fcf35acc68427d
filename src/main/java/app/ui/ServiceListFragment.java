/*
 * Shows the top-level services in a RecyclerView. onCreateView inflates the layout, attaches an
 * adapter over the items list and schedules loadServices 400 ms later. loadServices sends the
 * service-list request with a bearer token. On success it refills items with only the products
 * whose parentId is null and then notifies the adapter. Both the success and error paths swap the
 * shimmer placeholder for the list, but only while the shimmer is still running.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import common.helpers.AppUtils;

import app.adapter.ServiceListAdapter;
import app.util.ApiClient;
import app.util.GridSpacingDecoration;
import app.util.ItemClickSupport;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import app.util.UiUtils;

import app.config.ApiUrls;
import app.model.Product;
import app.listener.ClickCallback;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ServiceListFragment extends Fragment {
    public static final String TAG =
            ServiceListFragment.class.getSimpleName();
    /**
     * This same list object is handed to the adapter at creation, and loadServices later clears
     * and refills it in place.
     */
    public ArrayList<Product> items = new ArrayList<>();
    public ClickCallback listener;
    public ServiceListAdapter adapter;
    public RecyclerView recyclerView;
    public Context context;
    public ShimmerFrameLayout shimmerLayout;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_add_service, container, false
        );

        // context is captured here and used by loadServices for the session and the request, so
        // loadServices must not run before onCreateView.
        context = getContext();

        // The click callback is given this fragment, so it can reach the fragment's public fields.
        listener = new ServiceListClickCallback(this);

        adapter = new ServiceListAdapter(
                context, items, getChildFragmentManager(), listener
        );

        recyclerView = rootView.findViewById(R.id.rvProduct);
        AppUtils.setLinearLayoutManager(recyclerView);

        // Item spacing and edge spacing are both 8 dp, converted to pixels before being passed to
        // the decoration.
        int spacingInPixels = UiUtils
                .dipToPixelsSystem(8);
        int spacingEdgesPixels = UiUtils
                .dipToPixelsSystem(8);
        recyclerView.addItemDecoration(
                new GridSpacingDecoration(
                        spacingInPixels, spacingEdgesPixels
                )
        );

        recyclerView.setAdapter(adapter);

        ItemClickSupport.attach(recyclerView).onItemClickListener =
                ServiceItemClickListener.INSTANCE;

        shimmerLayout = rootView.findViewById(R.id.shimmer_lyt);
        // Handler() binds to the current thread's looper, so loadServices runs on this thread 400
        // ms later. By then shimmerLayout, which the callbacks read, has already been assigned on
        // the line above.
        new Handler().postDelayed(this::loadServices, 400);

        return rootView;
    }

    public final void loadServices() {
        try {
            // A SessionManager is built from the context before the static getToken call reads the
            // token; the instance itself is not kept.
            new SessionManager(context);

            HashMap<String, String> headerParams =
                    new HashMap<>();
            headerParams.put(
                    "Authorization", "Bearer " +
                            SessionManager.getToken()
            );

            HashMap<String, String> paramsPost =
                    new HashMap<>();
            String mURL = ApiUrls.serviceListUrl;
            Log.e(TAG, "mURL: " + mURL);

            ApiClient.sendRequest(
                    context, mURL, 0, "", paramsPost,
                    headerParams, new ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                Log.e("onSuccessResponse: ", response);

                                boolean isSuccess = ResponseParser
                                        .isSuccess(response);
                                if (isSuccess) {
                                    // items is cleared only on a successful reply, so a failed
                                    // reply leaves the previous list on screen.
                                    items.clear();
                                    ArrayList<Product> products =
                                            ResponseParser.list(response, Product.class);
                                    for (int i = 0; i < products.size(); i++) {
                                        // Products that carry any parentId are dropped; only
                                        // entries with a null parentId are shown.
                                        if (products.get(i).parentId == null) {
                                            items.add(products.get(i));
                                        }
                                    }
                                    Log.e(
                                            TAG, "onSuccess: " +
                                            items.size()
                                    );
                                    adapter.notifyDataSetChanged();
                                } else {
                                    Log.e(TAG, "onSuccess: " +
                                            ResponseParser.getErrorMessage(response));
                                }

                                // The check makes the swap happen once: after the shimmer stops,
                                // later replies leave visibility alone. onError uses the same
                                // check.
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recyclerView
                                            .setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                // If parsing throws before the shimmer check, the exception is
                                // only printed and the placeholder stays visible.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String response) {
                            // The error path only logs the reply and reveals the list; items keeps
                            // whatever it held before.
                            AppUtils
                                    .logError(
                                            "onErrorResponse: ",
                                            response, TAG
                                    );
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
            );
        } catch (Exception e) {
            // Failures while building or sending the request are only printed, and no shimmer
            // handling runs for them.
            e.printStackTrace();
        }
    }
}
