/*
 * Shows a list of cash collection deals passed in through the fragment arguments under the key
 * "cash_collection". onCreate captures the context before onCreateView uses it for the layout
 * manager and adapter. onCreateView then wires the RecyclerView and switches between the list and
 * an empty-text view depending on whether the argument list has any items.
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

import app.adapter.CashCollectionAdapter;
import app.common.CommonUtils;
import app.model.UserDealResponse;

import in.lorvitor.app.R;

import java.util.ArrayList;

public
class CashCollectionDealSheetFragment extends Fragment {
    public Context context;
    public RecyclerView dealList;
    public TextView emptyText;

    /**
     * Starts as an empty list and is replaced by the argument list in onCreateView, so without
     * arguments it stays empty and no adapter is ever set.
     */
    public ArrayList<UserDealResponse.WalletReportData.WalletReport.CashCollectionDeal> deals = new ArrayList<>();
    public CashCollectionAdapter adapter;
    public LinearLayoutManager layoutManager;

    @Override
    public
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        getActivity();
    }

    @Override
    public
    View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cash_collection_deal_sheet, container, false);

        Bundle bundle = getArguments();
        dealList = (RecyclerView) view.findViewById(R.id.rvDealsheet);
        emptyText = (TextView) view.findViewById(R.id.tvEmpty);
        dealList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        dealList.setLayoutManager(layoutManager);
        CommonUtils.configureRecycler(dealList);

        if (bundle != null) {

            // A missing key yields null here; the else branch below then shows the empty text, and
            // the null check further down skips creating the adapter.
            deals = bundle.getParcelableArrayList("cash_collection");
            if (deals != null && deals.size() > 0) {
                dealList.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } else {
                dealList.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }


            if (deals != null) {
                adapter = new CashCollectionAdapter(context, deals);
                dealList.setAdapter(adapter);
            }
        }
        return view;
    }
}
