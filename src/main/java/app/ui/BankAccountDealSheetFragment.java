/*
 * Fragment that lists bank account deal-sheet report items passed to it in its arguments. onCreate
 * stores the context, and onCreateView then inflates the layout and sets up the recycler with a
 * linear layout manager. It reads the parcelable list stored under "bank_account", shows either
 * the list or the empty-state text, and attaches an adapter.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.adapter.BankAccountDealsheetAdapter;
import app.model.UserDealResponse;

public class BankAccountDealSheetFragment extends Fragment {

    public  Context context;
    public RecyclerView dealList;
    public TextView emptyView;

    public LinearLayoutManager layoutManager;

    public BankAccountDealsheetAdapter dealAdapter;

    /**
     * Starts empty but is replaced by the list from the arguments, which is null when the key is
     * missing.
     */
    public ArrayList<app.api.dealsheet.DealSheetResponse.Data.ReportItem> accounts =new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context  = getContext();
        getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_account_deal_sheet, container, false);

        Bundle bundle = getArguments();

        dealList = view.findViewById(R.id.rvDealsheet);
        emptyView = view.findViewById(R.id.tvEmpty);
        // The RecyclerView's own size does not depend on its items, so adapter changes don't force
        // it to measure itself again.
        dealList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        dealList.setLayoutManager(layoutManager);
        AppUtils.setupRecyclerView(dealList);

        // Without arguments no adapter is set and both views keep the visibility set in the
        // layout.
        if (bundle != null) {
            accounts = bundle.getParcelableArrayList("bank_account");

            // An empty list shows the empty text but still gets an adapter below. Only a null list
            // skips the adapter.
            if (accounts != null && accounts.size() > 0) {
                dealList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                dealList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

            if (accounts != null) {
                dealAdapter = new BankAccountDealsheetAdapter(context, accounts);
                dealList.setAdapter(dealAdapter);
            }
        }

        return view;
    }
}
