/*
 * Holds one tip: two team names and a prediction, set once in the constructor and then read only
 * through the getters.
 */
package ke.com.suremate.fixedmatches.dailytips;

public class TipsModel {
    private String team_a;
    private String team_b;
    private String prediction;

    public TipsModel(String team_a, String team_b, String prediction) {
        this.team_a = team_a;
        this.team_b = team_b;
        this.prediction = prediction;
    }

    public String getTeam_a() {
        return team_a;
    }

    public String getTeam_b() {
        return team_b;
    }

    public String getPrediction() {
        return prediction;
    }
}
