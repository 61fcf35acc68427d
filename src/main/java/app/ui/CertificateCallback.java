/*
 * Turns the certificate-list response into the state of a CertificateDownloadsFragment. It writes
 * the parsed list and the first entry's url into that fragment's fields and asks the fragment to
 * show that document, or it fills the fragment's error view with an icon, a title and a message. A
 * thrown exception also ends in the error view. The one case that changes no view is a failed
 * response whose parser returns no message.
 */
package app.ui;

import android.view.View;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/**
 * Handles the certificate list response. On success it shows the first certificate's document with
 * the error view hidden; otherwise it shows the error view.
 */
public class CertificateCallback implements ResponseCallback {
    /**
     * The screen whose certificates, fileUrl, errorLayout and context this callback reads and
     * writes; its views must already be set up when a response arrives.
     */
    public final CertificateDownloadsFragment certificateScreen;

    public CertificateCallback(
            CertificateDownloadsFragment certificateScreen
    ) {
        this.certificateScreen = certificateScreen;
    }

    @Override
    public void onSuccessResponse(String response) {

        // Cleared before any check, so even an empty or failed response drops the previously
        // loaded list.
        certificateScreen.certificates.clear();
        try {

            // A null or empty body counts as no data rather than as an error, so it gets the
            // no-data icon and texts.
            if (response == null || response.isEmpty()) {
                certificateScreen.errorLayout.setVisibility(View.VISIBLE);
                certificateScreen.showError(certificateScreen.context.getResources().getDrawable(R.drawable.ic_no_data), certificateScreen.context.getResources().getString(R.string.No_Data_Found), certificateScreen.context.getResources().getString(R.string.no_data));
            } else {
                System.out.println("onSuccessResponse_certificate:" + response);


                if (ResponseParser.isSuccess(response)) {
                    // Replaces the list reference instead of filling the one cleared above.
                    certificateScreen.certificates = ResponseParser.parseCertificates(response);

                    System.out.println("arrayListMain_size:" + String.valueOf(certificateScreen.certificates.size()));

                    certificateScreen.errorLayout.setVisibility(View.GONE);


                    // Only the first certificate is shown. An empty parsed list makes get(0)
                    // throw, and the catch below turns that into the generic error.
                    String strCertificateUrl = certificateScreen.certificates.get(0).url;
                    certificateScreen.fileUrl = strCertificateUrl;


                    System.out.println("strCertificateUrl:" + strCertificateUrl);
                    System.out.println("strCertificateUrl:" + strCertificateUrl);

                    CertificateDownloadsFragment.refreshDocumentView(certificateScreen, certificateScreen.fileUrl);


                } else {
                    String errorMsg = ResponseParser.getErrorMessage(response);
                    // When the parser gives no message nothing is shown, so the error layout keeps
                    // whatever visibility it had.
                    if (errorMsg != null) {
                        certificateScreen.errorLayout.setVisibility(View.VISIBLE);
                        certificateScreen.showError(certificateScreen.context.getResources().getDrawable(R.drawable.ic_warning), certificateScreen.context.getResources().getString(R.string.Error_Occurred), errorMsg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Any exception from parsing or display, such as a malformed body, ends here with the
            // generic something-went-wrong text.
            certificateScreen.errorLayout.setVisibility(View.VISIBLE);
            certificateScreen.showError(certificateScreen.context.getResources().getDrawable(R.drawable.ic_warning), certificateScreen.context.getResources().getString(R.string.Error_Occurred), certificateScreen.context.getResources().getString(R.string.something_wrong));
        }
    }

    @Override
    public void onError(String error) {
        // Transport failures show the raw error string as the message, while a failed response
        // body shows the parser's message.
        certificateScreen.errorLayout.setVisibility(View.VISIBLE);
        certificateScreen.showError(certificateScreen.context.getResources().getDrawable(R.drawable.ic_warning), certificateScreen.context.getResources().getString(R.string.Error_Occurred), error);


    }


}
