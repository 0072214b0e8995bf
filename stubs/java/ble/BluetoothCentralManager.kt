/*
 * Stand-in for the central manager of the same BLE library as BlePeripheral.kt (not served by any
 * registry here): scans with Android's BluetoothLeScanner for watches by name, connects a
 * BlePeripheral and tells a BluetoothCentralManagerCallback how it went.
 * Called members only.
 */
package ble

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

abstract class BluetoothCentralManagerCallback {
    open fun onConnectedPeripheral(peripheral: BlePeripheral) {}

    /** status: the BluetoothGatt status the connection ended with. */
    open fun onConnectionFailed(peripheral: BlePeripheral, status: Int) {}
}

@Suppress("MissingPermission")
class BluetoothCentralManager(
    private val context: Context,
    private val onDisconnected: (BlePeripheral) -> Unit,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var scanCallback: ScanCallback? = null
    private val scanner
        get() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter?.bluetoothLeScanner

    /** Reports each device whose name starts with one of names. */
    fun scanForPeripheralsWithNames(names: Array<String>, onFound: (BlePeripheral, ScanResult) -> Unit) {
        stopScan()
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                val name = result.device.name ?: return
                if (names.any { name.startsWith(it) }) {
                    onFound(BlePeripheral(context, result.device, onDisconnected), result)
                }
            }
        }
        scanCallback = callback
        scanner?.startScan(callback)
    }

    fun stopScan() {
        scanCallback?.let { scanner?.stopScan(it) }
        scanCallback = null
    }

    fun connectPeripheral(peripheral: BlePeripheral, callback: BluetoothCentralManagerCallback) {
        scope.launch {
            try {
                peripheral.connect()
                callback.onConnectedPeripheral(peripheral)
            } catch (e: GattException) {
                callback.onConnectionFailed(peripheral, e.status)
            }
        }
    }
}
