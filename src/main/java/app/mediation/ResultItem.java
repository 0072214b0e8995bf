package app.mediation;

/** What a result future's cast step yields. */
public interface ResultItem {
}
