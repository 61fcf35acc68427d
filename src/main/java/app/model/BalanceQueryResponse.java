package app.model;

/** The answer to a card status query: statusCode 200 and data.result with the card's status. */
public class BalanceQueryResponse {
    public int statusCode;
    public Data data;

    public static class Data {
        public Result result;
    }

    public static class Result extends StatusResponse.Result {
        public String cardStatus;
    }
}
