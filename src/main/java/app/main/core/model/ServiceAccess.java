package app.main.core.model;

/** One entry of the service-access answer: whether the agent may use a service (and through which provider). */
public class ServiceAccess {
    public String serviceId;
    public String provider;
    public boolean accessible;
}
