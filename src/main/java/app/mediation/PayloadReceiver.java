package app.mediation;

/** Takes a named payload when a future brings it. */
public interface PayloadReceiver {
    void receive(String name, Payload payload);
}
