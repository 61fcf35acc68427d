package app.model;

/** One service's figures for the chosen period, as the business table and charts show them. */
public class DashboardChartRow {

    public String serviceName;
    public String serviceAmount;
    public String volume;
    public String income;
    public String totalIncome;
    public String count;

    public DashboardChartRow(String serviceName, String serviceAmount, String volume, String income, String count) {
        this.serviceName = serviceName;
        this.serviceAmount = serviceAmount;
        this.volume = volume;
        this.income = income;
        this.totalIncome = income;
        this.count = count;
    }
}
