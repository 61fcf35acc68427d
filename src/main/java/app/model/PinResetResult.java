package app.model;

/** The answer to a card PIN reset (data.result) or to the OTP asked for it (response.result). */
public class PinResetResult {
    public StatusResponse.Data data;
    public StatusResponse.Data response;
}
