/*
 * Shows a list of wallet deals passed in through the fragment arguments under the key "wallet", or
 * an empty-state text when there are none.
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

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.adapter.WalletDealSheetAdapter;
import app.model.UserDealResponse;
import common.AppUtils;

public class WalletDealSheetFragment extends Fragment {
	public Context context;
	public TextView emptyView;
	public RecyclerView recyclerView;
	public LinearLayoutManager layoutManager;
	public WalletDealSheetAdapter adapter;
	/**
	 * Starts empty but is replaced by the arguments' list, which may be null.
	 */
	public ArrayList<UserDealResponse.WalletReportData.WalletReport.WalletDealItem> deals = new ArrayList<>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getContext();
		getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wallet_topup_dealsheet, container, false);
		Bundle arguments = getArguments();
		recyclerView = view.findViewById(R.id.rvDealsheet);
		emptyView = view.findViewById(R.id.tvEmpty);
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		AppUtils.setupRecyclerView(recyclerView);
		
		// Without arguments, neither visibility is set and no adapter is attached, so both views
		// keep their layout state.
		if (arguments != null) {
			deals = arguments.getParcelableArrayList("wallet");
			if (deals != null && deals.size() > 0) {
				recyclerView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			} else {
				// A null or empty list shows the empty text instead of the list.
				recyclerView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
			
			// An empty but non-null list still gets an adapter, though the list view stays hidden.
			if (deals != null) {
				adapter = new WalletDealSheetAdapter(context, deals);
				recyclerView.setAdapter(adapter);
			}
		}
		
		return view;
	}
	
}
