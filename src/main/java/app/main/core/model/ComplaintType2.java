package app.main.core.model;

import java.io.Serializable;

/**
 * A complaint type the agent can pick: a service (isService, typeName the service id) or a complaint
 * type of its own (typeName its id). The server's JSON keys are the field names.
 */
public class ComplaintType2 implements Serializable {
    public String typeName;
    public String name;
    public Boolean isService;
}
