package app.model;

/** One slice of a business pie chart: the service (label) and its value for the chart's measure. */
public class ChartEntry {

    public String label;
    public String serviceName;
    public String value;
    public String serviceValue;

    public ChartEntry(String serviceAmount, String serviceName, String value) {
        this.label = serviceName;
        this.serviceName = serviceName;
        this.value = value;
        this.serviceValue = value;
    }
}
