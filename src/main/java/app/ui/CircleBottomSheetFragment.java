/*
 * Bottom sheet that lists mobile circles under a search box. The adapter is bound once to the
 * circles list, and the cached path refills that same list in place and calls
 * notifyDataSetChanged, so the adapter sees new items without being rebuilt. When the local cache
 * has no entry, loading is handed to FreshDataRunnable after a short delay. Item clicks go to
 * CircleSelectListener and typing goes to CircleSearchTextWatcher, and each is given this
 * fragment.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MobileCircleAdapter;
import app.common.CommonUtils;
import app.db.ProfileRepository;
import app.model.Circle;
import app.util.ItemClickSupport;
import app.util.ResponseParser;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class CircleBottomSheetFragment extends BottomSheetDialogFragment {
    public static final String TAG = CircleBottomSheetFragment.class.getSimpleName();
    public Context context;
    public RecyclerView recyclerView;
    public EditText searchEditText;
    public ShimmerFrameLayout shimmerLayout;
    public ArrayList<Circle> circles = new ArrayList<>();
    public MobileCircleAdapter adapter;

    public ProfileRepository dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is applied in onCreate because setStyle only takes effect when it is called
        // before the dialog is created.
        super.onCreate(savedInstanceState);
        // Apply the dialog style
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_circle_bottom_sheet, container, false);
        context = getContext();
        adapter = new MobileCircleAdapter(context, circles);
        searchEditText = (EditText) rootView.findViewById(R.id.etSearch);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_bottom_sheet_mobile_circle);
        shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_lyt);
        CommonUtils.configureRecycler(recyclerView);

        recyclerView.setAdapter(adapter);

        // handle clicks on item views.
        ItemClickSupport.attach(recyclerView).onItemClickListener = new CircleSelectListener(this);

        dbHelper = new ProfileRepository(context);
        // Returns null when nothing is cached, which selects the delayed fresh load below; any
        // non-null string, even one that parses to no circles, takes the cached path.
        String cachedData = dbHelper.getCachedData(22);

        if (cachedData != null) {
            shimmerLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Clearing and adding into the existing list keeps the adapter's reference valid;
            // assigning the parsed result to circles instead would leave the adapter holding the
            // old list.
            circles.clear();
            circles.addAll(ResponseParser.parseCircles(cachedData));
            CommonUtils.logItems(circles, CommonUtils.createLogBuilder("Cache Data: "), TAG);
            adapter.notifyDataSetChanged();
        } else {
            Log.e(TAG, "initView: FreshData");
            // The Handler is created on the thread running onCreateView, so the runnable runs
            // there 200 ms later; this branch leaves the shimmer and list visibility as the layout
            // defines them.
            new Handler().postDelayed(new FreshDataRunnable(this), 200);
        }

        // The watcher is attached on both paths, so typing is handled whether the data came from
        // the cache or is still loading.
        searchEditText.addTextChangedListener(new CircleSearchTextWatcher(this));
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
