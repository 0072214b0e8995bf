/*
 * Adds nothing to ResultBase and only marks it as an ObservableResult.
 */
package app.mediation;

public class PassthroughWrapper extends ResultBase implements ObservableResult {
}
