package ble;

/** Bluetooth events posted on EventBus for the install sheet; NO_RESOURCES: the link ran out of resources. */
public enum BluetoothEvent {
    NO_RESOURCES
}
