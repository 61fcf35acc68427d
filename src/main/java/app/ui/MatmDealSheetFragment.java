/*
 * Lists deal sheet entries passed in through the fragment arguments in a vertical RecyclerView, or
 * shows an empty-state text when the list is empty. All setup happens in onCreateView: it reads
 * the arguments, sets visibility, then configures the list and attaches the adapter.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MatmDealSheetAdapter;
import app.common.AppUtils;
import app.model.DealSheet;

import in.lorvitor.app.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class MatmDealSheetFragment extends Fragment {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public Context context;
    public Activity activity;
    public MatmDealSheetAdapter adapter;
    /**
     * Starts as an empty list, so the adapter has data when no arguments arrive. It is replaced by
     * the argument list when the key is present, and that list can be null.
     */
    public ArrayList<DealSheet> dealSheets = new ArrayList<>();
    public TextView emptyView;

    public MatmDealSheetFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_matm_deal_sheet,
                container,
                false);
        activity = getActivity();
        // Both fields hold the host activity, which is null if the fragment is not attached.
        context = getActivity();
        recyclerView = view.findViewById(R.id.rvDealsheet);
        ProgressBar loader = view.findViewById(R.id.pbLoader);
        LinearLayout parentLayout = view.findViewById(R.id.llParent);
        emptyView = view.findViewById(R.id.tvEmpty);
        // Entries are read under the key "DealSheet". When the bundle or the key is absent,
        // visibility stays as the layout defines it and the empty default list is used.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("DealSheet")) {
                dealSheets = bundle.getParcelableArrayList("DealSheet");
                // For example, a list of 3 entries shows the RecyclerView and hides the empty
                // text. An empty or null list does the opposite.
                if (dealSheets != null && dealSheets.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
        // Declares that item changes do not alter the RecyclerView's own size, which lets it skip
        // relayout of itself.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        AppUtils.configureRecyclerView(recyclerView);
        // Turning off nested scrolling leaves flings to an enclosing scrolling parent instead of
        // this list.
        recyclerView.setNestedScrollingEnabled(false);
        // A key present with a null value leaves dealSheets null. No adapter is set in that case
        // and the list stays blank.
        if (dealSheets != null) {
            adapter = new MatmDealSheetAdapter(activity, dealSheets);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }
}
