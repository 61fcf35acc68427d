package app.data;

/** A status message row under the name some screens import; see app.model.ApiMessage. */
public class ApiMessage extends app.model.ApiMessage {
}
