/*
 * Shows the products the signed-in user has already bought, as a spaced list with a shimmer
 * placeholder while it loads. onCreateView builds the RecyclerView, its adapter, spacing and
 * row-click handling, then schedules loadProducts 200 ms later. loadProducts sends an authorized
 * request and, on a success status, clears and refills the products list and notifies the adapter.
 * The shimmer-to-list swap also runs on a request error, so the placeholder does not stay up after
 * a network failure.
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

import app.adapter.PurchasedServiceAdapter;
import app.config.ApiUrls;
import app.listener.ClickCallback;
import app.model.Product;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.GridSpacingDecoration;
import app.util.ItemClickSupport;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import app.util.UiUtils;

import com.facebook.shimmer.ShimmerFrameLayout;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AlreadyPurchasedFragment extends Fragment {
    public static final String LOG_TAG = ServiceListFragment.class.getSimpleName();
    public Context context;
    /**
     * The list handed to the adapter at creation; loadProducts clears and refills this same object
     * rather than assigning a new list.
     */
    public ArrayList<Product> products = new ArrayList<>();
    public PurchasedServiceAdapter adapter;
    public ShimmerFrameLayout shimmerLayout;
    public RecyclerView recyclerView;
    public ClickCallback listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_already_purchased_product, container, false);
        // Captured once per view creation and reused later by loadProducts and the adapter.
        context = getContext();

        /*Click Callback of ItemView*/
        listener = new PurchasedProductClickCallback(this);

        // The adapter receives the click callback created just above, so listener must be assigned
        // before this line.
        adapter = new PurchasedServiceAdapter(context, products, getChildFragmentManager(), listener);
        recyclerView = view.findViewById(R.id.rvProduct);
        AppUtils.configureRecycler(recyclerView);
        // The 8 dp spacing is converted to pixels and used for both spacing arguments.
        recyclerView.addItemDecoration(new GridSpacingDecoration(UiUtils.dipToPixelsSystem(8), UiUtils.dipToPixelsSystem(8)));
        recyclerView.setAdapter(adapter);
        ItemClickSupport itemClickSupport = ItemClickSupport.attach(recyclerView);
        // Row taps go to the shared ServiceItemClickListener.INSTANCE through ItemClickSupport,
        // separately from the callback given to the adapter.
        itemClickSupport.onItemClickListener = ServiceItemClickListener.INSTANCE;
        shimmerLayout = view.findViewById(R.id.shimmer_lyt);
        // The Handler is built without a Looper argument, so loadProducts runs 200 ms later on the
        // thread that ran onCreateView.
        new Handler().postDelayed(this::loadProducts, 200L);
        return view;
    }

    /*Load ALl Product Function*/
    public final void loadProducts() {
        try {
            SessionManager sessionManager = new SessionManager(context);
            HashMap<String, String> decodedBody = new HashMap<>();
            // The bearer token comes from the static SessionManager.getToken and travels in this
            // map; the request body map below stays empty.
            decodedBody.put("Authorization", "Bearer " + SessionManager.getToken());

            HashMap<String, String> bodyMap = new HashMap<>();

            String mURL = ApiUrls.ALREADY_PURCHASED_URL;
            Log.e(LOG_TAG, "mURL: " + mURL);

            // The request uses method code 0 and an empty string body; the result arrives in the
            // anonymous callback below.
            ApiClient.request(context, mURL, 0, "", bodyMap,
                    decodedBody, new ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                Log.e("onSuccessResponse: ", response);
                                // A response without a success status leaves the list and the
                                // shimmer as they were.
                                if (!ResponseParser.isSuccess(response)) {
                                    ResponseParser.getErrorMessage(response);
                                } else {
                                    // Clearing before addAll makes a repeated load replace the
                                    // rows rather than append to them.
                                    products.clear();
                                    products.addAll(ResponseParser.list(response, Product.class));
                                    Log.e(LOG_TAG, "onSuccess: " + products.size());
                                    // The swap from shimmer to list happens only when
                                    // shimmerLayout.isShimmerStarted() returns true.
                                    adapter.notifyDataSetChanged();
                                    /*Remove Shimmer*/
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                // A parse failure is only printed; the list is not updated and the
                                // shimmer is not stopped.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String error) {
                            // The error is logged under LOG_TAG before the placeholder is removed.
                            AppUtils.logError("onErrorResponse: ", error, LOG_TAG);

                            // The shimmer is stopped and the list shown even on error, so the user
                            // sees the rows already loaded, or none, instead of the placeholder.
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are printed and swallowed.
            e.printStackTrace();
        }
    }

}
