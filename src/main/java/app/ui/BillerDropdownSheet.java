/*
 * The whole sheet is built in onCreateView. The adapter wraps the items passed to the constructor,
 * and the title joins a select string with label. An empty list swaps the rows for a no-data
 * message that also names label. Text typed in the search field reaches filterBillers through
 * BillerSearchWatcher, which hands it to the adapter's filter. Focusing the search field and
 * showing the keyboard are posted 400 ms after the view is built, so they run after onCreateView
 * has returned the view.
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

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BillerDropdownAdapter;
import app.common.CommonUtils;
import app.model.BillerItemListener;
import app.util.ItemClickSupport;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;

/**
 * Bottom sheet listing biller names for one label, with a search field. Row clicks go to
 * BillerDropdownClickListener.
 */
public class BillerDropdownSheet extends BottomSheetDialogFragment implements BillerSearchWatcher.Host {

    /**
     * Taken from getContext() in onCreateView rather than onAttach, and used for the adapter and
     * the string resources.
     */
    public Context context;
    public BillerDropdownAdapter adapter;
    /**
     * The empty default is replaced by the constructor's list.
     */
    public ArrayList<String> items = new ArrayList<>();
    public BillerItemListener listener;
    public MaterialTextView titleText;
    public RecyclerView recyclerView;
    public String label;
    public EditText searchField;
    public ShimmerFrameLayout shimmer;
    public MaterialTextView noDataText;
    /**
     * items must not be null, because onCreateView calls items.isEmpty(). A null label would show
     * up in the title as the text null.
     */
    public BillerDropdownSheet(BillerItemListener listener,
                               ArrayList<String> items, String label){
        this.listener = listener;
        this.items    = items;
        this.label    = label;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for DialogStyle to apply to
        // the sheet.
        setStyle(STYLE_NORMAL,
                R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.fragment_biller_dropdown_bottom_sheet, container, false);

        context = getContext();
        // The adapter is built over the same items list that the empty check below tests.
        adapter = new BillerDropdownAdapter(context, items);

        titleText = view.findViewById(R.id
                .rv_bottom_sheet_mobile_operator_txt_title);

        noDataText = view.findViewById(R.id.tvServiceBottomSheetNoDataTitle);
        searchField = view.findViewById(R.id.etSearch);
        shimmer = view.findViewById(R.id.billerDropdownAdapterBottomSheetShimmer);

        recyclerView = view.findViewById(R.id
                .rv_bottom_sheet_mobile_operator);

        CommonUtils.setupRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        // For a label of Gas, the title is the Select_space string, a space, then Gas.
        titleText.setText(context
                .getResources().getString(R.string.Select_space)+" "+label);
        // An empty list replaces the rows with the no-data text. The shimmer is hidden only when
        // shimmer.isShimmerStarted() is true.
        if (items.isEmpty()){
            if (shimmer.isShimmerStarted()){
                shimmer.stopShimmer();
                shimmer.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            // For a label of Gas, the message is the No_space string, a space, Gas, a space, then
            // the space_Found string.
            noDataText.setText(
                    context
                            .getResources().getString(R.string.No_space)+" "+label+" "+context
                            .getResources().getString(R.string.space_Found));
        }

        ItemClickSupport.attach(recyclerView)
                .onItemClickListener = new BillerDropdownClickListener(this);

        // The try covers only posting the focus runnable. A failure there is printed and the
        // keyboard post below still goes ahead.
        try {
            new Handler().postDelayed(new FocusSearchRunnable(this),
                    400);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The watcher is added before the delayed runnables fire, so text typed after focus moves
        // in is filtered.
        searchField.addTextChangedListener(new BillerSearchWatcher(this));
        // Uses its own new Handler on the same thread, with the same 400 ms delay as the focus
        // post.
        new Handler().postDelayed(new ShowKeyboardRunnable(this),
                400);



        return view;
    }

    @Override
    public void filterBillers(String text) {
        // Each new search text restarts the adapter's filter with that text.
        adapter.getFilter().filter(text);
    }

    /**
     * Only forwards to the superclass; nothing is cleared on dismiss.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
