package app.mediation;

/** The base of a result that its holder fills in later. */
public class ResultBase {
}
