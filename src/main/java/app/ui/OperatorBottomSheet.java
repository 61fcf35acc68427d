/*
 * Shows a bottom sheet that lists operators and has a search box. The list is filled from a cached
 * response when one exists for the tag the sheet was shown with. Otherwise a load task is posted
 * shortly after the view is built. The operators list is created with the sheet and handed to the
 * adapter, and the cache loading, the delayed load, item clicks and the search watcher all act on
 * this sheet's fields.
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

import com.facebook.shimmer.ShimmerFrameLayout;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.adapter.OperatorSheetAdapter;
import app.data.ProfileRepository;
import app.model.OperatorItem;
import app.util.ItemClickSupport;
import app.util.ResponseParser;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import common.util.AppUtils;

public class OperatorBottomSheet extends BottomSheetDialogFragment {

    // TAG for logging
    public static final String TAG = OperatorBottomSheet.class.getSimpleName();
    public OperatorSheetAdapter operatorAdapter;

    //Editables
    public EditText searchField;
    public RecyclerView operatorList;
    //ProgressLayout
    public ShimmerFrameLayout shimmerLayout;

    //Data Holders
    public ArrayList<OperatorItem> operators;
    public Context appContext;
    public ProfileRepository cache;

    /**
     * Creating the list here means it already exists when onCreateView passes it to the adapter.
     */
    public OperatorBottomSheet() {
        operators = new ArrayList<OperatorItem>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_operator_bottom_sheet, container, false);

        appContext = this.getContext();

        // Adapters
        this.operatorAdapter = new OperatorSheetAdapter(appContext, operators);

        // Editables
        searchField = (EditText) view.findViewById(R.id.etSearch);

        //Lists
        operatorList = (RecyclerView) view.findViewById(R.id.rv_bottom_sheet_mobile_operator);

        shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_lyt);

        AppUtils.setupRecycler(operatorList);
        operatorList.setAdapter(operatorAdapter);

        ItemClickSupport.attach(operatorList).onItemClickListener = new OperatorClickListener(this);
        Log.e(TAG, "initView: Operator");

        cache = new ProfileRepository(appContext);
        String cacheData = null;
        // The tag the sheet was shown with picks the cache entry: the MobileRechargeFragment tag
        // reads entry 21 and the DthRechargeFragment tag reads entry 23. Any other tag leaves
        // cacheData null, so the delayed load runs instead.
        if (MobileRechargeFragment.TAG.equals(this.getTag())) {
            cacheData = cache.getCache(21);
        } else if (DthRechargeFragment.TAG.equals(this.getTag())) {
            cacheData = cache.getCache(23);
        }

        if (cacheData != null) {
            shimmerLayout.setVisibility(View.GONE);
            operatorList.setVisibility(View.VISIBLE);
            // The list is cleared and refilled in place rather than replaced, and the adapter is
            // told afterwards so the rows match the parsed cache.
            operators.clear();
            operators.addAll(ResponseParser.parseOperators(cacheData));
            AppUtils.logList(operators, new StringBuilder("Cache Data: "), TAG);
            operatorAdapter.notifyDataSetChanged();
        } else {
            Log.e(TAG, "initView: Cache NULL");
            // With no cache the shimmer stays shown, and OperatorLoadRunnable runs 200 ms later on
            // a Handler bound to the looper of the thread building the view.
            new Handler().postDelayed(new OperatorLoadRunnable(this), 200L);
        }

        searchField.addTextChangedListener(new OperatorSearchWatcher(this));
        return view;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }
}
