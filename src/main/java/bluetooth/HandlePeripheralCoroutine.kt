/*
 * Runs a firmware update over a BLE connection. It connects, reads a protocol version, looks up
 * the notify, command and configuration characteristics, installs a callback on the notify
 * characteristic and then writes the info command to start the exchange. Each notification that
 * starts with frameHeader is dispatched on its second byte, and the handler answers through send,
 * updateOffset or finishFirmwareUpdate. Progress, status and finished carry the results to
 * observers. The callback reads firmware, chunkSize and the characteristic fields set here, so
 * these must be assigned before notifications arrive.
 */
package bluetooth

import android.bluetooth.BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
import android.bluetooth.BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
import android.util.Log
import ble.ConnectionPriority
import bluetooth.BluetoothHandler.Companion.UUID_CHARACTERISTIC_3_CONFIGURATION
import bluetooth.BluetoothHandler.Companion.UUID_CHARACTERISTIC_COMMAND
import bluetooth.BluetoothHandler.Companion.UUID_CHARACTERISTIC_MAIN
import bluetooth.BluetoothHandler.Companion.UUID_CHARACTERISTIC_NOTIFY
import bluetooth.BluetoothHandler.Companion.UUID_DESCRIPTOR_CONFIG
import bluetooth.BluetoothHandler.Companion.UUID_GENERAL_SERVICE
import bluetooth.BluetoothHandler.Companion.UUID_SERVICE_MAIN
import bluetooth.BluetoothHandler.Companion.UUID_SERVICE_NOTIFY
import byteutil.toLeBytes
import kotlin.text.toHexString
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.zip.CRC32

/**
 * Returns right after writing the info command, and all later steps happen inside the notification
 * callback as replies come in.
 */
