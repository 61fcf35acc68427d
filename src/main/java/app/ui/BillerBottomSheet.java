/*
 * Shows a bottom sheet listing the billers the caller passes in, with a search box that narrows
 * the list. onCreateView builds a BillerAdapter over that same list instance and attaches
 * BillerItemClickListener for taps. It also wires BillerSearchWatcher, which calls back through
 * the Host method filterBillers to run the adapter's filter. Two delayed tasks follow creation: a
 * keyboard task after 200 ms and a search-focus task after 400 ms.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.model.Biller;
import app.model.BillerFormListener;

import app.adapter.BillerAdapter;
import app.util.ItemClickSupport;
import common.util.CommonUtils;

public class BillerBottomSheet extends BottomSheetDialogFragment implements BillerSearchWatcher.Host {
    public BillerAdapter adapter;
    public Context context;
    public MaterialTextView noDataTitle;
    public RecyclerView recyclerView;
    public EditText searchInput;
    public ShimmerFrameLayout shimmerLayout;
    public ArrayList<Biller> billers = new ArrayList<>();
    public BillerFormListener listener;

    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    /**
     * The caller's list is kept as is, not copied; the empty check in onCreateView reads it once,
     * when the view is created.
     */
    public BillerBottomSheet(BillerFormListener billerFormListener, ArrayList<Biller> arrayList) {
        this.listener = billerFormListener;
        this.billers = arrayList;
    }


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Applies the DialogStyle theme in onCreate because DialogFragment styles must be set
        // before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_biller_bottom_sheet_new, viewGroup, false);
        this.context = getContext();
        this.adapter = new BillerAdapter(this.context, this.billers);
        this.noDataTitle = inflate.findViewById(R.id.tvBillerBottomSheetNoDataTitle);
        this.searchInput = inflate.findViewById(R.id.etSearch);
        this.shimmerLayout = inflate.findViewById(R.id.state_shimmer_layout_new);
        this.recyclerView = inflate.findViewById(R.id.rv_bottom_sheet_mobile_operator1);
        CommonUtils.setupRecycler(this.recyclerView);
        this.recyclerView.setAdapter(this.adapter);
        // With no billers the list is hidden and the no-data message shown; the shimmer is hidden
        // only when its isShimmerStarted() check passes.
        if (billers.isEmpty()) {
            if (shimmerLayout.isShimmerStarted()) {
                this.shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.GONE);
            noDataTitle.setVisibility(View.VISIBLE);
            CommonUtils.setTextRes(this.context, R.string.No_Biller_found_msg, noDataTitle);
        }
        ItemClickSupport.attach(this.recyclerView).onItemClickListener = new BillerItemClickListener(this);

        try {
            // Only this first post is wrapped in try/catch; an exception here is printed and the
            // rest of the setup still runs.
            new Handler().postDelayed(new BillerSearchFocusRunnable(this), 400);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The watcher is added after the adapter exists, since every text change ends in
        // filterBillers, which uses the adapter.
        this.searchInput.addTextChangedListener(new BillerSearchWatcher(this));
        new Handler().postDelayed(new BillerKeyboardRunnable(this), 200);
        return inflate;
    }

    @Override
    public void filterBillers(String text) {
        // The adapter's Filter does its work asynchronously and publishes its results to the list
        // view; the billers field is not changed here.
        adapter.getFilter().filter(text);
    }
}
