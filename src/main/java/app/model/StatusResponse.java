package app.model;

import java.util.ArrayList;

/** The answer to a card action (status update, top-up, PIN reset): data.result with status "S" on success, else errors. */
public class StatusResponse {
    public Data data;

    public static class Data {
        public Result result;
    }

    /** status "S" (success) or another code, the message, and the errors of a refusal. */
    public static class Result {
        public String status;
        public String message;
        public ArrayList<Result> errors;
    }
}
