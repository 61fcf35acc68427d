package in.lorvitor.app.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;
import app.util.DialogUtils;

import in.lorvitor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The status dialog the screens show after an answer: its texts, and its button closing it. */
@RunWith(RobolectricTestRunner.class)
public class StatusDialogTest {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void statusDialogShowsTitleAndMessageAndClosesOnItsButton() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        DialogUtils.showTransactionStatusDialog(activity, "Error", "Insufficient balance", 0);
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertTrue(dialog.isShowing());
        assertEquals("Error", text(dialog, R.id.tvDialogTitle));
        assertEquals("Insufficient balance", text(dialog, R.id.tvDialogDesc));
        dialog.findViewById(R.id.btnHome).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void resourceTextAndAnswerTextTakeTheShorterAsTitle() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        AppUtils.showErrorDialog(activity, R.string.Error, activity, "Wallet balance is too low", 0);
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.Error), text(first, R.id.tvDialogTitle));
        assertEquals("Wallet balance is too low", text(first, R.id.tvDialogDesc));

        AppUtils.showErrorDialog(activity, R.string.something_wrong, activity, activity.getString(R.string.Error), 0);
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.Error), text(second, R.id.tvDialogTitle));
        assertEquals(activity.getString(R.string.something_wrong), text(second, R.id.tvDialogDesc));
        assertEquals(View.VISIBLE, second.findViewById(R.id.imgStatusIcon).getVisibility());
    }
}
