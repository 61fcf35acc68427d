/*
 * Shows a form with payment, policy and mobile fields, fetch and cancel buttons, and two
 * selectable cards that choose an offline or online payment mode. onAttach stores the context, and
 * onViewCreated looks up the views, attaches the click listeners and starts in offline mode.
 * setPaymentMode restyles the two cards as a pair and records the choice in paymentMode. Listener
 * objects receive this fragment and reach its public fields directly, so those fields are state
 * shared between the fragment and its listeners. showSnackbar reports messages on the root layout.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.common.AppUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

public class LicHomeFragment extends BaseFragment {
    public static final String TAG = LicHomeFragment.class.getSimpleName();
    /**
     * Empty until setPaymentMode runs, after which it holds "Offline" or "Online". onViewCreated
     * sets it to "Offline", so once the view is created it is not empty.
     */
    public String paymentMode = "";
    public EditText paymentEdit, policyEdit, mobileEdit;
    public Button fetchButton, cancelButton;
    public RelativeLayout rootLayout;
    public BottomSheetDialog progressHelper;
    public LinearLayout offlineNotes;
    /**
     * Set in onAttach. setPaymentMode and showSnackbar read it, so the fragment must be attached
     * before either is called.
     */
    public Context context;
    public MaterialCardView offlineCard, onlineCard;
    public MaterialTextView offlineText, onlineText;
    public ImageView offlineIcon, onlineIcon;

    /**
     * Mode 0 selects offline and mode 1 selects online. The chosen card gets white text and icon,
     * the colorPrimaryDark background, a check icon and a holo green stroke. The other card, if
     * still checked, is unchecked and put back to primary text on white. The chosen card's own
     * checked state is not changed here, so a caller that wants it checked must toggle it, as
     * onViewCreated does.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void setPaymentMode(int mode) {
        // Any other mode value matches no case and leaves the styling and paymentMode unchanged.
        switch (mode) {
            case 0:
                offlineText.setTextColor(
                        getResources().getColor(
                                android.R.color.white
                        )
                );
                offlineIcon.setColorFilter(
                        ContextCompat.getColor(
                                context,
                                android.R.color.white
                        ),
                        PorterDuff.Mode.SRC_ATOP
                );
                offlineCard.setCardBackgroundColor(
                        getResources().getColor(
                                R.color.colorPrimaryDark
                        )
                );
                offlineCard.setCheckedIcon(
                        getResources().getDrawable(
                                R.drawable.ic_check_circle_black
                        )
                );
                AppUtils.applyCardStroke(
                        context,
                        android.R.color.holo_green_light,
                        offlineCard
                );
                // Example: with online checked, setPaymentMode(0) toggles online off and restyles
                // it. With online already unchecked, its styling is left as it is.
                if (onlineCard.isChecked()) {
                    onlineCard.toggle();
                    onlineText.setTextColor(
                            getResources().getColor(
                                    R.color.textColorPrimary
                            )
                    );
                    onlineIcon.setColorFilter(
                            ContextCompat.getColor(
                                    context,
                                    R.color.textColorPrimary
                            ),
                            PorterDuff.Mode.SRC_ATOP
                    );
                    onlineCard.setCardBackgroundColor(
                            getResources().getColor(
                                    android.R.color.white
                            )
                    );

                }
                // Offline mode shows the offline notes; online mode hides them again.
                paymentMode = "Offline";
                offlineNotes.setVisibility(View.VISIBLE);
                break;
            case 1:
                onlineText.setTextColor(
                        getResources().getColor(
                                android.R.color.white
                        )
                );
                onlineIcon.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
                onlineCard.setCardBackgroundColor(
                        getResources().getColor(
                                R.color.colorPrimaryDark
                        )
                );
                onlineCard.setCheckedIcon(
                        getResources().getDrawable(
                                R.drawable.ic_check_circle_black
                        )
                );
                AppUtils.applyCardStroke(
                        context,
                        android.R.color.holo_green_light,
                        onlineCard
                );
                // Mirrors the offline branch: the offline card is unchecked and reset only when it
                // is currently checked.
                if (offlineCard.isChecked()) {
                    offlineCard.toggle();
                    offlineText.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    offlineIcon.setColorFilter(ContextCompat.getColor(context, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
                    offlineCard.setCardBackgroundColor(
                            getResources().getColor(
                                    android.R.color.white
                            )
                    );

                }
                paymentMode = "Online";
                offlineNotes.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_lic_home, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        paymentEdit = view.findViewById(R.id.m_lic_edt_payment);
        policyEdit = view.findViewById(R.id.m_lic_edt_policy);
        mobileEdit = view.findViewById(R.id.m_lic_edt_mobile);
        rootLayout = view.findViewById(R.id.rootLicLayout);
        ProgressBar progressBar = view.findViewById(R.id.pbProgress);
        fetchButton = view.findViewById(R.id.btnLicFetch);
        offlineNotes = view.findViewById(R.id.offline_notes);
        cancelButton = view.findViewById(R.id.btnLicCancel);
        // Hidden here, then made visible again by setPaymentMode(0) at the end of this method.
        offlineNotes.setVisibility(View.GONE);
        // Each listener is given this fragment so it can reach its public fields. The card
        // listeners are attached further down, only after the cards are found.
        paymentEdit.setOnClickListener(new PaymentMethodClickListener(this));
        fetchButton.setOnClickListener(new LicPremiumClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        offlineCard = view.findViewById(R.id.cvLicOfflineMode);
        onlineCard = view.findViewById(R.id.cvLicOnlineMode);
        offlineText = view.findViewById(R.id.txtOffline);
        onlineText = view.findViewById(R.id.txtOnline);
        offlineIcon = view.findViewById(R.id.ivOffline);
        onlineIcon = view.findViewById(R.id.ivOnline);
        offlineCard.setOnClickListener(
                new OfflineClickListener(this)
        );
        onlineCard.setOnClickListener(
                new OnlineClickListener(this)
        );


        // The card is checked first because setPaymentMode only styles it. Together, the two calls
        // leave offline checked, styled and chosen on first display.
        offlineCard.toggle();
        setPaymentMode(0);

    }

    /**
     * Needs rootLayout from onViewCreated and context from onAttach. Shows a long snackbar with an
     * ok action whose click goes to the shared SnackbarDismissListener.INSTANCE.
     */
    public final void showSnackbar(String msg) {
        Snackbar snackbar = Snackbar.make(
                rootLayout,
                msg,
                Snackbar.LENGTH_LONG
        );
        snackbar.setAction(
                this.context.getResources().getString(R.string.ok),
                SnackbarDismissListener.INSTANCE
        );
        snackbar.show();
    }
}
