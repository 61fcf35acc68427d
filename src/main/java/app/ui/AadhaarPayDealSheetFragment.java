/*
 * Shows a list of deal items handed in through the arguments bundle under the key "adhar_pay",
 * switching between the list and an empty-state label. onCreate stores the context that
 * onCreateView later uses for the layout manager and the adapter, relying on the fragment
 * lifecycle calling onCreate first. Without arguments, neither view's visibility is set and no
 * adapter is attached.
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

import app.adapter.AadhaarPayDealSheetAdapter;
import app.common.CommonUtils;
import app.model.UserDealResponse;

import java.util.ArrayList;

public class AadhaarPayDealSheetFragment extends Fragment {

  public AadhaarPayDealSheetAdapter adapter;
  public RecyclerView recyclerView;
  public LinearLayoutManager layoutManager;
  /**
   * Starts empty but is replaced by the bundle value, which is null when the key is absent.
   */
  public ArrayList<UserDealResponse.WalletReportData.WalletReport.DealItem> items = new ArrayList<>();
  public TextView emptyView;
  public Context context;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getActivity();
    context = getContext();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_adhar_pay_deal_sheet, container, false);
    Bundle bundle = getArguments();
    recyclerView = view.findViewById(R.id.rvDealsheet);
    emptyView = view.findViewById(R.id.tvEmpty);

    recyclerView.setHasFixedSize(true);
    layoutManager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(layoutManager);
    CommonUtils.setupRecyclerView(recyclerView);

    if (bundle != null) {
      items = bundle.getParcelableArrayList("adhar_pay");
      // A null or empty list hides the list and shows the empty label instead.
      if (items != null && items.size() > 0) {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
      } else {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
      }
      // An empty list still gets an adapter; only a null one is skipped.
      if (items != null) {
        adapter = new AadhaarPayDealSheetAdapter(context, items);
        recyclerView.setAdapter(adapter);
      }
    }

    return view;
  }
}
