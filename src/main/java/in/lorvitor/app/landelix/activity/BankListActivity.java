/*
 * Shows a searchable list of banks to choose from. onCreate reads the session token and encrypted
 * credential and hides the list behind a shimmer placeholder. It then fills the list from cached
 * JSON (entry 42 in AepsCache) or, when nothing is cached, sends a GET request whose reply goes to
 * BankListResponseListener. Each failure path closes the screen with RESULT_CANCELED and a
 * "message" extra holding a readable error. Search queries and row taps are passed to
 * BankSearchQueryListener and BankItemClickListener, each built with this activity.
 */
package in.lorvitor.app.landelix.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.landelix.complaint.BankItemClickListener;
import app.landelix.complaint.BankListResponseListener;
import app.landelix.complaint.BankSearchQueryListener;
import app.aeps.sdk.core.db.AepsCache;
import app.adapter.AepsBankListAdapter;
import app.data.AepsBank;
import app.util.ApiClient;
import app.util.ItemClickSupport;
import app.aeps.sdk.core.util.JsonParser;
import app.landelix.util.SessionStore;
import common.network.NetworkUtils;
import common.util.AppUtils;

import in.lorvitor.app.landelix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankListActivity extends AppCompatActivity {

    public Context context;
    public AepsCache cache;
    /**
     * Stays null when the cache holds no entry, and that selects the network branch in onCreate.
     */
    public String cachedJson = null;
    public RecyclerView recyclerView;
    public SearchView searchView;
    public ShimmerFrameLayout shimmerLayout;
    public AepsBankListAdapter adapter;
    /**
     * Filled in place from the cached JSON; the adapter is built over this same list object.
     */
    public List<AepsBank> banks = new ArrayList<>();
    /**
     * Read from SessionStore in onCreate and sent as the bearer value of the Authorization header,
     * next to the x-data-enc-cred header carrying encCred.
     */
    public String token;
    public String encCred;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        context = this;
        SessionStore sessionStore = new SessionStore(this);
        token = sessionStore.getToken();
        encCred = sessionStore.getEncCred();
        recyclerView = findViewById(R.id.myRecycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AppUtils.initRecyclerView(recyclerView);
        // The list stays hidden while the shimmer runs; each path below that stops the shimmer
        // also makes the list visible.
        recyclerView.setVisibility(View.GONE);
        shimmerLayout = findViewById(R.id.aeps_shimmer_lyt);
        shimmerLayout.setVisibility(View.VISIBLE);
        // start the loading placeholder animation
        shimmerLayout.startShimmer();

        cache = new AepsCache(context);
        // A null result means nothing is stored under key 42, and the bank list is requested from
        // the server instead.
        cachedJson = cache.get(42);
        if (cachedJson != null) {
            try {
                // The cached text is decoded before parsing and must hold an action_data array.
                // For example
                // {"action_data":[{"bank_id":"7","bank_name":"A","bank_logo":"a.png"}]} adds one
                // AepsBank, built from name A, id 7 and logo a.png in that order.
                String decodedData = JsonParser.decode(cachedJson);
                JSONObject jsonObject = new JSONObject(decodedData);
                JSONArray jsonArray = jsonObject.getJSONArray("action_data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String bankId = object.getString("bank_id");
                        String bankName = object.getString("bank_name");
                        String bankLogo = object.getString("bank_logo");
                        banks.add(new AepsBank(bankName, bankId, bankLogo));

                    } catch (JSONException e) {
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        e.printStackTrace();
                        Intent intent = new Intent();
                        String error = getResources().getString(R.string.something_wrong);
                        intent.putExtra("message", error);
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }
                }
                // Created after the loop, over the list that now holds every parsed bank.
                adapter = new AepsBankListAdapter(context, banks);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                Intent intent = new Intent();
                intent.putExtra("message", getResources().getString(R.string.something_wrong));
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        } else {
            Log.e("BankListActivity", "initView: Cache NULL");
            try {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + token);
                headers.put("x-data-enc-cred", encCred);

                String mURL = "https://login.portal.example/api/aadhaar-pay/get-all-banks";
                int mVersion = 0;
                String requestBody = "";
                Map<String, String> mRequestBody = new HashMap<>();
                Log.e("BankListActivity", "mURL: " + mURL);
                // Without a connection the screen closes at once with the no_internet message, and
                // no request is sent.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // The reply is handled by BankListResponseListener, which is given this
                    // activity.
                    ApiClient.get(context, mURL, mVersion, requestBody, mRequestBody, headers, new BankListResponseListener(this));
                } else {
                    Intent intent = new Intent();
                    String error = getResources().getString(R.string.no_internet);
                    intent.putExtra("message", error);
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
                Intent intent = new Intent();
                String error = getResources().getString(R.string.something_wrong);
                intent.putExtra("message", error);
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        }

        // Runs after both branches, including those that called finish, because finish does not
        // return from onCreate.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = findViewById(R.id.mSearch);
        searchView.setSearchableInfo(searchManager.
                getSearchableInfo(getComponentName()));

        // Removes the default width limit so the search field can stretch across its container.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(true);
        // Expands the field at start even though it is iconified by default.
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.requestFocusFromTouch();
        // Changes to the query text go to BankSearchQueryListener, built with this activity.
        searchView.setOnQueryTextListener(new BankSearchQueryListener(this));

        // Taps on list rows are routed through ItemClickSupport to BankItemClickListener.
        ItemClickSupport.attach(recyclerView).onItemClickListener = new BankItemClickListener(this);

    }
}
