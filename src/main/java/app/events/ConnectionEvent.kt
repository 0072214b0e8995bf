package app.events

/** Posted on EventBus by BluetoothHandler when a watch's connection ends. */
enum class ConnectionEvent {
    /**
     * It carries no data: a subscriber learns that a connection ended, not which one.
     */
    PeripheralDisconnected
}
