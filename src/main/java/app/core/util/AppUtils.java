package app.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.PrintStream;

/** Helpers of the AEPS history, report and support screens: field text, toasts, list layout, logging. */
public final class AppUtils {

    public static String textOf(EditText field) {
        return field.getText().toString().trim();
    }

    public static String getText(EditText field) {
        return textOf(field);
    }

    public static boolean isEmpty(EditText field) {
        return textOf(field).isEmpty();
    }

    public static void clearText(EditText field) {
        field.setText("");
    }

    public static void showToast(Resources resources, int message, Context context, int length) {
        Toast.makeText(context, resources.getString(message), length).show();
    }

    /** A list layout for list that builds prefetch rows ahead. */
    public static LinearLayoutManager createLinearLayoutManager(RecyclerView list, int prefetch, int orientation,
                                                                boolean reverse) {
        LinearLayoutManager manager = new LinearLayoutManager(list.getContext(), orientation, reverse);
        manager.setInitialPrefetchItemCount(prefetch);
        return manager;
    }

    public static void logError(String label, String message, String tag) {
        Log.e(tag, label + message);
    }

    public static void logWithPrefix(String label, String message, String tag) {
        logError(label, message, tag);
    }

    public static StringBuilder newBuilder(String label) {
        return new StringBuilder(label);
    }

    public static void appendAndPrint(StringBuilder label, String value, PrintStream out) {
        out.println(label.append(value));
    }
}
