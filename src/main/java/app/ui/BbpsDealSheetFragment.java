/*
 * Displays a deal sheet list passed in through the fragment arguments. onCreateView inflates the
 * layout and reads the parcelable list stored under "DealSheet". It switches between the
 * RecyclerView and the empty-text view according to whether that list has items. It then sets up a
 * vertical LinearLayoutManager and attaches a BbpsDealsheetAdapter over the list.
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

import common.util.AppUtils;

import app.adapter.BbpsDealsheetAdapter;

import app.model.BbpsDealSheet;

import in.lorvitor.app.R;

import java.util.ArrayList;

/**
 * Lists the BbpsDealSheet entries passed in the arguments under "DealSheet".
 */
public class BbpsDealSheetFragment extends Fragment {
    public Context context;
    public Activity activity;
    /**
     * Starts empty, so when the arguments lack "DealSheet" the adapter is still built over an
     * empty list; it becomes null only when the bundle maps that key to null.
     */
    public ArrayList<BbpsDealSheet> deals = new ArrayList<>();
    public BbpsDealsheetAdapter adapter;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public TextView emptyText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_deal_sheet, container, false);
        activity = getActivity();
        context = getActivity();
        recyclerView = (RecyclerView) view.findViewById(R.id.rvDealsheet);
        ProgressBar loader = (ProgressBar) view.findViewById(R.id.pbLoader);
        LinearLayout root = (LinearLayout) view.findViewById(R.id.llParent);
        emptyText = (TextView) view.findViewById(R.id.tvEmpty);
        Bundle args = getArguments();
        // Visibility is switched only when the key is present; with no arguments or no key, both
        // views keep their layout defaults.
        if (args != null) {
            if (args.containsKey("DealSheet")) {
                deals = args.getParcelableArrayList("DealSheet");
                if (deals != null && deals.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        }
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        AppUtils.configureRecyclerView(recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        // A null list leaves the RecyclerView without an adapter; the empty text was already made
        // visible above.
        if (deals != null) {
            adapter = new BbpsDealsheetAdapter(activity, deals);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }
}
