/*
 * Lists the selectable app languages as cards and marks the card that matches the language stored
 * in the session. Because holders are reused, each bind first clears the checked state and
 * restores the title's original colours. It then compares the stored code with a single hard-coded
 * native-script name for that code. On a match it records the position in selectedPosition and
 * checks the card with white text. Every card gets a LanguageClickListener carrying this adapter
 * and its position.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.model.LanguageItem;
import app.util.SessionManager;
import common.util.CommonUtils;

public class LanguageAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<LanguageItem> items;

    /**
     * Stays -1 until a bound item matches the session language; because it is set during binding,
     * it reflects only rows that have been bound.
     */
    public int selectedPosition = -1;

    public LanguageAdapter(Context context, ArrayList<LanguageItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutInflater.from(context).inflate(R.layout.language_recycler_adapter_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LanguageViewHolder h = (LanguageViewHolder) holder;
        LanguageItem item = items.get(position);
        // Empty names and the literal text "null" both show as a blank title.
        if(!TextUtils.isEmpty(item.name) && !item.name.equalsIgnoreCase("null")){
            h.title.setText(item.name);
        }else{
            h.title.setText("");
        }

        // A SessionManager is created from the context just before the static language read; the
        // instance itself is not kept.
        new SessionManager(context);
        String strLang = SessionManager.getLanguage();
        System.out.println(CommonUtils.newBuilder("strLang:").append(String.valueOf(strLang)).toString());
        System.out.println("Constants.LANGUAGE_EN:en");

        // Reset before any match check, so a recycled holder that was selected for another row
        // does not stay checked or white.
        h.card.setChecked(false);
        h.title.setTextColor(h.defaultTitleColors);

        // Both comparisons ignore case, and a code outside the ten handled ones selects no card.
        if (strLang.equalsIgnoreCase("en")){
            if ("English".equalsIgnoreCase(item.name)){
                selectedPosition = position;
                CommonUtils.appendAndPrint(selectedPosition, CommonUtils.newBuilder("next_selectedPosition:"), System.out);
                selectItem(h.card, h.title);
            }
        }else if (strLang.equalsIgnoreCase("hi")){
            // Each branch repeats the same steps and only the expected name differs, so adding a
            // language means adding one more branch of this form.
            if ("हिंदी".equalsIgnoreCase(item.name)){
                selectedPosition = position;
                CommonUtils.appendAndPrint(selectedPosition, CommonUtils.newBuilder("next_selectedPosition:"), System.out);
                selectItem(h.card, h.title);
            }
        }else if (strLang.equalsIgnoreCase("mr")){
            if ("मराठी".equalsIgnoreCase(item.name)){
                selectedPosition = position;
                CommonUtils.appendAndPrint(selectedPosition, CommonUtils.newBuilder("next_selectedPosition:"), System.out);
                selectItem(h.card, h.title);
            }
        }else if (strLang.equalsIgnoreCase("gu")){
            if ("ગુજરાતી".equalsIgnoreCase(item.name)){
                selectedPosition = position;
                CommonUtils.appendAndPrint(selectedPosition, CommonUtils.newBuilder("next_selectedPosition:"), System.out);
                selectItem(h.card, h.title);
            }
        }else if (strLang.equalsIgnoreCase("bn")){
            if ("বাংলা".equalsIgnoreCase(item.name)){
                selectedPosition = position;
                CommonUtils.appendAndPrint(selectedPosition, CommonUtils.newBuilder("next_selectedPosition:"), System.out);
                selectItem(h.card, h.title);
            }
        }else if (strLang.equalsIgnoreCase("te")){
            if ("తెలుగు".equalsIgnoreCase(item.name)){
                selectedPosition = position;
                CommonUtils.appendAndPrint(selectedPosition, CommonUtils.newBuilder("next_selectedPosition:"), System.out);
                selectItem(h.card, h.title);
            }
        }else if (strLang.equalsIgnoreCase("ta")){
            if ("தமிழ்".equalsIgnoreCase(item.name)){
                selectedPosition = position;
                CommonUtils.appendAndPrint(selectedPosition, CommonUtils.newBuilder("next_selectedPosition:"), System.out);
                selectItem(h.card, h.title);
            }
        }else if (strLang.equalsIgnoreCase("kn")){
            if ("ಕನ್ನಡ".equalsIgnoreCase(item.name)){
                selectedPosition = position;
                CommonUtils.appendAndPrint(selectedPosition, CommonUtils.newBuilder("next_selectedPosition:"), System.out);
                selectItem(h.card, h.title);
            }
        }else if (strLang.equalsIgnoreCase("ml")){
            if ("മലയാളം".equalsIgnoreCase(item.name)){
                selectedPosition = position;
                CommonUtils.appendAndPrint(selectedPosition, CommonUtils.newBuilder("next_selectedPosition:"), System.out);
                selectItem(h.card, h.title);
            }
        }else if (strLang.equalsIgnoreCase("or")){
            if ("ଓଡିଆ".equalsIgnoreCase(item.name)){
                selectedPosition = position;
                CommonUtils.appendAndPrint(selectedPosition, CommonUtils.newBuilder("next_selectedPosition:"), System.out);
                selectItem(h.card, h.title);
            }
        }
        // A new listener is created on each bind with the current position, so it follows the row
        // the holder now shows.
        h.card.setOnClickListener(new LanguageClickListener(this, position));
    }

    /**
     * Checks the card and turns the given text view white; the matching reset happens at the start
     * of onBindViewHolder.
     */
    public final void selectItem(MaterialCardView cards, MaterialTextView date){
        cards.setChecked(true);
        date.setTextColor(ContextCompat.getColor(date.getContext(),R.color.white));
    }

    @Override public int getItemCount() { return items.size(); }

    public class LanguageViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {

        public MaterialCardView card;
        public MaterialTextView title;
        /**
         * Captured once from the inflated layout, before selectItem can turn the text white, so
         * every bind can restore it.
         */
        private ColorStateList defaultTitleColors;

        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitleLanguageRecycler);
            card = itemView.findViewById(R.id.cvLanguageRecycler);
            defaultTitleColors = title.getTextColors();
        }

        @Override public void onClick(View v) {

        }
    }
}
