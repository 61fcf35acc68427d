package aeps.sdk.core.feature.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import aeps.sdk.core.feature.model.TransactionResponse;
import aeps.sdk.core.feature.util.StatementListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Mini statement sheet: the receipt lines, then one line per statement entry (date, type, amount). */
public class StatementFragment extends ReceiptFragment {

    final StatementListener listener;

    public StatementFragment() {
        this(null);
    }

    public StatementFragment(StatementListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        TransactionResponse t = requireArguments().getParcelable("Transaction");
        try {
            JSONArray lines = new JSONArray(t.statement);
            for (int i = 0; i < lines.length(); i++) {
                JSONObject entry = lines.getJSONObject(i);
                line(entry.optString("date") + "  " + entry.optString("type") + "  " + entry.optString("amount"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
