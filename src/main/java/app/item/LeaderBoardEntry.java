package app.item;

/** One row of the leaderboard: rank, agent name and the change of rank since the last period. */
public class LeaderBoardEntry {

    public String rank;
    public String name;
    public String difference;
}
