package listener;

/** Answer of the donation prompt: the user accepted (DonationListener; ActionClickListener calls it). */
public interface DonationCallback {
    /**
     * There is no method for a refusal; declining calls nothing here.
     */
    void onAccepted();
}
