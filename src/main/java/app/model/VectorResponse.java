package app.model;

/** The answer of a customer lookup by mobile number: whether the customer may be insured, with a title and message. */
public class VectorResponse {
    public Data data;

    public static class Data {
        public Result result;

        public static class Result {
            public boolean success;
            public String title, message;
        }
    }
}
