/*
 * Shows combo products in a RecyclerView behind a shimmer placeholder. onCreateView builds the
 * adapter over the products list and schedules loadProducts 400 ms later. loadProducts fetches the
 * list with the session's bearer token, refills products in place and notifies the adapter. On a
 * successful reply or an error, the shimmer is stopped and the list is shown, but only while the
 * shimmer is running. Row clicks go to the shared ServiceItemClickListener.INSTANCE, while the
 * adapter gets a ComboProductClickListener bound to this fragment.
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

import app.listener.ClickCallback;

import app.model.ComboProduct;

import app.config.ApiUrls;

import app.adapter.ServiceAdapter;

import common.helper.AppUtils;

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
import java.util.Map;

/**
 * Lists the combo products loaded from the server.
 */
public class ComboProductFragment extends Fragment {

    public static final String TAG = ComboProductFragment.class.getSimpleName();
    public Context context;
    public RecyclerView productRecycler;
    public ServiceAdapter productAdapter;
    public ShimmerFrameLayout shimmerLayout;
    public ClickCallback listener;
    /**
     * Shared with productAdapter: loadProducts clears and refills this same list object instead of
     * assigning a new one, so the adapter keeps the list it was given.
     */
    public ArrayList<ComboProduct> products = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_combo_product, container, false);
        // context is set first because the adapter is constructed with it and loadProducts uses it
        // later.
        context = getContext();

        listener = new ComboProductClickListener(this);
        productAdapter = new ServiceAdapter(context, products, getChildFragmentManager(), listener);

        productRecycler = view.findViewById(R.id.rvProduct);
        AppUtils.applyRecyclerDefaults(productRecycler);

        // The same 8 dp value, converted to pixels, is passed for both GridSpacingDecoration
        // arguments.
        productRecycler.addItemDecoration(new GridSpacingDecoration(UiUtils.dipToPixelsSystem(8), UiUtils.dipToPixelsSystem(8)));
        productRecycler.setAdapter(productAdapter);
        ItemClickSupport.attach(productRecycler).onItemClickListener = ServiceItemClickListener.INSTANCE;

        shimmerLayout = view.findViewById(R.id.shimmer_lyt);

        // Loading starts 400 ms after the view is returned, on the thread that runs onCreateView;
        // all the fields that loadProducts and its callbacks read are set by then.
        new Handler().postDelayed(this::loadProducts, 400);
        return view;
    }

    public final void loadProducts() {
        try {
            SessionManager sessionManager = new SessionManager(context);
            Map<String, String> headers = new HashMap<>();
            // The token comes from the static SessionManager.getToken and is sent as a Bearer
            // Authorization header.
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            Map<String, String> params = new HashMap<>();
            String mURL = ApiUrls.comboProductsUrl;
            Log.e(TAG, "mURL: " + mURL);
            ApiClient.request(context, mURL, 0, "", params, headers, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        Log.e("Combo onSuccess: ", response);
                        if (ResponseParser.isSuccess(response)) {
                            products.clear();
                            products.addAll(ResponseParser.list(response, ComboProduct.class));
                            Log.e(TAG, "onSuccess: " + products.size());
                            productAdapter.notifyDataSetChanged();

                            // The placeholder swap happens only while the shimmer is running, so a
                            // later successful load leaves the visibilities unchanged.
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                productRecycler.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-success reply only shows the server's error message; the
                            // shimmer and the hidden list stay as they are.
                            ResponseParser.showErrorMessage(response);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    AppUtils.logMessage("onErrorResponse: ", error, TAG);
                    // An error also ends the placeholder and shows the recycler with whatever
                    // products it already holds, which is none on the first load.
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        productRecycler.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
