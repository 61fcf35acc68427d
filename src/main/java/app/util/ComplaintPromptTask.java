package app.util;

import android.app.Activity;
import android.content.Context;

import b.b.a.i_2.a_2;

import in.lorvitor.app.R;
import in.lorvitor.app.utils.AppControllerCallback;

/**
 * A Runnable, so the prompt can be posted and built later. The activity supplies every string and
 * is handed to the Yes listener.
 */
public class ComplaintPromptTask implements Runnable {

  public final Activity activity;

  public ComplaintPromptTask(AppControllerCallback mCallback, Activity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Context context = activity;
    a_2 builder = new a_2(context);
    builder.a.d = context.getResources().getString(R.string.raise_complaint);
    builder.a.f = context.getResources().getString(R.string.Complaint_screenshot_msg1);
    builder.d(context.getResources().getString(R.string.Yes), new ComplaintConfirmListener(context));
    builder.c(context.getResources().getString(R.string.No), new ComplaintCancelListener());
    builder.f();
  }
}
