/*
 * A bottom sheet dialog lists income ranges passed in under "DataList", filters them by provider
 * name as the user types, and reports the tapped item to an IncomeSelectionListener before
 * closing. onCreateView builds the adapter and shows a no-data message for an empty list. It then
 * posts two delayed steps on the main thread: revealing the list after 400 ms and focusing the
 * search field with the keyboard after 200 ms. Each text change replaces operatorAdapter with one
 * over the matches, and the click handler reads that field, so positions resolve against the
 * current filtered list.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textview.MaterialTextView;

import common.util.AppUtils;

import in.lorvitor.app.R;

import app.adapter.IncomeRangeAdapter;
import app.util.ItemClickSupport;

import app.model.IncomeRange;
import app.model.IncomeSelectionListener;

import java.util.ArrayList;

public class IncomeBottomSheet extends BottomSheetDialogFragment {

    public ArrayList<IncomeRange> dataList = new ArrayList<>();
    public EditText etSearch;

    public Context context;

    public RecyclerView operatorRecycler;

    public IncomeRangeAdapter operatorAdapter;
    public ShimmerFrameLayout shimmerLayout;
    public MaterialTextView noData;
    /**
     * Optional listener; when it is null, a tap only dismisses the sheet and no selection is
     * reported.
     */
    public IncomeSelectionListener callback;

    /**
     * Leaves callback null, so a sheet created through this constructor only closes on tap.
     */
    public IncomeBottomSheet() {
    }

    public IncomeBottomSheet(IncomeSelectionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DialogStyle theme is applied here in onCreate, before the dialog is created, which
        // is when setStyle has to be called to take effect.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_income_saving_account, container, false);
        context = getContext();
        Bundle bundle = getArguments();
        // Without the "DataList" key the initial empty list is kept, so the no-data branch below
        // runs.
        if (bundle != null && bundle.containsKey("DataList")) {
            dataList = bundle.getParcelableArrayList("DataList");
        }
        operatorAdapter = new IncomeRangeAdapter(context, dataList);
        noData = view.findViewById(R.id.tvBillerBottomSheetNoDataTitle);
        etSearch = view.findViewById(R.id.etSearch);
        shimmerLayout = view.findViewById(R.id.biller_bottom_sheet_shimmer_lyt);
        operatorRecycler = view.findViewById(R.id.rv_bottom_sheet_mobile_operator);
        AppUtils.setupRecyclerView(operatorRecycler);
        operatorRecycler.setAdapter(operatorAdapter);
        // For an empty list, the shimmer is stopped if it is running, the list is hidden, and the
        // No_Income_Found text is shown in its place.
        if (dataList.isEmpty()) {
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            operatorRecycler.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            AppUtils.setTextResource(context, R.string.No_Income_Found, noData);
        }

        ItemClickSupport itemClickSupport = ItemClickSupport.attach(operatorRecycler);
        // getItem is called on whatever operatorAdapter holds at click time. After a search that
        // is the filtered adapter, so position 0 is the first match rather than the first entry of
        // dataList.
        itemClickSupport.onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                if (callback != null) {
                    callback.onIncomeSelected(operatorAdapter.getItem(position));
                }
                dismiss();
            }
        };

        try {
            // After 400 ms the shimmer placeholder is removed if it is still running, and the list
            // is made visible.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                    }
                    operatorRecycler.setVisibility(View.VISIBLE);
                }
            }, 400);
        } catch (Exception e) {
            e.printStackTrace();
        }

        etSearch.addTextChangedListener(new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                // The match is a case-insensitive substring test on the provider name. For
                // example, typing "SAL" becomes "sal", which is found in "salaried income". An
                // empty query keeps every item. String.valueOf turns a null name into "null"
                // rather than throwing.
                String newText = s.toString();
                try {
                    newText = newText.toLowerCase();
                    ArrayList<IncomeRange> newArrayList = new ArrayList<>();
                    for (IncomeRange item : dataList) {
                        if (String.valueOf(item.getProviderName()).toLowerCase().contains(newText)) {
                            newArrayList.add(item);
                        }
                    }
                    // A fresh adapter is built on every change. The field itself is reassigned so
                    // that the click handler above resolves positions against the filtered list.
                    operatorAdapter = new IncomeRangeAdapter(context, newArrayList);
                    operatorRecycler.setAdapter(operatorAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Focus and the soft keyboard are requested 200 ms after the view is created, so the
        // search field is ready for typing when the sheet opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etSearch.requestFocus();
                AppUtils.showKeyboard(etSearch, context);
            }
        }, 200);
        return view;

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
