/* Stand-in for an event handler type of the mobile ads SDK's internals (not served); the tree only declares a field of it. */
package storage.pack;

public interface EventHandler {
}
