package app.mediation;

/** A reward as a rewarded ad grants it: its type and amount. */
public final class RewardData {
    public final String type;
    /**
     * The amount as the ad reports it. No range is checked here.
     */
    public final int amount;

    public RewardData(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
