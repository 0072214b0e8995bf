package app.mediation;

/** One of the four components of an ad response ({@link ResponseComponents}). */
public interface QuaternaryComponent {
}
