/*
 * Screen for ordering prepaid cards. onCreateView only inflates the layout. onViewCreated binds
 * the views, sets up the price list RecyclerView, hides the button and info layouts, attaches
 * CardQuantityTextWatcher and CardDetailsClickListener, and posts FetchCardPriceTask 400 ms later.
 * Each of these helpers is given this fragment, and fields such as cardOptions, cardOrder and
 * cardAdapter are public but never filled here. The quantity field is static so it can be reached
 * without an instance. onDestroyView clears it only when it still belongs to this view.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;

import com.google.gson.Gson;

import app.adapter.PriceListAdapter;
import app.model.ApiResponse;
import app.model.CardModel;
import app.model.CardOrder;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class PrepaidCardOrderFragment extends BaseFragment {
    @SuppressLint("StaticFieldLeak")
    public static EditText cardQuantityEdit;
    public Activity activity;
    public final Gson gson = new Gson();
    public Button submitButton;
    public TextView amountPerCardText;
    public TextView totalAmountText;
    public Context context;
    public ProgressBar cardQuantityProgress;
    public ProgressBar buttonProgress;
    public String tag = PrepaidCardOrderFragment.class.getSimpleName();
    public ArrayList<CardOrder.CardOrderDetails.CardOption> cardOptions;
    public RecyclerView cardPriceRecycler;
    public ApiResponse cardOrderData;
    public PriceListAdapter cardAdapter;
    public CardOrder cardOrder;
    public RelativeLayout buttonLayout;
    public LinearLayout infoLayout;
    public Dialog dialog;
    public CardModel cardModel;

    @Override
    public void onAttach(Context context2) {
        super.onAttach(context2);
        // The context is read with getContext() after super.onAttach, instead of using the
        // parameter directly.
        this.context = getContext();
        this.activity = getActivity();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_prepaid_order_card, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The views are bound in onViewCreated, so these fields are null between onAttach and this
        // point.
        cardQuantityEdit = view.findViewById(R.id.prepaid_card_quantity_edt);
        cardQuantityProgress = view.findViewById(R.id.cardQuantityPb);
        buttonProgress = view.findViewById(R.id.pbCardQuantityBtn);
        submitButton = view.findViewById(R.id.btnPrepaidOrderCard);
        amountPerCardText = view.findViewById(R.id.edt_amount_per_card);
        totalAmountText = view.findViewById(R.id.edt_total_amount);
        cardPriceRecycler = view.findViewById(R.id.rvCardListPrice);
        // setHasFixedSize(true) tells RecyclerView that adapter content changes do not alter its
        // own size.
        this.cardPriceRecycler.setHasFixedSize(true);
        LinearLayoutManager manager = AppUtils.createLayoutManager(this.cardPriceRecycler, 20, 1, false);
        this.cardPriceRecycler.setLayoutManager(manager);
        this.cardPriceRecycler.setItemAnimator(new DefaultItemAnimator());
        this.buttonLayout = view.findViewById(R.id.button_layout);
        // Both layouts start hidden, and nothing in this class shows them again.
        this.buttonLayout.setVisibility(View.GONE);
        this.infoLayout = view.findViewById(R.id.infoLayout);
        this.infoLayout.setVisibility(View.GONE);
        cardQuantityEdit.addTextChangedListener(new CardQuantityTextWatcher(this));
        this.submitButton.setOnClickListener(new CardDetailsClickListener(this));
        // A new Handler uses the calling thread's looper, which is the main thread in
        // onViewCreated.
        new Handler().postDelayed(new FetchCardPriceTask(this), 400);
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        // The identity check leaves the static field alone when a newer instance has already
        // reassigned it. The lookup happens before super.onDestroyView(), and a null getView()
        // skips the clearing.
        if (view != null && cardQuantityEdit == view.findViewById(R.id.prepaid_card_quantity_edt)) {
            cardQuantityEdit = null;
        }
        super.onDestroyView();
    }

}
