package app.model;

/**
 * The answer to a prepaid card request (keys = field names): status 200 with data.details (a virtual card's
 * message and the payload its processing call sends) or data.result (a physical card order's message and id);
 * another status with error.details.message.
 */
public class PhysicalCardResponse {
    public int status;
    public Data data;
    public Error error;

    public static class Data {
        public Details details;
        public Result result;
    }

    public static class Details {
        public String message;
        public String payload;
    }

    public static class Result {
        public String message;
        public String id;
    }

    public static class Error {
        public Details details;
    }
}
