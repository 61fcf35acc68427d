/*
 * Shows a grid of products. onCreateView wires the adapter, spacing and click handling, then
 * schedules fetchProducts 400 ms later. fetchProducts requests PRODUCTS_URL, refills products (the
 * list the adapter was built with) and notifies the adapter. Either answer stops the shimmer and
 * reveals the list, so an error on a first load shows an empty list in place of the loader.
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

import app.adapter.ServiceListAdapter;
import app.api.ApiUrls;
import app.common.AppUtils;
import app.listener.ClickCallback;
import app.model.Product;
import app.util.ApiClient;
import app.util.GridSpacingDecoration;
import app.util.ItemClickSupport;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import app.util.UiUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductListFragment extends Fragment {
    public static final String TAG = ProductListFragment.class.getSimpleName();
    public Context context;
    public ClickCallback listener;
    public ArrayList<Product> products = new ArrayList<>();
    public ServiceListAdapter adapter;
    public RecyclerView recyclerView;
    public ShimmerFrameLayout shimmerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_product, container, false);
        context = getContext();

        // Built before the adapter, which takes it along with the child fragment manager.
        listener = new ProductItemListener(ProductListFragment.this);

        adapter = new ServiceListAdapter(context, products, getChildFragmentManager(), listener);

        recyclerView = rootView.findViewById(R.id.rvProduct);
        AppUtils.setupRecyclerView(recyclerView);
        // Uses 8 dp spacing for both arguments, converted to pixels.
        recyclerView.addItemDecoration(new GridSpacingDecoration(UiUtils.dipToPixelsSystem(8), UiUtils.dipToPixelsSystem(8)));
        recyclerView.setAdapter(adapter);

        // A shared INSTANCE handles row taps, separate from the ProductItemListener given to the
        // adapter.
        ItemClickSupport.attach(recyclerView).onItemClickListener = ServiceItemClickListener.INSTANCE;

        shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_lyt);

        // Handler() binds to the calling thread's looper, here the main thread, so fetchProducts
        // runs there after 400 ms whether or not the view still exists.
        new Handler().postDelayed(this::fetchProducts, 400);

        return rootView;
    }

    /**
     * Loads products with the saved bearer token. A non-success body only has its error message
     * logged (ResponseParser.showError), and like a success it swaps the shimmer for the list.
     * Exceptions are printed and not rethrown.
     */
    public final void fetchProducts() {
        try {
            String mURL;
            new SessionManager(context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());

            HashMap<String, String> mParams = new HashMap<>();
            mURL = ApiUrls.PRODUCTS_URL;

            Log.e(TAG, "mURL: " + mURL);

            ApiClient.request(context, mURL, 0, "", mParams, headers, new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        Log.e("onSuccessResponse: ", result);

                        if (ResponseParser.isSuccess(result)) {
                            // Clearing first makes each load replace the list instead of appending
                            // to it.
                            products.clear();
                            products.addAll(ResponseParser.list(result, Product.class));

                            Log.e(TAG, "onSuccess: " + products.size());
                            adapter.notifyDataSetChanged();
                        } else {
                            ResponseParser.showError(result);
                        }

                        // Hide the loading shimmer and show the list
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    // Errors are only logged; the user sees the list area, which is empty on a
                    // first load.
                    AppUtils.logError("onErrorResponse: ", error, TAG);
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
