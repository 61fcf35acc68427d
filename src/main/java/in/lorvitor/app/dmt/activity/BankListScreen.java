/*
 * Shows a searchable list of banks, taken from a cached SQLite row when it is fresh and readable
 * and otherwise requested from a server. onCreate first shows a shimmer placeholder and hides the
 * list. It then reads the cache rows for service 51 and keeps the JSON only if it is under a day
 * old and ResponseParser.isSuccess accepts it, in which case the adapter is built from it at once.
 * Without usable JSON it sends an authorized request handled by a BankListCallback that gets this
 * activity, or it finishes with RESULT_CANCELED when there is no network. Search and row clicks
 * are wired last, each listener receiving this activity.
 */
package in.lorvitor.app.dmt.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import app.network.NetworkUtils;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.feature.module.dmt.listener.BankClickListener;
import app.feature.module.dmt.listener.BankListCallback;
import app.feature.module.dmt.listener.SearchQueryListener;
import app.feature.module.dmt.adapter.BankAdapter;

import app.feature.module.dmt.db.CacheDbHelper;
import app.dmt.model.BankItem;
import app.feature.module.dmt.model.CacheData;
import app.util.ApiClient;
import app.util.ItemClickSupport;
import app.dmt.data.ResponseParser;
import app.util.SessionManager;

import in.lorvitor.app.dmt.R;

import java.util.ArrayList;
import java.util.HashMap;

public class BankListScreen extends AppCompatActivity {

    /**
     * The field is reassigned to parseBanks' result rather than filled in place, and the adapter
     * is built over that new list.
     */
    public ArrayList<BankItem> banks = new ArrayList<>();
    public Context context;
    public BankAdapter adapter;
    public RecyclerView recyclerView;
    public SearchView searchView;
    /**
     * Placeholder shown while no list is ready; when the list is set from cache, or when building
     * the request fails, it is stopped and hidden and the recycler is shown.
     */
    public ShimmerFrameLayout shimmerLayout;
    // SQLite Database
    public CacheDbHelper cacheHelper;
    /**
     * Holds the cached JSON only when the cache row passed the age check and parses. Null means the
     * list has to come from the network.
     */
    public String cachedJson = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list_screen);

        context = BankListScreen.this;

        recyclerView = findViewById(R.id.myRecycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // Kept hidden until items exist, so only the shimmer is visible while loading.
        recyclerView.setVisibility(View.GONE);

        shimmerLayout = findViewById(R.id.aeps_shimmer_lyt);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        cacheHelper = new CacheDbHelper(context);

        // database must be opened here before the query runs, and it is closed again as soon as
        // the cache row has been read.
        cacheHelper.database = cacheHelper.openHelper.getWritableDatabase();
        // Only rows whose ServiceID is 51 are read, with the helper's column list.
        Cursor cursor = cacheHelper.database
                .query("AppCacheData", cacheHelper.columns, "ServiceID = 51", null, null, null, null);
        String cacheJson = null;
        if (cursor != null) {
            Log.e("SQLiteFetcher", "getCacheDataOnServiceId: Cursor Not Null");
            if (cursor.getCount() > 0) {
                Log.e("SQLiteFetcher", "getCacheDataOnServiceId: Count Not Zero");
                cursor.moveToFirst();
                CacheData cacheData = null;
                // Each row is read into a fresh CacheData, so after the loop cacheData holds the
                // last row; with getCount above zero at least one row is read.
                while (!cursor.isAfterLast()) {
                    cacheData = new CacheData();
                    int serviceIdIndex = cursor.getColumnIndex("ServiceID");
                    int rawDataIndex = cursor.getColumnIndex("RawData");
                    int timestampIndex = cursor.getColumnIndex("DataTimestamp");
                    cursor.getInt(serviceIdIndex);
                    cacheData.rawData = cursor.getString(rawDataIndex);
                    cacheData.timestamp = cursor.getLong(timestampIndex);
                    cursor.moveToNext();
                }
                if (cacheData != null) {
                    Log.e("SQLiteFetcher", "getCacheDataOnServiceId: CacheData Not Null");
                    // Cached data is only used while it is less than a day old
                    if (System.currentTimeMillis() - cacheData.timestamp < 86400000L) {
                        // 86400000 ms is 24 hours (24 × 60 × 60 × 1000); a row stamped 25 hours
                        // ago fails the test and leaves cacheJson null.
                        cacheJson = cacheData.rawData;
                    }
                }
            }
        }
        cursor.close();
        // The database is closed before either branch below runs, so neither of them uses it.
        cacheHelper.database.close();

        // parseBanks only logs a cached answer that does not parse and lists nothing, so such an
        // answer is not used and the list is requested from the network.
        cachedJson = ResponseParser.isSuccess(cacheJson) ? cacheJson : null;

        if (cachedJson != null) {
            try {
                banks.clear();
                banks = ResponseParser.parseBanks(cachedJson);

                adapter = new BankAdapter(context, banks);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // The swap from shimmer to list only happens while the shimmer is still running.
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // A parse failure is logged and the list is then requested from the network.
                e.printStackTrace();
                cachedJson = null;
            }
        }
        // Reached when no usable cache existed, and also when parsing it threw just above and
        // reset cachedJson.
        if (cachedJson == null) {

            Log.e("BankListActivity", "initView: Cache NULL");

            try {

                // A SessionManager is created with this context before the static getToken call
                // reads the bearer token.
                new SessionManager(context);

                HashMap<String, String> reqBody = new HashMap<>();
                HashMap<String, String> header = new HashMap<>();
                header.put("Authorization", "Bearer " + SessionManager.getToken());
                String mURL = "https://login.portal.example/api/Miscellaneous/get-banks";

                Log.e("BankListActivity", "mURL: " + mURL);

                // On this path the shimmer is left running; this method does not stop it once the
                // request is sent.
                if (NetworkUtils.isNetworkAvailable(context))
                    ApiClient.request(context, mURL, 0, "", reqBody, header, new BankListCallback(this));

                else {
                    // Without a network the screen closes at once, returning RESULT_CANCELED and
                    // the no-internet text under the lowercase "message" key.
                    Intent intent = new Intent();
                    intent.putExtra("message", getResources().getString(R.string.no_internet));
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // Any exception while building or sending the request ends the screen with
                // RESULT_CANCELED and the generic error text.
                Intent intent = new Intent();
                intent.putExtra("message", getResources().getString(R.string.something_wrong));
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        }

        // This still runs after finish() above, because finish does not return from onCreate.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        // Get Search Manager and SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) findViewById(R.id.mSearch);

        // Binds the view to this activity's searchable configuration; setIconified(false) opens it
        // expanded even though iconifiedByDefault is true.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.requestFocusFromTouch();
        // Query text goes to SearchQueryListener, which gets this activity and so its public
        // fields.
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        // Attach a listener helper to the RecyclerView
        ItemClickSupport helper = ItemClickSupport.attach(recyclerView);
        // Row taps reach BankClickListener through the helper's public onItemClickListener field.
        helper.onItemClickListener = new BankClickListener(this);

    }

}
