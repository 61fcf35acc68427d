package app.model;

/** The answer to sending a card's details to its holder: data.message. */
public class SendCardResponse {
    public Data data;

    public static class Data {
        public String message;
    }
}
