package app.model;

/** The PIN verification answer: status, and data.credentials with the session token and random key. */
public class VerifyResponse {
    public int status;
    public Data data;

    public static class Data {
        public Credentials credentials;
    }

    public static class Credentials {
        public String token;
        public String random;
    }
}
