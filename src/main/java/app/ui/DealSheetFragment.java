/*
 * Shows the insurance deals passed in the fragment arguments under the key "insurance" as a
 * vertical list, or an empty-state message instead. The context is captured in onCreate and used
 * in onCreateView for the layout manager and the adapter. onCreateView sets up the recycler first,
 * then reads the arguments and chooses which of the two views is visible.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.InsuranceDealSheetAdapter;
import app.common.AppUtils;
import app.model.UserDealResponse;
import in.lorvitor.app.R;

import java.util.ArrayList;

public class DealSheetFragment extends Fragment {
    public TextView emptyView;
    public RecyclerView dealList;

    public LinearLayoutManager layoutManager;
    public InsuranceDealSheetAdapter dealAdapter;
    public Context context;
    /**
     * Starts empty, but is replaced by the argument list when arguments exist, and can then become
     * null if the key is absent.
     */
    public ArrayList<UserDealResponse.WalletReportData.WalletReport.InsuranceDeal> deals = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_insurance_deal_sheet, container, false);
        Bundle b = getArguments();

        dealList = (RecyclerView) rootView.findViewById(R.id.rvDealsheet);
        emptyView = (TextView) rootView.findViewById(R.id.tvEmpty);

        dealList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        dealList.setLayoutManager(layoutManager);
        AppUtils.setupRecycler(dealList);

        // With no arguments neither visibility is changed and no adapter is set, so the layout's
        // own defaults stay.
        if (b != null) {
            deals = b.getParcelableArrayList("insurance");

            if (deals != null && deals.size() > 0) {
                dealList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                dealList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            // A non-null empty list still gets an adapter, even though the empty view is the one
            // shown.
            if (deals != null) {
                dealAdapter = new InsuranceDealSheetAdapter(context, deals);
                dealList.setAdapter(dealAdapter);
            }
        }
        return rootView;
    }
}
