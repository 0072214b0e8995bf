package bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.le.ScanResult
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.events.ConnectionEvent
import ble.BlePeripheral
import ble.BluetoothCentralManager
import ble.BluetoothCentralManagerCallback
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.UUID

/**
 * The app's one Bluetooth handler: scans for and connects watches, and holds what handlePeripheral
 * needs to send a watch face with the watch's update protocol. status, progress and finished
 * report the transfer; a watch's disconnection is posted on EventBus as a ConnectionEvent.
 */
class BluetoothHandler private constructor(context: Context) {

    @JvmField
    val centralManager = BluetoothCentralManager(context) {
        // Runs on each disconnection the central manager reports. The event names no peripheral.
        EventBus.getDefault().post(ConnectionEvent.PeripheralDisconnected)
    }

    /** "SyncFail" when the transfer fails, "DeviceDisconnectedWithZepp" when the watch says so. */
    val status = MutableLiveData<String>()

    /** Percent of the file the watch has received. */
    val progress = MutableLiveData<Int>()
    /**
     * BluetoothEventObserver acts only when this becomes true.
     */
    val finished = MutableLiveData<Boolean>()

    /** A failure in any step of the transfer ends it and is posted as its status. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e ->
        Log.e("BtDebug", "Firmware update failed", e)
        // postValue, because the handler runs on an IO thread. With a SupervisorJob, one failed
        // launch does not cancel the scope, so later sends still run.
        status.postValue("SyncFail")
    })

    /** The watch-face file and the watch it goes to, set before handlePeripheral runs. */
    lateinit var firmware: ByteArray
    /**
     * send and updateOffset throw UninitializedPropertyAccessException if they run before firmware
     * and mPeripheral are set.
     */
    lateinit var mPeripheral: BlePeripheral

    /**
     * 23 is the BLE default ATT MTU. Three bytes of each write go to its header, so a packet
     * carries mtu - 3 = 20 bytes.
     */
    var mtu = 23
    /**
     * The bytes sent per updateOffset call. It is 0 until set, and while it is 0 an offset inside
     * the file sends nothing.
     */
    var chunkSize = 0
    var notifyCharacteristic: BluetoothGattCharacteristic? = null
    var commandCharacteristic: BluetoothGattCharacteristic? = null
    var fwCharacteristic: BluetoothGattCharacteristic? = null
    var descriptor: BluetoothGattDescriptor? = null
    /**
     * Conflated: only the latest value is kept, so a reader gets whatever was sent last.
     */
    val protocolVersionChannel = Channel<UInt?>(Channel.CONFLATED)

    // The update protocol's frames: the watch's replies start with frameHeader and the command.
    val frameHeader: Byte = 0x10
    val infoCommand: Byte = 0xD0.toByte()
    val requestCommand: Byte = 0xD2.toByte()
    val deviceType: Byte = 0x08
    val crcCommand: Byte = 0x03
    val crcTag: Byte = 0x01
    val crcReplyCommand: Byte = 0x04
    val ackCommand: Byte = 0xD3.toByte()
    val progressCommand: Byte = 0xD4.toByte()
    val doneRequestCommand: Byte = 0xD5.toByte()
    val doneCommand: Byte = 0xD6.toByte()

    /** Reports each watch whose name starts with one of namePrefix. */
    fun scanDevices(callback: (BlePeripheral, ScanResult) -> Unit, namePrefix: Array<String>) {
        // The names are matched by prefix, not exactly.
        centralManager.scanForPeripheralsWithNames(namePrefix, callback)
    }

    fun connect(peripheral: BlePeripheral, callback: BluetoothCentralManagerCallback) {
        centralManager.connectPeripheral(peripheral, callback)
    }

    /** Writes a command to the watch's update control point. */
    fun send(value: ByteArray) {
        // Goes to notifyCharacteristic, while the file's packets use commandCharacteristic. Each
        // call launches its own coroutine, so nothing here orders it against other writes. A null
        // characteristic fails inside the launch and is reported as SyncFail.
        scope.launch { mPeripheral.write(notifyCharacteristic!!, value, WRITE_TYPE_NO_RESPONSE) }
    }

    /**
     * Sends the chunk of the file that starts at offset, in packets of mtu - 3 bytes, or asks the
     * watch to complete the transfer when nothing is left.
     */
    fun updateOffset(offset: Int) {
        // At or past the end the whole file is out, so the watch is asked to finish.
        if (offset >= firmware.size) {
            return send(byteArrayOf(doneRequestCommand))
        }
        // With a 1000-byte file, chunkSize 400 and offset 800, end is 1000, so the last chunk is
        // cut short to 200 bytes.
        val end = minOf(offset + chunkSize, firmware.size)
        scope.launch {
            // mtu - 3 must be positive, or step throws IllegalArgumentException. With mtu 23 and a
            // 50-byte chunk, packets start at 0, 20 and 40, and the last holds 10 bytes.
            for (start in offset until end step mtu - 3) {
                val packet = firmware.copyOfRange(start, minOf(start + mtu - 3, end))
                mPeripheral.write(commandCharacteristic!!, packet, WRITE_TYPE_NO_RESPONSE)
            }
        }
    }

    /** The update is over: the watch's later notifications are no longer taken as replies. */
    suspend fun finishFirmwareUpdate(peripheral: BlePeripheral) {
        peripheral.notifyCallbacks.remove(notifyCharacteristic)
    }

    companion object {
        val UUID_SERVICE_MAIN: UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")
        val UUID_CHARACTERISTIC_MAIN: UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb")
        val UUID_SERVICE_NOTIFY: UUID = UUID.fromString("00001530-0000-3512-2118-0009af100700")
        val UUID_CHARACTERISTIC_NOTIFY: UUID = UUID.fromString("00001531-0000-3512-2118-0009af100700")
        val UUID_CHARACTERISTIC_COMMAND: UUID = UUID.fromString("00001532-0000-3512-2118-0009af100700")
        val UUID_GENERAL_SERVICE: UUID = UUID.fromString("0000fee0-0000-1000-8000-00805f9b34fb")
        val UUID_CHARACTERISTIC_3_CONFIGURATION: UUID = UUID.fromString("00000003-0000-3512-2118-0009af100700")
        val UUID_DESCRIPTOR_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        /**
         * Volatile, so an instance published by one thread is seen fully by others without taking
         * the lock.
         */
        @Volatile
        private var instance: BluetoothHandler? = null

        @JvmStatic
        fun getInstance(context: Context): BluetoothHandler = instance ?: synchronized(this) {
            // Holds the application context, so the singleton keeps no Activity. The context
            // passed on later calls is ignored.
            instance ?: BluetoothHandler(context.applicationContext).also { instance = it }
        }
    }
}
