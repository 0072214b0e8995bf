package app.mediation;

/** The reward an adapter reports. */
public interface RewardSource {
    String getLabel();

    int getAmount();
}
