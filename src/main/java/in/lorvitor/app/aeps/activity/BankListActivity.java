/*
 * Lists banks for the user to pick from, with search, taken from a cached JSON string when one
 * exists or requested from the server otherwise. onCreate first shows a shimmer placeholder and
 * hides the list. It then either decodes the cache into bankList and binds AepsBankListAdapter, or
 * sends a request whose BankListResponseListener receives this activity. Failures set
 * RESULT_CANCELED with a "message" extra and finish the screen. The search view and item clicks
 * are wired afterwards on every path.
 */
package in.lorvitor.app.aeps.activity;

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

import app.network.NetworkUtils;
import common.ui.view.helpers.AppUtils;

import app.adapter.AepsBankListAdapter;
import app.aeps.sdk.core.db.AepsCache;
import core.app.shared.aeps.listener.BankItemClickListener;
import core.app.shared.aeps.listener.BankListResponseListener;
import core.app.shared.aeps.listener.BankSearchListener;
import app.data.AepsBank;
import app.util.ApiClient;
import app.aeps.sdk.core.util.JsonParser;
import app.util.ItemClickSupport;
import app.aeps.sdk.core.util.SessionManager;

import in.lorvitor.app.aeps.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankListActivity extends AppCompatActivity {

    public Context context;
    public RecyclerView recyclerView;
    public AepsBankListAdapter adapter;
    public SearchView searchView;
    /**
     * Both come from SessionManager; userData holds the getEncCred value that is sent as the
     * x-data-enc-cred header.
     */
    public String token, userData;
    /**
     * Starts empty and, in this class, is only appended to, once per cached item read; the adapter
     * is built over this list.
     */
    public List<AepsBank> bankList = new ArrayList<>();
    public ShimmerFrameLayout shimmerLayout;
    public String cachedData = null;
    public AepsCache cache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        context = BankListActivity.this;

        SessionManager sessionManager = new SessionManager(context);
        token = sessionManager.getToken();
        userData = sessionManager.getEncCred();

        recyclerView = findViewById(R.id.myRecycler);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        AppUtils.setupRecyclerView(recyclerView);
        // The list stays hidden while the shimmer runs; each exit path below that finds the
        // shimmer started stops it, hides it and shows the list.
        recyclerView.setVisibility(View.GONE);

        shimmerLayout = findViewById(R.id.aeps_shimmer_lyt);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        cache = new AepsCache(context);

        // A null result means nothing is cached, which sends control to the network request in the
        // else branch.
        cachedData = cache.get(42);

        if (cachedData != null) {
            try {

                // The cached string goes through JsonParser.decode before it is parsed as JSON.
                String decodeCach = JsonParser.decode(cachedData);

                JSONObject jsonObject = new JSONObject(decodeCach);
                // Expected shape: an object whose action_data array holds items with bank_id,
                // bank_name and bank_logo strings. A missing action_data array or a failed decode
                // lands in the outer catch, which closes the screen with RESULT_CANCELED.
                JSONArray arr = jsonObject.getJSONArray("action_data");

                for (int i = 0; i < arr.length(); i++) {
                    // Each item has its own try, so a bad item is handled inside the loop rather
                    // than by the outer catch.
                    try {
                        JSONObject jresponse = arr.getJSONObject(i);
                        String bankId = jresponse.getString("bank_id");
                        String bankName = jresponse.getString("bank_name");
                        String bankLogo = jresponse.getString("bank_logo");

                        // AepsBank takes the name first, then the id, then the logo, which differs
                        // from the order the values are read.
                        bankList.add(new AepsBank(bankName,bankId,bankLogo));

                    } catch (JSONException e) {
                        // finish() only asks the activity to close, so after this branch the loop
                        // carries on with later items and the adapter below is still bound.
                        if (shimmerLayout.isShimmerStarted()){
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        e.printStackTrace();
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("message", getResources().getString(R.string.something_wrong));
                        setResult(RESULT_CANCELED, returnIntent);
                        finish();
                    }
                }
                // The adapter is created after the loop over the whole list, so an empty
                // action_data array still removes the shimmer and shows an empty list.
                adapter = new AepsBankListAdapter(context, bankList);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                if (shimmerLayout.isShimmerStarted()){
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (shimmerLayout.isShimmerStarted()){
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                Intent returnIntent = new Intent();
                returnIntent.putExtra("message", getResources().getString(R.string.something_wrong));
                setResult(RESULT_CANCELED, returnIntent);
                finish();
            }

        } else {
            Log.e("BankListActivity","initView: Cache NULL");

            try {

                HashMap<String, String> headerMap = new HashMap<>();
                // The token goes out as a bearer token and the encrypted-credential value as
                // x-data-enc-cred; the body map stays empty.
                headerMap.put("Authorization", "Bearer " + token);
                headerMap.put("x-data-enc-cred", userData);

                HashMap<String, String> body = new HashMap<>();
                String mURL = "https://login.paysite.example/api/aeps/get-all-banks";
                Log.e("BankListActivity", "mURL: " + mURL);

                // With a network, the response is handed to BankListResponseListener, which is
                // given this activity; the list for this path is filled there, not in this method.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    ApiClient.request(context,mURL, 0, "", body,headerMap, new BankListResponseListener(this));
                } else {
                    // Offline, the screen closes with the no_internet message instead of
                    // something_wrong.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("message", getResources().getString(R.string.no_internet));
                    setResult(RESULT_CANCELED, returnIntent);
                    finish();
                }

            } catch (Exception e) {
                e.printStackTrace();

                if (shimmerLayout.isShimmerStarted()){
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                Intent returnIntent = new Intent();
                returnIntent.putExtra("message", getResources().getString(R.string.something_wrong));
                setResult(RESULT_CANCELED, returnIntent);
                finish();
            }
        }

        // This runs on every path, including those that called finish() above, because finish()
        // does not end onCreate.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = findViewById(R.id.mSearch);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Iconified by default but then set to not iconified, so the search field starts expanded.
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.requestFocusFromTouch();
        // Query text changes go to BankSearchListener, which receives this activity.
        searchView.setOnQueryTextListener(new BankSearchListener(this));

        // attach returns an object whose onItemClickListener field is set directly to a
        // BankItemClickListener for this activity.
        ItemClickSupport.attach(recyclerView)
                .onItemClickListener = new BankItemClickListener(this);
    }

}
