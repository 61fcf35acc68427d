/*
 * Shows the bill-payment categories as a three-column grid and opens a bill payment screen for the
 * category the user taps. The layout starts with a shimmer placeholder and the grid hidden. The
 * code then reads the cached category JSON for ServiceID 31 from the local AppCacheData table and
 * keeps it only if it is under one day old. After 100 ms, a task on the main thread either fills
 * the grid from that cached JSON or calls getBillerCategoryList, which requests the list from the
 * server and passes the response to BillerCategoryListener. The grid adapter and the parsing code
 * share the same categories list. When BBPSDashboard.selectedModule is "ElectricityBill", the task
 * skips the grid and opens the electricity category directly.
 */
package app.aeps.report;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import common.util.AppUtils;

import app.ui.history.QuickActionAdapter;
import app.feature.module.dmt.db.CacheDbHelper;
import app.bill.pay.bbps.model.BillerCategory;
import app.feature.module.dmt.model.CacheData;
import app.util.ApiClient;
import app.util.GridSpacingDecoration;
import app.aeps.util.JsonParser;
import app.util.ItemClickSupport;
import app.util.SessionManager;
import app.ui.BaseFragment;

import in.lorvitor.app.bbps.R;
import in.lorvitor.app.bbps.activity.BBPSDashboard;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseServiceFragment extends BaseFragment
{
    public String tag = ChooseServiceFragment.class.getSimpleName();

    public QuickActionAdapter adapter;
    /**
     * The adapter is built over this same list object, so it is filled in place (clear, then
     * addAll) rather than replaced. Elements are cast to BillerCategory on click and during icon
     * mapping, so anything else placed here would throw ClassCastException.
     */
    public ArrayList<Object> categories = new ArrayList<>();
    /**
     * Set once in onCreateView before the delayed task reads it. It stays null when no row exists
     * or the newest row is a day old or more, and null sends the task to the network path.
     */
    public String cachedData = null;

    public Context context;
    public RecyclerView quickActions;

    public CacheDbHelper cacheHelper;

    public ShimmerFrameLayout categoryShimmer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_choose_bill_service, container, false);

        context = getActivity();

        this.quickActions = view.findViewById(R.id.rvQuickActions);

        this.categoryShimmer = view.findViewById(R.id.category_shimmer);
        // The shimmer starts at once so the placeholder animates during the cache read and the 100
        // ms delay. The delayed task swaps it for the grid only if isShimmerStarted still reports
        // true.
        categoryShimmer.startShimmer();

        quickActions.setHasFixedSize(true);

        // Three spans, so each category cell takes one column and rows wrap every three items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        quickActions.setLayoutManager(gridLayoutManager);

        AppUtils.configureRecyclerView(quickActions);
        quickActions.addItemDecoration(new GridSpacingDecoration(4, 4));

        adapter = new QuickActionAdapter(context, categories);
        quickActions.setAdapter(adapter);

        ItemClickSupport.attach(quickActions).onItemClickListener = new ItemClickSupport.OnItemClickListener()
        {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v)
            {
                BillPaymentFragment fragment = new BillPaymentFragment();
                Bundle bundle = new Bundle();
                // The position indexes categories directly, which holds because the adapter draws
                // from the same list. The receiving fragment gets the category under the key
                // "Category".
                bundle.putParcelable("Category", (BillerCategory) categories.get(position));
                fragment.setArguments(bundle);

                navigator.navigateTo(fragment);
            }
        };

        // The grid stays hidden until category data has been parsed into it.
        quickActions.setVisibility(View.GONE);
        categoryShimmer.setVisibility(View.VISIBLE);

        cacheHelper = new CacheDbHelper(context);
        // The handle is stored on the helper and closed again after the read, so the database is
        // open only for this query.
        cacheHelper.database = cacheHelper.openHelper.getWritableDatabase();
        Cursor cursor = cacheHelper.database.query("AppCacheData", cacheHelper.columns, "ServiceID = 31", null, null, null, null);
        String cached = null;
        if (cursor != null)
        {
            Log.e("SQLiteFetcher", "getCacheDataOnServiceId: Cursor Not Null");
            if (cursor.getCount() > 0)
            {
                Log.e("SQLiteFetcher", "getCacheDataOnServiceId: Count Not Zero");
                cursor.moveToFirst();
                CacheData cacheData = null;
                // Every row is walked, but each pass replaces cacheData. Only the last row's
                // RawData and DataTimestamp survive, and the ServiceID read below is discarded.
                while (!cursor.isAfterLast())
                {
                    cacheData = new CacheData();
                    int serviceIdIndex = cursor.getColumnIndex("ServiceID");
                    int rawDataIndex = cursor.getColumnIndex("RawData");
                    int timestampIndex = cursor.getColumnIndex("DataTimestamp");
                    cursor.getInt(serviceIdIndex);
                    cacheData.rawData = cursor.getString(rawDataIndex);
                    cacheData.timestamp = cursor.getLong(timestampIndex);
                    cursor.moveToNext();
                }
                // 86400000 ms is 24 × 60 × 60 × 1000. For example, a row stamped 90,000,000 ms ago
                // fails the check, cached stays null, and the server is asked instead.
                if (cacheData != null)
                {
                    Log.e("SQLiteFetcher", "getCacheDataOnServiceId: CacheData Not Null");
                    // Cached data is only used for one day
                    if (System.currentTimeMillis() - cacheData.timestamp < 86400000L)
                    {
                        cached = cacheData.rawData;
                    }
                }
            }
        }
        // The cursor and database are closed before the delayed task runs, so the task works only
        // from the copied string in cachedData.
        cursor.close();
        cacheHelper.database.close();
        cachedData = cached;

        // A Handler made without a Looper binds to the calling thread's looper. Because
        // onCreateView runs on the main thread, run executes there about 100 ms later, after this
        // view has been returned and attached.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (cachedData != null)
                {
                    if (categoryShimmer.isShimmerStarted())
                    {
                        // Stopping Shimmer Effect's animation once cached data is available
                        categoryShimmer.stopShimmer();
                        categoryShimmer.setVisibility(View.GONE);

                        quickActions.setVisibility(View.VISIBLE);
                    }

                    // Clearing first keeps a repeated run from appending duplicate categories to
                    // the shared list.
                    categories.clear();

                    categories.addAll(JsonParser.parseBillerCategories(cachedData.toString().trim()));

                    Log.e(tag, "BillerCategories : " + categories);

                    // Names are matched ignoring case, so "Electricity" matches "ELECTRICITY". Any
                    // category outside the 16 listed names keeps whatever iconResId the parser
                    // gave it.
                    for (int i = 0; i < categories.size(); i++)
                    {
                        System.out.println("cat_name" + ((BillerCategory) (categories.get(i))).categoryName);

                        String cat_name = ((BillerCategory) (categories.get(i))).categoryName;
                        if (cat_name.equalsIgnoreCase("BROADBAND POSTPAID"))
                        {
                            ((BillerCategory) (categories.get(i))).iconResId = R.drawable.ic_broadband_postpaid_bbps;
                        }
                        else if (cat_name.equalsIgnoreCase("CABLE TV"))
                        {
                            ((BillerCategory) (categories.get(i))).iconResId = R.drawable.ic_cable_tv_bbps;
                        }
                        else if (cat_name.equalsIgnoreCase("DTH"))
                        {
                            ((BillerCategory) (categories.get(i))).iconResId = R.drawable.ic_dth_recharge_bbps;
                        }
                        else if (cat_name.equalsIgnoreCase("EDUCATION FEES"))
                        {
                            ((BillerCategory) (categories.get(i))).iconResId = R.drawable.ic_education_fees_bbps;
                        }
                        else if (cat_name.equalsIgnoreCase("ELECTRICITY"))
                        {
                            ((BillerCategory) (categories.get(i))).iconResId = R.drawable.ic_electricity_bill_bbps;
                        }
                        else if (cat_name.equalsIgnoreCase("FASTAG"))
                        {
                            ((BillerCategory) (categories.get(i))).iconResId = R.drawable.ic_fastag_bbps;
                        }
                        else if (cat_name.equalsIgnoreCase("GAS"))
                        {
                            ((BillerCategory) (categories.get(i))).iconResId = R.drawable.ic_gas_bbps;
                        }
                        else if (cat_name.equalsIgnoreCase("HEALTH INSURANCE"))
                        {
                            ((BillerCategory) (categories.get(i))).iconResId = R.drawable.ic_health_insurance_bbps;
                        }
                        else if (cat_name.equalsIgnoreCase("LANDLINE POSTPAID"))
                        {
                            ((BillerCategory) (categories.get(i))).iconResId = R.drawable.ic_landline_postpaid_bbps;
                        }
                        else if (cat_name.equalsIgnoreCase("LIFE INSURANCE"))
                        {
                            ((BillerCategory) (categories.get(i))).iconResId = R.drawable.ic_life_insurance_bbps;
                        }
                        else if (cat_name.equalsIgnoreCase("LOAN REPAYMENT"))
                        {
                            ((BillerCategory) (categories.get(i))).iconResId = R.drawable.ic_loan_repayment_bbps;
                        }
                        else if (cat_name.equalsIgnoreCase("LPG GAS"))
                        {
                            ((BillerCategory) (categories.get(i))).iconResId = R.drawable.ic_lpg_gas_bbps;
                        }
                        else if (cat_name.equalsIgnoreCase("MOBILE POSTPAID"))
                        {
                            ((BillerCategory) (categories.get(i))).iconResId = R.drawable.ic_mobile_postpaid_bbps;
                        }
                        else if (cat_name.equalsIgnoreCase("MOBILE PREPAID"))
                        {
                            ((BillerCategory) (categories.get(i))).iconResId = R.drawable.ic_mobile_prepaid_bbps;
                        }
                        else if (cat_name.equalsIgnoreCase("MUNICIPAL TAXES"))
                        {
                            ((BillerCategory) (categories.get(i))).iconResId = R.drawable.ic_municipal_taxes_bbps;
                        }
                        else if (cat_name.equalsIgnoreCase("WATER"))
                        {
                            ((BillerCategory) (categories.get(i))).iconResId = R.drawable.ic_water_bbps;
                        }
                    }
                    // The adapter is notified only after both the list contents and the icons are
                    // set, so cells bind with their final icons.
                    adapter.notifyDataSetChanged();

                    System.out.println("BBPSDashboard.selectedModule:" + BBPSDashboard.selectedModule);

                    // selectedModule is a static value on the dashboard activity. When it reads
                    // "ElectricityBill", the user is taken past the grid straight to bill payment.
                    if (BBPSDashboard.selectedModule.equalsIgnoreCase("ElectricityBill"))
                    {
                        // The loop has no break, so the last category flagged "1" wins. For
                        // example, flags "0","1","0","1" give Position 3. When no flag is "1",
                        // Position stays 0 and the first category opens.
                        int Position = 0;
                        for (int i = 0; i < categories.size(); i++)
                        {
                            if (((BillerCategory) (categories.get(i))).electricityFlag.equalsIgnoreCase("1"))
                            {
                                Position = i;
                            }
                        }


                        BillPaymentFragment fragment = new BillPaymentFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("Category", ((BillerCategory) (categories.get(Position))));
                        fragment.setArguments(bundle);

                        navigator.navigateTo(fragment);
                    }
                }
                else
                {
                    // Without usable cache, the categories are requested from the server. At this
                    // point the shimmer is still running and the grid is still hidden.
                    Log.e(tag, "initView: Cache NULL");
                    getBillerCategoryList();
                }
            }
        }, 100);

        return view;
    }

    /**
     * Sends an authenticated request with empty parameters to the category-list endpoint and hands
     * the response to a BillerCategoryListener built with this fragment. Exceptions thrown while
     * building or sending the request are printed and not rethrown.
     */
    private void getBillerCategoryList()
    {
        try
        {
            SessionManager sessionManager = new SessionManager(context);

            HashMap<String, String> headers = new HashMap<String, String>();
            // The bearer token is read through the static SessionManager.getAccessToken.
            headers.put("Authorization", "Bearer " + SessionManager.getAccessToken());

            HashMap<String, String> params = new HashMap<String, String>();

            String mURL = "https://portal.example" + "/api/bbps/get-biller-category-list";
            Log.e(tag, "mURL: " + mURL);

            ApiClient.sendRequest(context, mURL, 0, "", params, headers, new BillerCategoryListener(this));

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
