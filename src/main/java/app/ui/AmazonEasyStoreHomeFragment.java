/*
 * Hosts two selectable cards and a child container. Choosing a card restyles it as selected,
 * restores the other card's default look, and swaps the matching form fragment into the container.
 * selectCard is the single place that does this; onCreateView calls it once for the register card,
 * and the two click listeners are each handed this fragment. The card and icon fields are set in
 * onCreateView and the context in onAttach, so selectCard works only after the view exists and the
 * fragment is attached. Each selection pops the entry named B before adding a new one, so the
 * child back stack holds one such entry at a time.
 */
package app.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import common.helper.AppUtils;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

/**
 * Amazon Easy Store
 * This fragment shows two options:
 *      - Register on Amazon Easy Store
 *      - Go to easy store
 *
 * It also shows the respective forms on the click of the above options
 */
public class AmazonEasyStoreHomeFragment extends Fragment {
    /**
     * Views looked up in onCreateView; null until then, and replaced each time the view is
     * recreated.
     */
    public MaterialCardView goToStoreCard;
    public MaterialCardView registerStoreCard;
    public MaterialTextView registerStoreText;
    public MaterialTextView goToStoreText;
    public ImageView goToStoreIcon;
    public ImageView registerStoreIcon;
    /**
     * Set in onAttach and used for color lookups, so selectCard needs it to be non-null.
     */
    public Context context;

    /**
     * Only id 0 (register) and id 1 (go to store) do anything; other values leave the cards and
     * the container untouched. The chosen card's own checked state is not changed here, so the
     * caller has to check it first, as onCreateView does with toggle() before selectCard(0).
     */
    public final void selectCard(int id){
        switch (id) {
            case 0:
                registerStoreText.setTextColor(getResources().getColor(android.R.color.white));
                registerStoreIcon.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
                registerStoreCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                registerStoreCard.setCheckedIcon(getResources().getDrawable(R.drawable.ic_check_circle_black));
                AppUtils.setStrokeColor(context, android.R.color.holo_green_light, registerStoreCard);

                // The other card is reset only when it is currently checked: toggle() unchecks it,
                // and its text, icon and background return to the default colors. An unchecked
                // card keeps whatever colors it already has.
                if (goToStoreCard.isChecked()) {
                    goToStoreCard.toggle();
                    goToStoreText.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    goToStoreIcon.setColorFilter(ContextCompat.getColor(context, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
                    goToStoreCard.setCardBackgroundColor(getResources().getColor(android.R.color.white));
                }

                RegisterStoreFragment mRegisterStore = new RegisterStoreFragment();
                FragmentManager fragmentManager = getChildFragmentManager();
                // The pop and the commit below are both queued on the child manager and run in
                // that order, so the pop finishes before the new form is added.
                fragmentManager.popBackStack("B", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // replace: each selection swaps the form in the container, and the earlier
                // back stack entries named "B" are popped first so only one remains.
                fragmentTransaction.replace(R.id.content_frameAmazonEasyStoreNew, mRegisterStore);
                // The name B is what the pop in both branches looks for; changing it in one place
                // only would let entries build up on the back stack.
                fragmentTransaction.addToBackStack("B");
                fragmentTransaction.commit();
                break;
            case 1:
                // Mirrors branch 0 with the roles of the two cards swapped and
                // GoToStoreAmazonPayFragment as the form.
                goToStoreText.setTextColor(getResources().getColor(android.R.color.white));
                goToStoreIcon.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
                goToStoreCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                goToStoreCard.setCheckedIcon(getResources().getDrawable(R.drawable.ic_check_circle_black));
                AppUtils.setStrokeColor(context, android.R.color.holo_green_light, goToStoreCard);

                if (registerStoreCard.isChecked()) {
                    registerStoreCard.toggle();
                    registerStoreText.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    registerStoreIcon.setColorFilter(ContextCompat.getColor(context, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
                    registerStoreCard.setCardBackgroundColor(getResources().getColor(android.R.color.white));
                }

                GoToStoreAmazonPayFragment mGoToStore = new GoToStoreAmazonPayFragment();
                FragmentManager fragmentManager1 = getChildFragmentManager();
                fragmentManager1.popBackStack("B", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                fragmentTransaction1.replace(R.id.content_frameAmazonEasyStoreNew, mGoToStore);
                fragmentTransaction1.addToBackStack("B");
                fragmentTransaction1.commit();
                break;
        }
    }

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public AmazonEasyStoreHomeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getActivity();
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
        View rootView = inflater.inflate(R.layout.fragment_amazon_easy_store_home, container, false);

        // Init
        registerStoreCard = rootView.findViewById(R.id.cvAmazonStoreRegisterStore);
        goToStoreCard = rootView.findViewById(R.id.cvAmazonStoreGoToStore);
        goToStoreText = rootView.findViewById(R.id.txtGoToStore);
        registerStoreText = rootView.findViewById(R.id.txtRegisterStore);
        goToStoreIcon = rootView.findViewById(R.id.ivGoToStore);
        registerStoreIcon = rootView.findViewById(R.id.ivRegisterStore);

        // default register store card will be opened
        registerStoreCard.toggle();
        // The register form opens by default, and it replaces any form already in the
        // container every time the view is created.
        selectCard(0);

        // register store card clicked
        registerStoreCard.setOnClickListener(new RegisterStoreClickListener(this));
        // go to store card
        goToStoreCard.setOnClickListener(new GoToStoreClickListener(this));

        return rootView;
    }

    /**
     * This and the remaining lifecycle overrides only call the superclass and add no behaviour.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
