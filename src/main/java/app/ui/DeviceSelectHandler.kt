/*
 * Handles a tap on a scanned Bluetooth device: it stops the scan, looks up the matching peripheral
 * by address, and connects with a sync listener.
 */
package app.ui

import android.bluetooth.BluetoothDevice

internal class DeviceSelectHandler(
    private val fragment: DirectInstallSheet
) : (BluetoothDevice) -> Unit {

    override fun invoke(device: BluetoothDevice) {
        // Stop scanning before connecting to the selected device
        fragment.bluetoothHandler.centralManager.stopScan()
        val deviceToConnect = fragment.devicesByAddress[device.address]
        // If the address has no known peripheral, the tap only stops the scan.
        if (deviceToConnect != null) {
            fragment.bluetoothHandler.connect(
                deviceToConnect,
                DeviceSyncListener(fragment)
            )
        }
    }
}
