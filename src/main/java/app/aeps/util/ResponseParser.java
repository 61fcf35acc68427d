package app.aeps.util;

import java.util.ArrayList;

/** The server-answer reader under the name the payment-acceptance screens import; see app.util.ResponseParser. */
public class ResponseParser extends app.util.ResponseParser {

    protected ResponseParser() {
    }

    /** The report rows of a payment-acceptance report answer. */
    public static <T> ArrayList<T> parseReports(String body) {
        return app.util.ResponseParser.items(body, "app.aeps.model.ReportItem");
    }
}
