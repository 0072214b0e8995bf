/*
 * Abstract component group exposing four accessors that subclasses must implement.
 */
package app.mediation;

public abstract class ResponseComponents extends ComponentGroup {
    public abstract PrimaryComponent getPrimary();

    public abstract SecondaryComponent getSecondary();

    public abstract TertiaryComponent getTertiary();

    public abstract QuaternaryComponent getQuaternary();
}
