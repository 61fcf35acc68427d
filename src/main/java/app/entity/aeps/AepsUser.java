package app.entity.aeps;

/** The agent's registration on one service channel under the name some callers import; see app.main.core.data.model.AepsUser. */
public class AepsUser extends app.main.core.data.model.AepsUser {
}
