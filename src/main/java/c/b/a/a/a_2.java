package c.b.a.a;

import android.content.ClipboardManager;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import in.lorvitor.app.ui.PinView;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The app's own small helpers under the short names the screens call them by (code the build had
 * merged into one class). Each is the AppUtils helper of the same job; the names AppUtils already
 * has (j, k, t, u, c, n, J0, N0, k2, m0, y0, r1, z2, D0, H0, T0) are inherited.
 */
public class a_2 extends AppUtils {

    /** The message as the field's (or layout's) error. */
    /** The message where the screen shows it (a toast for a screen, a field's error for a field). */

    /** Text colour from a colour resource. */

    /** Icon tint from a colour resource. */

    /** Text (a label, a button's caption) from a string resource. */


    /** The status dialog with a resource's text and another text (the shorter is the title). */



    // field text and checks

    /** Length of the field's text once `from` is replaced by `to` (digits without separators). */

    // text building

    // dates and request codes

    // logging

    // views

    /** The PIN boxes' line colour (red on a wrong PIN); returns the view to post the reset on. */

    // contact operations
}
