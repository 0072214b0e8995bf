package app.mediation;

/** What a {@link PayloadReceiver} is handed with its name. */
public interface Payload {
}
