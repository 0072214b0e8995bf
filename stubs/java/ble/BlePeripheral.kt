/*
 * Stand-in for the BLE peripheral wrapper of a coroutine BLE library that no registry here serves.
 * It does the work over Android's own BluetoothGatt: one GATT operation at a time, each suspended
 * until its callback, and notifications handed to notifyCallbacks. Called members only.
 */
package ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException
import java.util.UUID

enum class ConnectionPriority(val value: Int) {
    HIGH(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
}

/** A GATT operation or connection that ended with [status] (a BluetoothGatt status code). */
class GattException(val status: Int) : IOException("GATT status $status")

@Suppress("DEPRECATION", "MissingPermission")
class BlePeripheral(
    private val context: Context,
    val device: BluetoothDevice,
    private val onDisconnected: (BlePeripheral) -> Unit,
) {
    val name: String? get() = device.name
    val address: String get() = device.address
    val notifyCallbacks = HashMap<BluetoothGattCharacteristic, (ByteArray) -> Unit>()

    @Volatile private var gatt: BluetoothGatt? = null
    private var mtu = 23
    private val mutex = Mutex()
    @Volatile private var pending: CompletableDeferred<ByteArray>? = null

    private val callback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                done(BluetoothGatt.GATT_SUCCESS)
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                gatt.close()
                this@BlePeripheral.gatt = null
                done(if (status == BluetoothGatt.GATT_SUCCESS) BluetoothGatt.GATT_FAILURE else status)
                onDisconnected(this@BlePeripheral)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = done(status)

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) this@BlePeripheral.mtu = mtu
            done(BluetoothGatt.GATT_SUCCESS)
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) =
            done(status, characteristic.value ?: ByteArray(0))

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) =
            done(status)

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) = done(status)

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            notifyCallbacks[characteristic]?.invoke(characteristic.value)
        }
    }

    private fun done(status: Int, value: ByteArray = ByteArray(0)) {
        val op = pending ?: return
        pending = null
        if (status == BluetoothGatt.GATT_SUCCESS) op.complete(value) else op.completeExceptionally(GattException(status))
    }

    /** Runs one GATT operation: start returns false when Android refuses to start it. */
    private suspend fun operation(start: () -> Boolean): ByteArray {
        val op = CompletableDeferred<ByteArray>()
        pending = op
        if (!start()) done(BluetoothGatt.GATT_FAILURE)
        return op.await()
    }

    private fun connected(): BluetoothGatt = gatt ?: throw GattException(BluetoothGatt.GATT_FAILURE)

    /** Connects if not connected (connection, services, largest MTU) and returns the MTU. */
    suspend fun connect(): Int = mutex.withLock {
        if (gatt == null) {
            operation {
                gatt = device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE)
                gatt != null
            }
            operation { connected().discoverServices() }
            operation { connected().requestMtu(517) }
        }
        mtu
    }

    fun requestConnectionPriority(priority: ConnectionPriority) {
        gatt?.requestConnectionPriority(priority.value)
    }

    fun findCharacteristic(service: UUID, characteristic: UUID): BluetoothGattCharacteristic? =
        gatt?.getService(service)?.getCharacteristic(characteristic)

    /** The characteristic's value, or nothing when the watch doesn't have it. */
    suspend fun read(service: UUID, characteristic: UUID): ByteArray = mutex.withLock {
        val char = findCharacteristic(service, characteristic) ?: return ByteArray(0)
        operation { connected().readCharacteristic(char) }
    }

    suspend fun write(characteristic: BluetoothGattCharacteristic, value: ByteArray, writeType: Int) {
        mutex.withLock {
            operation {
                characteristic.writeType = writeType
                characteristic.value = value
                connected().writeCharacteristic(characteristic)
            }
        }
    }

    suspend fun setNotification(characteristic: BluetoothGattCharacteristic, enable: Boolean) {
        mutex.withLock {
            if (!connected().setCharacteristicNotification(characteristic, enable)) {
                throw GattException(BluetoothGatt.GATT_FAILURE)
            }
            val cccd = characteristic.getDescriptor(CCCD) ?: return
            operation {
                cccd.value = if (enable) BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                else BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                connected().writeDescriptor(cccd)
            }
        }
    }

    fun cancelConnection() {
        gatt?.disconnect()
    }

    private companion object {
        val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
