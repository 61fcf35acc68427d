/*
 * Shows a list of deal-sheet items passed in through the fragment arguments under the key
 * "DealSheet". onCreateView inflates the layout and reads the parcelable list. It shows either the
 * list or the empty label, depending on whether the list has entries. It then configures the
 * RecyclerView and binds an adapter over that list.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;

import app.data.AepsDealSheetItem;

import app.adapter.AepsDealSheetAdapter;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class AepsDealSheetFragment extends Fragment {
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public AepsDealSheetAdapter adapter;
    public Activity activity;
    public Context context;
    /**
     * Starts empty and is replaced by the argument list when the key is present; because that
     * lookup result is assigned directly, the list is null-checked again before the adapter is
     * built.
     */
    public ArrayList<AepsDealSheetItem> dealSheets = new ArrayList<>();
    public TextView emptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aeps_deal_sheet, container, false);
        activity = getActivity();
        context = getActivity();

        recyclerView = view.findViewById(R.id.rvDealsheet);
        ProgressBar pbRechargeHistory =  view.findViewById(R.id.pbLoader);
        LinearLayout llRechargeHistoryParent =  view.findViewById(R.id.llParent);
        emptyView = view.findViewById(R.id.tvEmpty);

        Bundle bundle = getArguments();
        // With no arguments or no "DealSheet" key, neither visibility is touched, so the layout's
        // own defaults apply and the adapter is bound to the initial empty list.
        if(bundle != null) {
            if(bundle.containsKey("DealSheet")){
                dealSheets = bundle.getParcelableArrayList("DealSheet");

                if(dealSheets != null && dealSheets.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);

                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);

                }
            }
        }
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        AppUtils.setupRecyclerView(recyclerView);
        // Turning nested scrolling off keeps the list from running its own nested scroll inside an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is created only for a non-null list; otherwise the RecyclerView keeps its
        // layout manager but gets no adapter.
        if(dealSheets != null) {
            adapter = new AepsDealSheetAdapter(activity, dealSheets);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }
}
