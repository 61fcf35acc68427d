package app.model;

/** One service's business for the agent: income, volume and count today, yesterday, this week, this month and last month (keys = field names). */
public class UserTransaction {

    public String serviceName;
    public String serviceAmount;
    public String todayIncome;
    public String todayVolume;
    public String todayCount;
    public String yesterdayIncome;
    public String yesterdayVolume;
    public String yesterdayCount;
    public String weekIncome;
    public String weekVolume;
    public String weekCount;
    public String monthIncome;
    public String monthVolume;
    public String monthCount;
    public String lastMonthIncome;
    public String lastMonthVolume;
    public String lastMonthCount;
}
