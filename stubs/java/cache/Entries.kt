/*
 * Stand-ins for two cache entry types of the mobile ads SDK's internals (not served); the tree only
 * declares fields of these types.
 */
package cache

class TaskEntry

class FutureEntry
