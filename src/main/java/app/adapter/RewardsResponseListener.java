/*
 * Fills a dashboard banner's reward views from a joining-cashback response and records the parsed
 * items in the host adapter's shared rewardItems list. On a non-blank response with a success
 * status, the list is replaced by the parsed items, but only the first item is shown: its terms, a
 * cashback title, and value, volume and valid-till figures, each also turned into a progress bar
 * and percent label. Value and volume progress compare the item's new figures with its targets.
 * Valid-till progress instead compares the saved profile's validTillDays with the item's
 * validTill. Exceptions are caught and printed, so views filled before the failure keep their new
 * text.
 */
package app.adapter;

import android.util.Log;
import android.widget.ProgressBar;

import com.google.android.material.textview.MaterialTextView;

import app.data.ProfileRepository;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import core.util.Helpers;

import in.lorvitor.app.R;
import in.lorvitor.app.utils.AppController;

public class RewardsResponseListener implements ResponseCallback {
    /**
     * Supplies the rewardItems list this listener rewrites and the context used for strings and
     * the profile repository.
     */
    public final DashboardBannerAdapter host;
    public final MaterialTextView termsText;
    public final MaterialTextView cashbackText;
    public final MaterialTextView valueText;
    public final MaterialTextView volumeText;
    public final MaterialTextView validTillText;
    /**
     * Each Copy view gets exactly the same text as its matching view above.
     */
    public final MaterialTextView valueCopyText;
    public final MaterialTextView volumeCopyText;
    public final MaterialTextView validTillCopyText;
    /**
     * Each progress bar is paired with the percent text that follows it, and both get the same
     * truncated integer.
     */
    public final ProgressBar valueProgress;
    public final MaterialTextView valuePercentText;
    public final ProgressBar volumeProgress;
    public final MaterialTextView volumePercentText;
    public final ProgressBar validTillProgress;
    public final MaterialTextView validTillPercentText;

    /**
     * Only stores references. Many parameters share a type, so swapped arguments compile but fill
     * the wrong views.
     */
    public RewardsResponseListener(DashboardBannerAdapter host, MaterialTextView termsText, MaterialTextView cashbackText, MaterialTextView valueText, MaterialTextView volumeText, MaterialTextView validTillText, MaterialTextView valueCopyText, MaterialTextView volumeCopyText, MaterialTextView validTillCopyText, ProgressBar valueProgress, MaterialTextView valuePercentText, ProgressBar volumeProgress, MaterialTextView volumePercentText, ProgressBar validTillProgress, MaterialTextView validTillPercentText) {
        this.host = host;
        this.termsText = termsText;
        this.cashbackText = cashbackText;
        this.valueText = valueText;
        this.volumeText = volumeText;
        this.validTillText = validTillText;
        this.valueCopyText = valueCopyText;
        this.volumeCopyText = volumeCopyText;
        this.validTillCopyText = validTillCopyText;
        this.valueProgress = valueProgress;
        this.valuePercentText = valuePercentText;
        this.volumeProgress = volumeProgress;
        this.volumePercentText = volumePercentText;
        this.validTillProgress = validTillProgress;
        this.validTillPercentText = validTillPercentText;
    }

