/*
 * Shows a list of OTT deals passed in through the fragment arguments under the key "ott". The list
 * goes into a RecyclerView with a linear layout manager and an OttDealAdapter, and an empty-state
 * text replaces the list when the deals are missing or empty.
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

import app.adapter.OttDealAdapter;
import app.common.AppUtils;
import app.model.UserDealResponse;
import in.lorvitor.app.R;

import java.util.ArrayList;

public class OttDealSheetFragment extends Fragment {

    public RecyclerView recyclerView;

    public TextView emptyView;

    public LinearLayoutManager layoutManager;

    public OttDealAdapter adapter;

    public Context context;

    public ArrayList<UserDealResponse.WalletReportData.WalletReport.OttDeal> deals = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is captured here because onCreateView later uses it for the layout manager
        // and the adapter.
        context = getContext();
        getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_ott_deal_sheet, container, false);

        Bundle bundle = getArguments();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvDealsheet);
        emptyView = (TextView) rootView.findViewById(R.id.tvEmpty);


        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        AppUtils.setupRecyclerView(recyclerView);

        // Without arguments nothing is bound: neither view's visibility is changed and no adapter
        // is set.
        if (bundle != null) {
            // Retrieve the data from the bundle
            deals = bundle.getParcelableArrayList("ott");

            // A non-empty list shows the RecyclerView; a null or empty list shows the empty text
            // instead.
            if (deals != null && deals.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);

            }
            // An empty but non-null list still gets an adapter. A missing key leaves deals null,
            // so no adapter is attached.
            if(deals!=null) {
                adapter = new OttDealAdapter(context, deals);
                recyclerView.setAdapter(adapter);
            }
        }

        return rootView;
    }
}
