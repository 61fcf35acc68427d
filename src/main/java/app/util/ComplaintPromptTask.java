/*
 * Shows a yes/no dialog asking whether to raise a complaint, built on the activity given to the
 * constructor. Being a Runnable, it can be posted to the main thread, where a dialog has to be
 * shown.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import in.lorvitor.app.R;
import in.lorvitor.app.utils.AppControllerCallback;

public class ComplaintPromptTask implements Runnable {

  public final Activity activity;

  public ComplaintPromptTask(AppControllerCallback mCallback, Activity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Context context = activity;
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(context.getResources().getString(R.string.raise_complaint));
    builder.setMessage(context.getResources().getString(R.string.Complaint_screenshot_msg1));
    // The confirm listener is given the activity as its context, while the cancel listener is
    // built with no arguments.
    builder.setPositiveButton(context.getResources().getString(R.string.Yes), new ComplaintConfirmListener(context));
    builder.setNegativeButton(context.getResources().getString(R.string.No), new ComplaintCancelListener());
    builder.show();
  }
}
