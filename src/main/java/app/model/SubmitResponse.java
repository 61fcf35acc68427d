package app.model;

/** The answer to a MediBuddy plan purchase: statusCode 200, data.result.message empty when it was bought. */
public class SubmitResponse {
    public int statusCode;
    public Data data;

    public static class Data {
        public Result result;
    }

    public static class Result {
        public String message;
    }
}
