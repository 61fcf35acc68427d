/*
 * Shows the micro FD deals passed in its arguments as a list, or an empty-state text when there
 * are none. onCreate keeps the fragment's context, which onCreateView then uses for the layout
 * manager and the adapter.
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

import app.adapter.MicroFdAdapter;
import app.model.UserDealResponse;
import app.util.AppUtils;

public class MicroFdDealSheetFragment extends Fragment {
    public RecyclerView dealRecycler;
    public LinearLayoutManager  layoutManager;
    public MicroFdAdapter adapter;
    public TextView emptyText;
    public ArrayList<UserDealResponse.Data.MicroFdItem>  deals=new ArrayList<UserDealResponse.Data.MicroFdItem>();
    public Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity();
        // Taken in onCreate so that it is set before onCreateView builds the layout manager and
        // the adapter with it.
        context=this.getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_micro_fd_deal_sheet, container, false);
        Bundle bundle =this.getArguments();
        dealRecycler=view.findViewById(R.id.rvDealsheet);
        emptyText=view.findViewById(R.id.tvEmpty);
        dealRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        dealRecycler.setLayoutManager(layoutManager);
        AppUtils.applyItemAnimator(dealRecycler);
        // With no arguments bundle, neither visibility is changed and no adapter is set, so the
        // layout's own defaults show.
        if (bundle != null) {
            // The caller must store the list under this exact key. getParcelableArrayList gives
            // null when the key is absent, which replaces the initial empty list.
            deals = bundle.getParcelableArrayList("mirco_fd");
            if(deals!=null && deals.size()>0){
                dealRecycler.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            }
            else  {
                dealRecycler.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
            // A null list keeps the empty text and gets no adapter, while an empty but non-null
            // list still gets one.
            if(deals!=null) {
                adapter = new MicroFdAdapter(context, deals);
                dealRecycler.setAdapter(adapter);
            }
        }

        return view;
    }
}
