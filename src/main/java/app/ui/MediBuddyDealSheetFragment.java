/*
 * Shows deal entries handed in through the fragment arguments as a vertical list, or an
 * empty-state text in its place. onCreate stores the context first, and onCreateView then uses it
 * for the layout manager and the adapter, so the two must run in that order, as the fragment
 * lifecycle runs them.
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

import core.common.helper.util.AppUtils;

import in.lorvitor.app.R;

import app.adapter.DealSheetAdapter;
import app.model.UserDealResponse.WalletReportData.WalletReport.MediBuddyDeal;

import java.util.ArrayList;

public class MediBuddyDealSheetFragment extends Fragment {

    public RecyclerView dealList;
    public LinearLayoutManager layoutManager;
    public ArrayList<MediBuddyDeal> deals = new ArrayList<>();
    public DealSheetAdapter adapter;
    public Context context;
    public TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here so onCreateView can build the layout manager and the adapter from it
        // without calling getContext again.
        context = getContext();
        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_medi_buddy_deal_sheet, container, false);
        Bundle bundle = getArguments();
        dealList = (RecyclerView) view.findViewById(R.id.rvDealsheet);
        emptyText = (TextView) view.findViewById(R.id.tvEmpty);
        dealList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        dealList.setLayoutManager(layoutManager);
        AppUtils.configureRecyclerView(dealList);
        // With no arguments, neither view's visibility is changed from what the layout sets, and
        // no adapter is attached.
        if (bundle != null) {
            // Replaces the initial empty list, and the result is null when the key "med" is absent
            // from the arguments.
            deals = bundle.getParcelableArrayList("med");
            if (deals != null && deals.size() > 0) {
                dealList.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } else {
                dealList.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
            // An empty list still gets an adapter while hidden, but a null list gets none.
            if (deals != null) {
                adapter = new DealSheetAdapter(context, deals);
                dealList.setAdapter(adapter);
            }
        }
        return view;
    }

}
