package app.aeps.util;

import java.util.ArrayList;

/** The server-answer reader under the name the payment-acceptance screens import; see app.util.ResponseParser. */
public class ResponseParser extends app.util.ResponseParser {

    protected ResponseParser() {
    }

    /** The report rows of a payment-acceptance report answer. */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> parseReports(String body) {
        return (ArrayList<T>) list(body, app.aeps.model.ReportItem.class);
    }
}
