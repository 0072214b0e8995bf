package app.mediation;

/** A result that can be watched for. */
public interface ObservableResult {
}
