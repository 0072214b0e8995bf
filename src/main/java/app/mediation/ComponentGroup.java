package app.mediation;

/** A group of the components that answer one ad response. */
public abstract class ComponentGroup {
}
