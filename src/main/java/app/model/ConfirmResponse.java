package app.model;

/** The answer to a card order: status 200 with success.data.message, or error.data.message when refused. */
public class ConfirmResponse {
    public int status;
    public Part success;
    public Part error;

    public static class Part {
        public Data data;
    }

    public static class Data {
        public String message;
    }
}
