package app.dto;

/** The agent's profile under the name some callers import; see app.model.B2bUser. */
public class B2bUser extends app.entity.B2bUser {
}
