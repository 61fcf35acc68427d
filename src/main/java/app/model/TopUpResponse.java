package app.model;

/** The answer to a card top-up: data.result.message. */
public class TopUpResponse {
    public StatusResponse.Data data;
}
