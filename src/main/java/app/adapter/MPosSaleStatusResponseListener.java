package app.adapter;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.ui.HistoryFragment;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/******************************
 * To perform status api call response.
 */

public class MPosSaleStatusResponseListener implements ResponseCallback
{

    public final SaleTransactionAdapter parent;
    public final FrameLayout layout;
    public final ProgressBar progressBar;
    public final String message;

    /**
     * Handles a status check started from a sale transaction row. The message becomes the alert
     * title.
     */
    public MPosSaleStatusResponseListener(SaleTransactionAdapter parent, FrameLayout layout, ProgressBar progressBar, String message)
    {
        this.parent = parent;
        this.layout = layout;
        this.progressBar = progressBar;
        this.message = message;
    }

    @Override
    public void onSuccess(String response)
    {
        try
        {

            String tag = SaleTransactionAdapter.TAG;
            Log.e(SaleTransactionAdapter.TAG, "onSuccess: " + response);
            // The row layout is restored and the progress bar hidden before parsing. Both happen
            // on success and on error, so the row is usable again even if parsing throws.
            layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // A null or empty response shows nothing. A whitespace-only response is not treated as
            // empty here and goes on to the parser.
            if (response != null && !response.equalsIgnoreCase(""))
            {
                boolean isSuccess = ResponseParser.isSuccess(response);
                if (isSuccess)
                {
                    String status = ResponseParser.getStatus(response);

                    // The title is the message prefixed with "#", so "TX123" becomes "#TX123". The
                    // history refresh below is sent only on this success path.
                    AppUtils.showAlert(parent.context, "#" + message,
                            parent.context.getResources().getString(R.string.Status_colon_space) + status, 2);

                    // Tells the history screen to refresh its data.
                    HistoryFragment.refreshHandler.sendEmptyMessage(0);

                }
                else
                {
                    String faildMsg = ResponseParser.getFailureMessage(response);
                    // A null failure message shows no alert.
                    if (faildMsg != null)
                    {
                        AppUtils.showAlert(parent.context, parent.context.getResources().getString(R.string.Error),
                                faildMsg, 0);
                    }
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppUtils.showAlert(parent.context, parent.context.getResources().getString(R.string.Error),
                    parent.context.getResources().getString(R.string.something_wrong), 0);
        }
    }

    @Override
    public void onError(String error)
    {
        String tag = SaleTransactionAdapter.TAG;
        AppUtils.logError("onErrorResponse: ", error, SaleTransactionAdapter.TAG);
        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // A null error only restores the layout and progress bar.
        if (error != null)
        {
            AppUtils.showResStatusDialog(parent.context, R.string.Error,
                    parent.context, error, 0);
        }
    }
}