internal suspend fun BluetoothHandler.handlePeripheral() {
    mtu = mPeripheral.connect()
    mPeripheral.requestConnectionPriority(ConnectionPriority.HIGH)
    val version: ByteArray = mPeripheral.read(UUID_SERVICE_MAIN, UUID_CHARACTERISTIC_MAIN)
    // trySend does not suspend. An empty read sends null, otherwise the first byte is sent as
    // unsigned, so 0xFF becomes 255 rather than -1.
    protocolVersionChannel.trySend(if (version.isEmpty()) null else version.first().toUByte().toUInt())
    // The lookups are nullable. If the notify characteristic is absent, the callback, the
    // notification setup and the starting write are all skipped.
    notifyCharacteristic =
        mPeripheral.findCharacteristic(UUID_SERVICE_NOTIFY, UUID_CHARACTERISTIC_NOTIFY)
    commandCharacteristic =
        mPeripheral.findCharacteristic(UUID_SERVICE_NOTIFY, UUID_CHARACTERISTIC_COMMAND)
    fwCharacteristic =
        mPeripheral.findCharacteristic(UUID_GENERAL_SERVICE, UUID_CHARACTERISTIC_3_CONFIGURATION)
    notifyCharacteristic?.let { char ->
        mPeripheral.notifyCallbacks[char] = { it ->
            Log.i("BtDebugRaw", it.joinToString(" ", "[", "]") { byte -> "%02x".format(byte) })
            Log.i("BtDebugRaw", it.toHexString())
            if (it.size == 3 && it[0] == frameHeader && it[2] == 0x03.toByte()) {
                status.postValue("DeviceDisconnectedWithZepp")
                Log.i("BtDebug", "************ DEVICE DISCONNECTED WITH ZEPP *********")
            } else if (it.size >= 2 && it[0] == frameHeader) {
                if (it[1] == infoCommand && it.size >= 6) {
                    // Chunk size is little-endian from bytes 4 and 5, so 0x00 0x01 gives 256. The
                    // 0xFF masks stop sign extension of bytes above 0x7F.
                    chunkSize = it[4].toInt() and 0xFF or (it[5].toInt() and 0xFF shl 8)
                    try {
                        val firmwareSizeLe = firmware.size.toLeBytes()
                        val crc32 = CRC32().apply {
                            update(firmware)
                        }.value.toInt()
                        val crc32Le = crc32.toLeBytes()
                        val chunkSizeLe = chunkSize.toLeBytes()
                        // The request holds the command, deviceType, the image size as 4 LE bytes,
                        // CRC-32 as 4 LE bytes, the low two bytes of chunkSize, two zero bytes,
                        // 0x01 and then the image size again.
                        val request = byteArrayOf(
                            requestCommand,
                            deviceType,
                            firmwareSizeLe[0],
                            firmwareSizeLe[1],
                            firmwareSizeLe[2],
                            firmwareSizeLe[3],
                            crc32Le[0],
                            crc32Le[1],
                            crc32Le[2],
                            crc32Le[3],
                            chunkSizeLe[0],
                            chunkSizeLe[1],
                            0x00,
                            0x00,
                            0x01,
                            firmwareSizeLe[0],
                            firmwareSizeLe[1],
                            firmwareSizeLe[2],
                            firmwareSizeLe[3],
                        )
                        val byteArrayPrefixBand =
                            byteArrayOf(
                                0x55.toByte(),
                                0x49.toByte(),
                                0x48.toByte(),
                                0x48.toByte()
                            )
                        // Only an image whose first four bytes match the prefix gets an extra
                        // configuration write, which carries the size and bytes 18 to 21 of the
                        // image.
                        if (firmware.size >= 4 && byteArrayPrefixBand.indices.all { firmware[it] == byteArrayPrefixBand[it] }) {
                            val configuration = byteArrayOf(
                                0x39.toByte(),
                                0x00,
                                firmwareSizeLe[0],
                                firmwareSizeLe[1],
                                firmwareSizeLe[2],
                                firmwareSizeLe[3],
                                firmware[18],
                                firmware[19],
                                firmware[20],
                                firmware[21]
                            )
                            fwCharacteristic?.let {
                                // The callback cannot suspend, so the write is launched in scope
                                // and may finish after send(request) has run.
                                scope.launch {
                                    mPeripheral.write(it, configuration, WRITE_TYPE_DEFAULT)
                                }
                            }
                        }
                        send(request)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                } else if (it[1] == crcCommand) {
                    // A crc frame without crcTag at index 2 is dropped silently and does not post
                    // SyncFail.
                    if (it.size >= 3 && it[2] == crcTag) {
                        // CRC-16 (CCITT, initial value 0xFFFF) over the firmware image
                        var sum = 0xFFFF
                        for (byte in firmware) {
                            // Every left shift is masked with 0xFFFF, which keeps sum within 16
                            // bits across iterations.
                            sum = sum shl 8 and 0xFFFF or (sum shr 8)
                            sum = sum xor (byte.toInt() and 0xFF)
                            sum = sum xor ((sum and 0xFF) shr 4)
                            sum = sum xor ((sum shl 8 shl 4) and 0xFFFF)
                            sum = sum xor ((sum and 0xFF) shl 4 shl 1 and 0xFFFF)
                        }
                        // The reply sends the low byte first, so a sum of 0x1D0F goes out as 0x0F,
                        // 0x1D.
                        val lowByte = sum.toByte()
                        val highByte = (sum shr 8).toByte()
                        val reply = byteArrayOf(
                            crcReplyCommand,
                            lowByte,
                            highByte
                        )
                        send(reply)
                    }
                } else if (it[1] == requestCommand) {
                    val reply = byteArrayOf(
                        ackCommand,
                        0x01
                    )
                    send(reply)
                } else if (it[1] == ackCommand) {
                    // An ack resets the transfer offset to zero.
                    updateOffset(0)
                } else if (it[1] == progressCommand && it.size >= 6) {
                    val offset =
                        (it[2].toInt() and 0xFF) or
                                (it[3].toInt() and 0xFF shl 8) or
                                (it[4].toInt() and 0xFF shl 16) or
                                (it[5].toInt() and 0xFF shl 24)
                    // An offset past the image size counts as a failure. The offset is negative
                    // when byte 5 has its top bit set.
                    if (offset < 0 || offset > firmware.size) {
                        status.postValue("SyncFail")
                        Log.e("BtDebug", "Unexpected response during firmware update: ${it.toHexString()}")
                    } else {
                        updateOffset(offset)
                        // The product is widened to Long so that offset * 100 cannot overflow, and
                        // an offset of 50000 into 200000 bytes gives 25.
                        val progressValue = (offset.toLong() * 100 / firmware.size).toInt()
                        progress.postValue(progressValue)
                        Log.i("BtDebug", "===REPLY_UPDATE_PROGRESS $progressValue %")
                    }
                } else if (it[1] == doneRequestCommand) {
                    send(
                        byteArrayOf(
                            doneCommand,
                        )
                    )
                } else if (it[1] == doneCommand) {
                    // The finishing step is launched rather than awaited, so finished is posted
                    // before it completes.
                    scope.launch {
                        finishFirmwareUpdate(mPeripheral)
                    }
                    finished.postValue(true)
                } else {
                    status.postValue("SyncFail")
                    Log.e("BtDebug", "Unexpected response during firmware update: ${it.toHexString()}")
                }
            }
        }
        // The callback is registered before notifications are enabled, so the first reply is not
        // missed.
        mPeripheral.setNotification(char, true)
        descriptor = char.getDescriptor(UUID_DESCRIPTOR_CONFIG)
        // This write starts the exchange, and the device's info reply is handled by the
        // infoCommand branch above.
        mPeripheral.write(char, byteArrayOf(infoCommand), WRITE_TYPE_NO_RESPONSE)
    }
}
