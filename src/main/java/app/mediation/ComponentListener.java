package app.mediation;

/** Hears an ad component's events. */
public interface ComponentListener {
}
