package app.aeps.util;

import java.util.ArrayList;

import app.aeps.model.BillerInput;
import app.aeps.model.State;
import app.aeps.model.TransactionData;
import app.bill.pay.bbps.model.BillerCategory;
import app.main.core.bbps.model.ReportItem;
import app.model.Biller;
import app.util.ResponseParser;

/** Reads the bill-payment and AEPS answers (the shape app.util.ResponseParser describes). */
public final class JsonParser {

    private JsonParser() {
    }

    public static boolean isSuccess(String body) {
        return ResponseParser.isSuccess(body);
    }

    public static boolean isValidResponse(String body) {
        return ResponseParser.isSuccess(body);
    }

    public static String getErrorMessage(String body) {
        return ResponseParser.getErrorMessage(body);
    }

    public static String extractError(String body) {
        return ResponseParser.getErrorMessage(body);
    }

    public static String getData(String body) {
        return ResponseParser.getData(body);
    }

    public static String extractData(String body) {
        return ResponseParser.getData(body);
    }

    /** Whether the answer carries data at all. */
    public static boolean hasData(String body) {
        return ResponseParser.getData(body) != null;
    }

    public static boolean isList(String body) {
        return ResponseParser.isListResponse(body);
    }

    /** The complaint rows of a support answer. */
    public static <T> ArrayList<T> parseList(String body) {
        return ResponseParser.parseComplaints(body);
    }

    public static ArrayList<Biller> parseBillers(String body) {
        return ResponseParser.list(body, Biller.class);
    }

    /** The input fields of a biller (data.inputs). */
    public static ArrayList<BillerInput> parseBillerInputs(String body) {
        return ResponseParser.list(body, "inputs", BillerInput.class);
    }

    public static ArrayList<BillerCategory> parseBillerCategories(String body) {
        return ResponseParser.list(body, BillerCategory.class);
    }

    public static ArrayList<ReportItem> parseReports(String body) {
        return ResponseParser.list(body, ReportItem.class);
    }

    public static ArrayList<State> parseStates(String body) {
        return ResponseParser.list(body, State.class);
    }

    public static ArrayList<TransactionData> parseTransactions(String body) {
        return ResponseParser.list(body, TransactionData.class);
    }

    /** The stan of a payment result (the JSON the payment screen hands back). */
    public static String parseResultData(String result) {
        return ResponseParser.text(result, "stan");
    }
}
