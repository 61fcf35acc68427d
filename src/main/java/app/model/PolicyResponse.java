package app.model;

/** The answer of a policy request: response.header's status ("Success") and message. */
public class PolicyResponse {
    public Response response;

    public static class Response {
        public Header header;
    }

    public static class Header {
        public String status, message;
    }
}
