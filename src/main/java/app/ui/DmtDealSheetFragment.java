/*
 * Shows a list of deal sheet items that the caller passes in the fragment arguments under the
 * "DealSheet" key. onCreateView inflates the layout, reads that parcelable list, and switches
 * between the list and the empty text. It then attaches a linear layout manager and builds the
 * adapter over the same list object.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DmtDealSheetAdapter;
import app.common.UiUtils;
import app.data.DealSheetItem;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class DmtDealSheetFragment extends Fragment {

    public Context context;
    public Activity activity;
    public RecyclerView dealList;
    /**
     * Starts as an empty list. onCreateView replaces it with the list from the arguments, which
     * may be null.
     */
    public ArrayList<DealSheetItem> deals = new ArrayList<>();
    public DmtDealSheetAdapter adapter;
    public LinearLayoutManager layoutManager;
    public TextView emptyText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dmt_deal_sheet, container, false);

        activity = getActivity();
        context = getActivity();

        dealList = view.findViewById(R.id.rvDealsheet);
        ProgressBar loader = view.findViewById(R.id.pbLoader);
        LinearLayout parentLayout = view.findViewById(R.id.llParent);
        emptyText = view.findViewById(R.id.tvEmpty);

        // With no arguments, or no DealSheet key, neither visibility is changed, so the layout's
        // own defaults apply and the adapter is built over the initial empty list.
        Bundle data = getArguments();
        if (data != null && data.containsKey("DealSheet")) {
            deals = data.getParcelableArrayList("DealSheet");
            // A null or empty list hides the RecyclerView and shows the empty text. For example,
            // an argument list of size 0 takes the else branch.
            if (deals != null && deals.size() > 0) {
                dealList.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } else {
                dealList.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }

        dealList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        dealList.setLayoutManager(layoutManager);
        UiUtils.setupRecyclerView(dealList);
        dealList.setNestedScrollingEnabled(false);
        // A null list read from the arguments leaves the RecyclerView with no adapter at all.
        if (deals != null) {
            adapter = new DmtDealSheetAdapter(activity, deals);
            dealList.setAdapter(adapter);
        }

        return view;
    }
}