    /**
     * Runs the whole parse-and-display sequence inside one try block; the order of the three
     * progress sections matters, because a parse failure in one skips every later one.
     */
    @Override
    public void onSuccess(String str) {
        try {
            // Clearing before any check means a blank, failed or unparseable response also leaves
            // the host with no reward items.
            host.rewardItems.clear();
            Log.e("onSuccessResponse: ", str);
            if (str != null && !str.trim().isEmpty()) {
                boolean status = ResponseParser.isSuccess(str);
                System.out.println("status:" + status);
                if (status) {
                    host.rewardItems.addAll(ResponseParser.parseJoiningCashback(str));
                    // An empty parse leaves every view as it was, apart from the cleared list.
                    if (host.rewardItems.size() != 0) {
                        // Must be reset first, because the loop below appends to whatever text the
                        // view already holds.
                        termsText.setText("");
                        String strTermsCondition = host.rewardItems.get(0).termsCondition != null ? host.rewardItems.get(0).termsCondition : "";
                        // Splits on "\n" or "\r\n" and rejoins with a blank line, e.g. "A\r\nB"
                        // becomes "A\n\nB". An empty first line leaves the text empty, so "\nB"
                        // becomes just "B". A null termsCondition is taken as empty and shows "-".
                        String[] split = strTermsCondition.split("\\r?\\n");
                        for (int i = 0; i < split.length; i++) {
                            System.out.println("strTermsCondition:" + i + "::" + split[i]);
                            if (termsText.getText().toString().equalsIgnoreCase("")) {
                                termsText.setText(split[i]);
                            } else {
                                termsText.setText(termsText.getText().toString() + "\n\n" + split[i]);
                            }
                        }
                        // Runs after the loop and overrides it, so a termsCondition that is blank
                        // or the literal word "null" in any case shows "-".
                        if (strTermsCondition.equalsIgnoreCase("null") || strTermsCondition.equalsIgnoreCase(null) || strTermsCondition.equalsIgnoreCase("")) {
                            termsText.setText("-");
                        }
                        System.out.println("getCashback_value:" + host.rewardItems.get(0).cashbackValue);
                        String s = host.rewardItems.get(0).cashbackValue;
                        // Any cashbackInAmount other than a case-insensitive "true" picks the
                        // coins label. A null value throws here, which the outer catch absorbs.
                        String cuurentCision = (host.rewardItems.get(0).cashbackInAmount.equalsIgnoreCase("true")) ? host.context.getString(R.string.Amount) : host.context.getString(R.string.space_Coins);
                        // For example, a cashbackValue of "50" gives the title, then " 50 ", then
                        // the amount or coins label.
                        cashbackText.setText(host.context.getText(R.string.JOINING_CASHBACK_alert_title) + " " + s + " " + cuurentCision);
                        String value = host.rewardItems.get(0).value;
                        String volume = host.rewardItems.get(0).volume;
                        String valid_till = host.rewardItems.get(0).validTill;
                        valueText.setText(value);
                        volumeText.setText(volume);
                        validTillText.setText(valid_till);
                        valueCopyText.setText(value);
                        volumeCopyText.setText(volume);
                        validTillCopyText.setText(valid_till);
                        // Progress percentages are capped at 100
                        double strValue = Double.parseDouble(value);
                        double strNewValue = Double.parseDouble(host.rewardItems.get(0).newValue);
                        double doublePer = 0;
                        if (strValue <= 0)
                            doublePer = 0;
                        else doublePer = (strNewValue * 100) / strValue;
                        double doubleNewValue;
                        // A newValue of 150 against a value of 100 gives 150, which is replaced by
                        // 100.
                        if (doublePer <= 100) {
                            if (strValue <= 0) doubleNewValue = 0;
                            else doubleNewValue = (strNewValue * 100) / strValue;
                        } else {
                            doubleNewValue = 100;
                        }
                        System.out.println("doubleNewValue:" + String.valueOf(doubleNewValue));
                        // The cast truncates, so 33.33 shows as 33.
                        int intaddClosingBalance = (int) doubleNewValue;
                        valueProgress.setProgress(intaddClosingBalance);
                        valuePercentText.setText(String.valueOf(intaddClosingBalance) + " %");
                        double strTransactionVolume = Double.parseDouble(volume);
                        // Volume uses the same scheme with newTransactionVolume against volume,
                        // e.g. 45 of 60 gives 75.
                        double strNewTransactionVolume = Double.parseDouble(host.rewardItems.get(0).newTransactionVolume);
                        double doubleTransactionVolume;
                        if (strTransactionVolume <= 0)
                            doubleTransactionVolume = 0;
                        else doubleTransactionVolume = (strNewTransactionVolume * 100) / strTransactionVolume;

                        double doubleNewTransactionVolume;

                        // Stays 0 when the volume target is zero or negative, so the bar shows 0.
                        double doubleNewTransactionVolume2 = 0;
                        if (doubleTransactionVolume <= 100) {
                            if (strTransactionVolume <= 0) {
                                doubleNewTransactionVolume = doubleNewTransactionVolume2;
                            } else {
                                doubleNewTransactionVolume2 = (strNewTransactionVolume * 100) / strTransactionVolume;
                                doubleNewTransactionVolume = doubleNewTransactionVolume2;
                            }
                        } else {
                            doubleNewTransactionVolume = 100;
                        }
                        System.out.println("doubleNewTransactionVolume:" + String.valueOf(doubleNewTransactionVolume));
                        int addTransactionVolume = (int) doubleNewTransactionVolume;
                        volumeProgress.setProgress(addTransactionVolume);
                        volumePercentText.setText(String.valueOf(addTransactionVolume) + " %");
                        // The progress numerator comes from the locally saved profile, not from
                        // the response.
                        String strValidTillDaysvalue = new ProfileRepository(host.context).getProfile().validTillDays;
                        double strValidTill = Double.parseDouble(valid_till);
                        // A null validTillDays makes parseDouble throw NullPointerException,
                        // leaving the valid-till bar and label unset.
                        double strNewValidTillDays = Double.parseDouble(strValidTillDaysvalue);
                        double doubleValidTillDays;
                        if (strValidTill <= 0)
                            doubleValidTillDays = 0;
                        else doubleValidTillDays = (strNewValidTillDays * 100) / strValidTill;

                        double douvleNewValidTillDays;
                        if (doubleValidTillDays <= 100) {
                            if (strValidTill <= 0) {
                                douvleNewValidTillDays = 0;
                            } else {
                                douvleNewValidTillDays = (strNewValidTillDays * 100) / strValidTill;
                            }
                        } else {
                            douvleNewValidTillDays = 100;
                        }
                        System.out.println("doubleNewValidTillDays:" + String.valueOf(douvleNewValidTillDays));
                        // Truncated the same way as the other two bars before it goes to the bar
                        // and the label.
                        int n = (int) douvleNewValidTillDays;
                        validTillProgress.setProgress(n);
                        validTillPercentText.setText(String.valueOf(n) + " %");
                    }
                } else {
                    // A non-success status is handed to ResponseParser, and rewardItems stays
                    // empty.
                    ResponseParser.showFailure(str);
                }
            } else {
                // Covers both a null and a whitespace-only body; the views are not touched.
                Log.e(AppController.TAG, "onSuccess: null response");
            }
        } catch (Exception e) {
            // Catches everything, including parse and null failures. Views already written keep
            // their new values, and later ones keep their old ones.
            e.printStackTrace();
        }
    }

    /**
     * Only logs the error. rewardItems and every view keep their current state.
     */
    @Override
    public void onError(String str) {
        Helpers.logError("onErrorResponse: ", str, AppController.TAG);
    }
}
