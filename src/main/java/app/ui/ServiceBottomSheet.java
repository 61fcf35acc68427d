/*
 * Lets the user pick a service from a searchable bottom sheet. The list comes from the DataList
 * argument. Typing in searchEditText reaches filterBillers through BillerSearchWatcher, which
 * hands the text to the adapter's filter, and row taps go to ServiceSelectListener. An empty list
 * shows the No_Service_Found state. 400 ms after the view is built, two posted tasks focus the
 * search box and show the keyboard.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textview.MaterialTextView;

import app.adapter.ServiceBottomSheetAdapter;
import app.common.AppUtils;
import app.model.CustomerItem;
import app.model.FieldContainer;
import app.util.ItemClickSupport;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class ServiceBottomSheet extends BottomSheetDialogFragment implements BillerSearchWatcher.Host {
    public Context context;
    public RecyclerView recyclerView;
    public ServiceBottomSheetAdapter adapter;
    public ArrayList<CustomerItem> services = new ArrayList<>();
    public ShimmerFrameLayout shimmerLayout;
    public EditText searchEditText;
    public MaterialTextView noDataTitle;
    /**
     * Null when the no-argument constructor was used, including system re-creation, because it is
     * not kept in the arguments.
     */
    public FieldContainer selectedItem;

    /**
     * Used by the system when it re-creates the fragment.
     */
    public ServiceBottomSheet() {
    }

    public ServiceBottomSheet(FieldContainer selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Apply the DialogStyle theme
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_service_bottom_sheet, container, false);
        context = getContext();

        if (getArguments() != null) {
            if (getArguments().containsKey("DataList")) {
                // Replaces the default empty list with the argument list. Without DataList the
                // list stays empty and the empty state below is shown.
                services = getArguments().getParcelableArrayList("DataList");
            }
        }

        adapter = new ServiceBottomSheetAdapter(context, services);

        noDataTitle = rootView.findViewById(R.id.tvServiceBottomSheetNoDataTitle);
        searchEditText = rootView.findViewById(R.id.etSearch);
        shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.serviceAdapterBottomSheetShimmer);

        recyclerView = rootView.findViewById(R.id.rv_bottom_sheet_mobile_operator);
        AppUtils.setupRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        // Checked only at creation; the code here does not re-run it after filtering.
        if (services.isEmpty()) {
            if (ServiceBottomSheet.this.shimmerLayout.isShimmerStarted()) {
                ServiceBottomSheet.this.shimmerLayout.stopShimmer();
                ServiceBottomSheet.this.shimmerLayout.setVisibility(View.GONE);
            }
            // Show the empty state
            recyclerView.setVisibility(View.GONE);
            noDataTitle.setVisibility(View.VISIBLE);
            AppUtils.setTextFromResource(context, R.string.No_Service_Found, noDataTitle);
        }

        ItemClickSupport.attach(recyclerView).onItemClickListener = new ServiceSelectListener(this);

        try {
            FocusSearchRunnable mTask = new FocusSearchRunnable(ServiceBottomSheet.this);
            new Handler().postDelayed(mTask, 400);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Added after the adapter is created, so text changes reach a ready adapter.
        searchEditText.addTextChangedListener(new BillerSearchWatcher(ServiceBottomSheet.this));

        ShowKeyboardRunnable mTask = new ShowKeyboardRunnable(ServiceBottomSheet.this);
        new Handler().postDelayed(mTask, 400);

        return rootView;
    }

    @Override
    public void filterBillers(String text) {
        // Android's Filter works on a background thread and publishes results on the main thread,
        // so the list updates shortly after this call returns.
        adapter.getFilter().filter(text);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
