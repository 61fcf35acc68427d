package app.adapter;

import android.view.View;

import app.util.SessionManager;

/** A tap on a language row: saves its code as the session's language and marks the row. */
public class LanguageClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final int position;

    public LanguageClickListener(LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SessionManager.saveLanguage(adapter.items.get(position).code, adapter.context);
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
