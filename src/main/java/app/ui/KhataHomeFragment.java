/*
 * Shows a list of accounts for one of two tabs, with the receivable tab selected when the view is
 * built. onCreateView wires the cards and the search field, shows a shimmer and, after 400 ms,
 * calls the static loadKhataList with the query "top10" and the current listType. loadKhataList
 * picks the receivable or payable base URL and sends the request with a bearer token, passing a
 * MarketingResponseHandler as the callback. When the device is offline, or when an exception is
 * thrown, it switches straight to the error layout instead. Submitting a search, or emptying the
 * field, runs the same delayed load with the new query.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.ReceivablePayableAdapter;
import app.config.ApiUrls;
import app.model.KhataAccountItem;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;

public class KhataHomeFragment extends BaseFragment
{
    /**
     * Set in onAttach. loadKhataList and showErrorState both read context, so the fragment must be
     * attached before either runs.
     */
    public Context context;
    public Activity activity;

    // View
    public MaterialCardView cardReceivable;
    public MaterialCardView cardPayables;
    public MaterialTextView labelReceivable;
    public MaterialTextView labelPayables;
    public AppCompatImageView iconReceivable;
    public AppCompatImageView iconPayables;
    public EditText searchField;
    public RecyclerView recyclerView;
    public ShimmerFrameLayout shimmerLayout;
    public ReceivablePayableAdapter adapter;
    public LinearLayoutManager layoutManager;

    public static final String TAG = KhataHomeFragment.class.getSimpleName();

    public LinearLayout errorLayout;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    public ImageView errorImage;

    // Internal
    public static String listType = "Receivable";
    /**
     * Replaced with a new empty list in onCreateView, and cleared whenever the search field is
     * emptied.
     */
    public ArrayList<KhataAccountItem> items = new ArrayList<>();

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        activity = getActivity();
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_khata_home, container, false);

        //To make full resize
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // Keep the keyboard hidden
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // These views are looked up before selectReceivableTab runs, because that method
        // dereferences the cards, labels and icons.
        cardReceivable = view.findViewById(R.id.cvKhataHomeReceivable);
        cardPayables = view.findViewById(R.id.cvKhataHomePayables);
        labelReceivable = view.findViewById(R.id.tvKhataHomeReceivable);
        labelPayables = view.findViewById(R.id.tvKhataHomePayables);
        iconReceivable = view.findViewById(R.id.ivKhataHomeReceivable);
        iconPayables = view.findViewById(R.id.ivKhataHomePayables);
        recyclerView = view.findViewById(R.id.rvKhataHome);

        // RecyclerView Layout Manager
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        items = new ArrayList<>();

        shimmerLayout = view.findViewById(R.id.slReceivablePayableShimmer);

        // Error view
        errorLayout = view.findViewById(R.id.ll_error);
        // The error image and texts are looked up inside errorLayout rather than from the root
        // view.
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        // Both the error layout and the shimmer start hidden. The shimmer is made visible again
        // below, just before the first load.
        errorLayout.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.GONE);

        selectReceivableTab();

        // CLicked Listeners
        // Receivable card
        cardReceivable.setOnClickListener(new ReceivableCardClickListener(this));

        // Payables card
        cardPayables.setOnClickListener(new TransactionTypeClickListener(this));

        // Loader starts
        shimmerLayout.setVisibility(View.VISIBLE);

        // Delay
        AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Runs after 400 ms. listType is the static field as read at that moment, not when
                // the runnable was posted, so a tab switch within the delay decides which list is
                // requested.
                query = "top10";
                loadKhataList(KhataHomeFragment.this, query, listType);
            }
        }, 400);

        // Seaarch Field
        searchField = view.findViewById(R.id.etKhataHomeSearch);

        // Disable text selection
        searchField.setTextIsSelectable(false);

        // Two text watchers are attached to the field, this one and the anonymous one below, and
        // each change reaches both.
        searchField.addTextChangedListener(new KhataHomeClearIconWatcher(this));

        // Search field touch handling
        searchField.setOnTouchListener(new SearchTouchListener(this));

        /* Keyboard search action listener */
        searchField.setOnEditorActionListener(new SearchEditorActionListener(this, view));

        // Clear Watcher
        searchField.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Loader starts
                if (s.toString().length() == 0)
                {
                    // Clear previous data from array
                    items.clear();

                    shimmerLayout.setVisibility(View.VISIBLE);

                    // Delay
                    AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            query = "top10";
                            loadKhataList(KhataHomeFragment.this, query, listType);
                        }
                    }, 400);

                    // view is the root inflated at the top of onCreateView, captured by this
                    // watcher.
                    AppUtils.hideKeyboard(activity, view);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        // Filter
        searchField.setFilters(new InputFilter[]{alphanumericFilter});

        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onDestroyOptionsMenu()
    {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    // Alphanumeric space filter
    public InputFilter alphanumericFilter = new InputFilter()
    {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            // Checks each inserted character from start to end. A single character that is neither
            // a letter, a digit nor a space character rejects the whole insertion.
            for (int i = start; i < end; i++)
            {
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i)))
                {
                    // Returning the empty string drops the inserted text. Pasting "ab-c" adds
                    // nothing because of the hyphen, while "ab c" is kept.
                    return "";
                }
            }
            // null keeps the insertion unchanged.
            return null;
        }
    };

    // Select Receivable tab view
    public final void selectReceivableTab()
    {
        // The checked states change only when receivable is not already checked; otherwise both
        // cards are left as they are.
        if (!cardReceivable.isChecked())
        {
            cardReceivable.setChecked(true);
            cardPayables.setChecked(false);
        }
        // listType is static, so the value set here is shared by every instance of this fragment
        // and outlives it. The delayed loads read it only when they run.
        listType = "";
        listType = "Receivable";

        // Set data for receivable view
        AppUtils.setTextRes(context, R.string.Receivable, labelReceivable);
        AppUtils.setTextRes(context, R.string.Payable, labelPayables);

        // Change text color
        AppUtils.setTextColorRes(context, R.color.white, labelReceivable);
        AppUtils.setTextColorRes(context, R.color.textColorPrimary, labelPayables);

        // Change icon color
        iconReceivable.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        iconPayables.setColorFilter(ContextCompat.getColor(context, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Set by the delayed runnables just before each load, so it holds the last query requested,
     * "top10" for the default list.
     */
    public String query = "";

    /**
     * Static and takes the fragment as an argument. It reads context for the session, the network
     * check and the resources, and reads shimmerLayout, recyclerView and errorLayout for the
     * offline and failure states.
     */
    public static void loadKhataList(KhataHomeFragment fragment, String query, String listType)
    {
        try
        {
            new SessionManager(fragment.context);
            HashMap<String, String> headerMap = new HashMap<>();
            // The token goes out as "Bearer " plus the token in the Authorization header, and
            // params stays empty.
            headerMap.put("Authorization", "Bearer " + SessionManager.getToken());

            HashMap<String, String> params = new HashMap<>();

            String mURL = "";
            // Matching ignores case. For example, query "top10" with "Receivable" gives
            // receivableKhataUrl followed by "top10/Khata". Any other listType leaves mURL empty.
            if (listType.equalsIgnoreCase("Receivable"))
                mURL = ApiUrls.receivableKhataUrl + query + "/Khata";
            else if (listType.equalsIgnoreCase("Payable"))
                mURL = ApiUrls.payableKhataUrl + query + "/Khata";
            Log.e(TAG, "mURL: " + mURL);

            // If isNetworkAvailable returns false, no request is sent and the no-internet state is shown instead.
            if (NetworkUtils.isNetworkAvailable(fragment.context))
            {
                // The handler is given the listType argument, fixed for this request, rather than
                // the static field, which may change before the reply.
                ApiClient.sendRequest(fragment.context, mURL, 0, "", params, headerMap, new MarketingResponseHandler(fragment, listType));
            }
            else
            {
                if (fragment.shimmerLayout.isShimmerStarted())
                {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                }
                // Unlike the shimmer, the list and the error layout are switched whether or not
                // isShimmerStarted() holds.
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showErrorState(fragment.context.getResources().getDrawable(R.drawable.ic_no_internet), fragment.context.getResources().getString(R.string.no_internet), fragment.context.getResources().getString(R.string.Please_check_your_internet_settings));
            }
        }
        catch (Exception e)
        {
            // Any exception thrown while building or sending the request ends here and shows the
            // generic warning. As in the offline branch, the shimmer is stopped only if it had
            // started.
            e.printStackTrace();

            if (fragment.shimmerLayout.isShimmerStarted())
            {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
            }
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showErrorState(fragment.context.getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), fragment.getResources().getString(R.string.something_wrong));
        }
    }

    /** A search submitted: the accounts of the tab that it finds (an emptied field reloads the first ten through its watcher). */
    @Override
    public void onSearch(String query)
    {
        if (query.isEmpty()) return;
        shimmerLayout.setVisibility(View.VISIBLE);
        // The assignment this.query = query runs inside the lambda, so the field changes only when
        // the delayed load starts, 400 ms after the search.
        AppUtils.startShimmer(shimmerLayout).postDelayed(() -> loadKhataList(this, this.query = query, listType), 400);
    }

    // Error State
    public final void showErrorState(Drawable drawable, String title, String subtitle)
    {
        // Only fills in the image and texts; callers make errorLayout visible themselves. Glide
        // loads the given drawable into errorImage.
        Glide.with(context).load(drawable).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subtitle);
    }
}
