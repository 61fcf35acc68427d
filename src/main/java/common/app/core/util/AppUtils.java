package common.app.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;

import java.io.PrintStream;
import java.util.List;

/** Small helpers of the AEPS form: logging, toasts, field text, the channel cache. */
public final class AppUtils {

    /** The view setButtonEnabled disabled last, until it enables it again. */
    public static View lastDisabled;

    public static void printLog(StringBuilder label, String value, PrintStream out) {
        out.println(label.append(value));
    }

    public static void printValue(int value, StringBuilder label, PrintStream out) {
        out.println(label.append(value));
    }

    public static void printKeyValue(String label, String value, PrintStream out) {
        out.println(label + value);
    }

    public static void logMessage(String label, String value, String tag) {
        Log.e(tag, label + value);
    }

    public static void logWithTag(StringBuilder label, String value, String tag) {
        Log.e(tag, label.append(value).toString());
    }

    public static void logList(List<?> list, StringBuilder label, String tag) {
        Log.e(tag, label.append(list.size()).toString());
    }

    public static void showToast(Resources resources, int message, Context context, int length) {
        Toast.makeText(context, resources.getString(message), length).show();
    }

    public static View setButtonEnabled(View button, boolean enabled) {
        button.setEnabled(enabled);
        if (!enabled) lastDisabled = button;
        else if (button == lastDisabled) lastDisabled = null;
        return button;
    }

    public static String getTextValue(EditText field) {
        return String.valueOf(field.getText()).trim();
    }

    public static String getRawText(EditText field) {
        return String.valueOf(field.getText());
    }

    /** Saves list as JSON under key and returns the JSON. */
    public static String saveListToPrefs(List<?> list, SharedPreferences.Editor editor, String key) {
        String json = new Gson().toJson(list);
        editor.putString(key, json).apply();
        return json;
    }

    public static void setCardColor(Context context, int color, MaterialCardView card) {
        card.setStrokeColor(ContextCompat.getColor(context, color));
    }
}
