package app.data;

import android.app.Activity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ScannerTypeAdapter;

import in.lorvitor.app.aeps.R;

import java.util.ArrayList;

/** A fingerprint scanner model the RD-service capture is set up for; id is the code the PID options use. */
public class ScannerType {
    public final String id, title;

    public ScannerType(String id, String title) {
        this.id = id;
        this.title = title;
    }

    /** Told the scanner the agent picked. */
    public interface Choice {
        void onChosen(ScannerType type);
    }

    /** Asks which scanner is attached (ScannerTypeAdapter cards), then hands the chosen one on. */
    public static void pick(Activity activity, Choice choice) {
        ArrayList<ScannerType> types = new ArrayList<>();
        for (String id : new String[]{"2", "4", "5", "6", "7", "8", "9"}) {
            types.add(new ScannerType(id, "Scanner Type " + id));
        }
        ScannerTypeAdapter adapter = new ScannerTypeAdapter(activity, types, -1);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.aeps_select_scanner).setView(list)
                .setPositiveButton(R.string.aeps_proceed, null).create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (adapter.selectedPosition < 0) {
                Toast.makeText(activity, R.string.aeps_select_scanner, Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.dismiss();
            choice.onChosen(types.get(adapter.selectedPosition));
        }));
        dialog.show();
    }
}
