/*
 * Bottom-sheet dialog that lists DataItem entries in a RecyclerView, with a search field. The list
 * comes from the "DataList" argument. onCreateView builds the adapter, shows a no-data text when
 * the list is empty and attaches an item click listener and a search watcher. It also posts two
 * delayed runnables. Each listener and runnable receives this sheet.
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

import app.adapter.RelationshipSavingAccountAdapter;
import app.common.AppUtils;
import app.model.DataItem;
import app.model.SelectionListener;
import app.util.ItemClickSupport;

public class RelationshipSheet extends BottomSheetDialogFragment {

    /**
     * Set in onCreateView from getContext(), so it is null until the view is created.
     */
    public Context context;
    public SelectionListener selectionListener;
    public MaterialTextView noDataTitle;
    public EditText searchEdit;

    public ShimmerFrameLayout shimmerLayout;
    /**
     * Stays this empty list when no "DataList" argument is supplied.
     */
    public ArrayList<DataItem> dataList = new ArrayList<>();


    public RecyclerView recyclerView;

    public RelationshipSavingAccountAdapter adapter;

    /**
     * The listener is only stored here.
     */
    public RelationshipSheet(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // setStyle is called in onCreate, which runs before the dialog is built, so the style
        // applies to it.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_relationship_saving_account, container, false);

        context = getContext();
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("DataList")) {
                // Replaces the default list, so the argument's list, not the field's initial one,
                // reaches the adapter.
                dataList = args.getParcelableArrayList("DataList");
            }
        }

        // The adapter is built after the arguments are read, so it shows the supplied list.
        adapter = new RelationshipSavingAccountAdapter(context, dataList);
        noDataTitle = view.findViewById(R.id.tvBillerBottomSheetNoDataTitle);
        searchEdit = view.findViewById(R.id.etSearch);
        shimmerLayout = view.findViewById(R.id.biller_bottom_sheet_shimmer_lyt);

        recyclerView = view.findViewById(R.id.rv_bottom_sheet_mobile_operator);
        AppUtils.setupRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        // With no items, the list is hidden and the no-relationship text is shown in its place.
        if (dataList.isEmpty()) {
            // The shimmer is stopped and hidden only if it is running; otherwise it is left as it
            // is.
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.GONE);
            noDataTitle.setVisibility(View.VISIBLE);
            AppUtils.setTextFromRes(context, R.string.No_Relationship_Found, noDataTitle);
        }
        ItemClickSupport.attach(recyclerView).onItemClickListener = new RelationshipItemClickListener(this);
        try {
            // A no-argument Handler posts to the looper of the current thread. This one runs at
            // 400 ms, after the 200 ms runnable below, even though it is posted first.
            new Handler().postDelayed(new RelationshipSheetLateRunnable(this), 400);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The watcher is attached after the click listener and receives this sheet.
        searchEdit.addTextChangedListener(new RelationshipSearchWatcher(this));
        new Handler().postDelayed(new RelationshipSheetEarlyRunnable(this), 200);
        return view;
    }



    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


}
