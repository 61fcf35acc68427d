/*
 * Shows a list of deal items passed in through the fragment arguments under the key DealSheet.
 * onCreateView reads that parcelable list and shows either the recycler or the empty text,
 * depending on whether the list has items. It then binds a DealAdapter to the list in a vertical
 * LinearLayoutManager.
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

import common.helper.AppUtils;

import app.model.DealItem;

import app.adapter.DealAdapter;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class RechargeDealSheetFragment extends Fragment {
    public Activity activity;
    public Context context;
    public TextView emptyText;
    public RecyclerView dealRecycler;
    public LinearLayoutManager layoutManager;
    public DealAdapter dealAdapter;
    /**
     * Starts empty. onCreateView replaces it with the argument list, which can be null when the
     * key is present but holds no list.
     */
    public ArrayList<DealItem> deals = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_deal_sheet, container, false);
        activity = getActivity();
        context = getActivity();
        dealRecycler = view.findViewById(R.id.rvDealsheet);
        ProgressBar progressBar = view.findViewById(R.id.pbLoader);
        LinearLayout mainLayout = view.findViewById(R.id.llParent);
        emptyText = view.findViewById(R.id.tvEmpty);

        Bundle bundle = this.getArguments();

        // With no arguments or no DealSheet key, neither view's visibility is set here, so the
        // layout's defaults apply and the adapter is bound to the empty list.
        if (bundle != null) {
            if (bundle.containsKey("DealSheet")) {
                deals = bundle.getParcelableArrayList("DealSheet");
                if (deals != null && deals.size() > 0) {
                    dealRecycler.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                } else {
                    dealRecycler.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        }

        dealRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        dealRecycler.setLayoutManager(layoutManager);
        AppUtils.applyRecyclerDefaults(dealRecycler);
        dealRecycler.setNestedScrollingEnabled(false);
        // A null argument list leaves the recycler with no adapter; the else branch above has
        // already shown the empty text in that case.
        if (deals != null) {
            dealAdapter = new DealAdapter(activity, deals);
            dealRecycler.setAdapter(dealAdapter);
        }

        return view;
    }
}
