package app.model;

/** A profile-update answer: data.message says what was done. */
public class ProfileResponse {
    public Data data;

    public static class Data {
        public String message;
    }
}
