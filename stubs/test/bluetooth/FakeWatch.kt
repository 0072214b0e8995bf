/*
 * Stand-in for the watch, which this machine doesn't have: a GATT peer under Robolectric's
 * ShadowBluetoothGatt. It offers the watch's services, answers the update protocol's commands as
 * a watch does and keeps each data packet at the offset it asked for, so that the file it gets
 * can be compared with the one sent.
 */
package bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import bluetooth.BluetoothHandler.Companion.UUID_CHARACTERISTIC_3_CONFIGURATION
import bluetooth.BluetoothHandler.Companion.UUID_CHARACTERISTIC_COMMAND
import bluetooth.BluetoothHandler.Companion.UUID_CHARACTERISTIC_MAIN
import bluetooth.BluetoothHandler.Companion.UUID_CHARACTERISTIC_NOTIFY
import bluetooth.BluetoothHandler.Companion.UUID_DESCRIPTOR_CONFIG
import bluetooth.BluetoothHandler.Companion.UUID_GENERAL_SERVICE
import bluetooth.BluetoothHandler.Companion.UUID_SERVICE_MAIN
import bluetooth.BluetoothHandler.Companion.UUID_SERVICE_NOTIFY
import byteutil.toLeBytes
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList

class FakeWatch(name: String, private val mtu: Int = 185, private val chunk: Int = 1000) :
    ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {
    val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C8:0F:10:00:00:01")

    /** false: only takes writes, the test sends the notifications. */
    var answers = true
    /** Asked for once instead of the next chunk. */
    var resumeFrom: Int? = null
    /** The link drops when this many data bytes have come. */
    var dropAfter = Int.MAX_VALUE

    val controlWrites = CopyOnWriteArrayList<ByteArray>()
    val packets = CopyOnWriteArrayList<Int>()
    var configuration: ByteArray? = null
    var image = ByteArray(0)
    private var next = 0
    private var chunkEnd = 0

    private val control = BluetoothGattCharacteristic(UUID_CHARACTERISTIC_NOTIFY, PROPERTY_WRITE_NO_RESPONSE or PROPERTY_NOTIFY, 0)
    private lateinit var gatt: BluetoothGatt
    private lateinit var app: BluetoothGattCallback

    init {
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor(this)
        control.addDescriptor(BluetoothGattDescriptor(UUID_DESCRIPTOR_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE))
    }

    private fun service(uuid: java.util.UUID, vararg chars: BluetoothGattCharacteristic) =
        BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { chars.forEach { addCharacteristic(it) } }

    override fun onNewGattConnection(gatt: BluetoothGatt) {
        this.gatt = gatt
        val shadow = shadowOf(gatt)
        val version = BluetoothGattCharacteristic(UUID_CHARACTERISTIC_MAIN, PROPERTY_READ, 0)
        version.value = byteArrayOf(0xF3.toByte())
        shadow.addDiscoverableService(service(UUID_SERVICE_MAIN, version))
        shadow.addDiscoverableService(service(UUID_SERVICE_NOTIFY, control,
            BluetoothGattCharacteristic(UUID_CHARACTERISTIC_COMMAND, PROPERTY_WRITE_NO_RESPONSE, 0)))
        shadow.addDiscoverableService(service(UUID_GENERAL_SERVICE,
            BluetoothGattCharacteristic(UUID_CHARACTERISTIC_3_CONFIGURATION, PROPERTY_WRITE, 0)))
        shadow.allowCharacteristicNotification(control)
        app = shadow.gattCallback
        shadow.gattCallback = object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, state: Int) = app.onConnectionStateChange(g, status, state)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
            override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(g, minOf(mtu, this@FakeWatch.mtu), status)
            override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray, status: Int) =
                app.onCharacteristicRead(g, c, value, status)
            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = app.onDescriptorWrite(g, d, status)
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                if (c.uuid == UUID_CHARACTERISTIC_COMMAND && packets.sum() + c.value.size >= dropAfter) {
                    return shadowOf(g).notifyDisconnection(device.address)
                }
                received(c.uuid, c.value.clone())
                app.onCharacteristicWrite(g, c, status)
            }
        }
        shadow.notifyConnection(device.address)
    }

    fun notify(vararg value: Int) {
        val bytes = ByteArray(value.size) { value[it].toByte() }
        control.value = bytes
        app.onCharacteristicChanged(gatt, control, bytes)
    }

    private fun received(uuid: java.util.UUID, value: ByteArray) {
        when (uuid) {
            UUID_CHARACTERISTIC_3_CONFIGURATION -> configuration = value
            UUID_CHARACTERISTIC_COMMAND -> {
                value.copyInto(image, next)
                next += value.size
                packets += value.size
                if (next == chunkEnd) {
                    next = resumeFrom ?: next
                    resumeFrom = null
                    chunkEnd = minOf(next + chunk, image.size)
                    val offset = next.toLeBytes()
                    notify(0x10, 0xD4, offset[0].toInt(), offset[1].toInt(), offset[2].toInt(), offset[3].toInt())
                }
            }
            else -> {
                controlWrites += value
                if (!answers) return
                val command = value[0].toInt() and 0xFF
                when (command) {
                    0xD0 -> return notify(0x10, 0xD0, 0x01, 0x00, chunk and 0xFF, chunk shr 8)
                    0xD2 -> image = ByteArray(ByteBuffer.wrap(value, 2, 4).order(ByteOrder.LITTLE_ENDIAN).int)
                    0xD3 -> chunkEnd = minOf(chunk, image.size)
                }
                notify(0x10, command, 0x01)
            }
        }
    }
}
