/*
 * Drives BluetoothHandler through a scan, a connection and a file transfer against a fake watch
 * under Robolectric's Bluetooth shadows, then checks what the watch received and what the handler
 * reported. startSync scans with an "Amazfit" name filter and connects the single match. It then
 * sets firmware and mPeripheral and launches handlePeripheral in the handler's scope. Tests poll
 * with waitFor, which idles the main looper between checks, because the transfer runs in
 * coroutines. ConnectionEvent posts reach a thread-safe list through EventBus, and the handler
 * singleton is cleared before each test.
 */
package bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.os.Looper
import app.events.ConnectionEvent
import ble.BlePeripheral
import ble.BluetoothCentralManagerCallback
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.CRC32
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class BluetoothHandlerTest {
    private lateinit var handler: BluetoothHandler
    private val watch = FakeWatch("Amazfit Band 7")
    /**
     * Copy-on-write because events can be added from the posting thread while waitFor reads the
     * list on the test thread.
     */
    private val events = CopyOnWriteArrayList<ConnectionEvent>()

    @Subscribe
    fun onEvent(event: ConnectionEvent) {
        events += event
    }

    @Before
    fun setUp() {
        // The singleton would keep the first test's application.
        BluetoothHandler::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        handler = BluetoothHandler.getInstance(RuntimeEnvironment.getApplication())
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(this)

    private fun waitFor(condition: () -> Boolean) {
        // Ten seconds at most; each round sleeps 5 ms, then runs the pending main-looper tasks so
        // that callbacks posted there can fire.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Scans, connects the watch found and starts sending file, as the install sheet does. */
    private fun startSync(file: ByteArray) {
        val found = CopyOnWriteArrayList<BlePeripheral>()
        handler.scanDevices({ peripheral, _ -> found += peripheral }, arrayOf("Amazfit"))
        val scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.single()
        val phone = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
        shadowOf(phone).setName("Pixel")
        // The phone named Pixel is reported first and must be dropped by the name filter, which
        // leaves only the watch for single() below.
        scanner.onScanResult(1, ScanResult(phone, null, -70, 0))
        scanner.onScanResult(1, ScanResult(watch.device, null, -50, 0))
        handler.centralManager.stopScan()
        var connected: BlePeripheral? = null
        handler.connect(found.single(), object : BluetoothCentralManagerCallback() {
            override fun onConnectedPeripheral(peripheral: BlePeripheral) {
                connected = peripheral
            }
        })
        waitFor { connected != null }
        // These fields are set only after the connect callback, so handlePeripheral starts with
        // both the connected peripheral and the file in place.
        handler.firmware = file
        handler.mPeripheral = connected!!
        handler.scope.launch { handler.handlePeripheral() }
    }

    @Test
    fun transferSendsTheFileToTheWatch() {
        // The ASCII bytes UIHH followed by 3000 seeded random bytes, 3004 bytes in all, so every
        // run sends the same content.
        val file = "UIHH".toByteArray() + Random(8).nextBytes(3_000)
        watch.resumeFrom = 500
        startSync(file)
        waitFor { handler.finished.value == true }

        assertArrayEquals(file, watch.image)
        assertEquals(100, handler.progress.value)
        assertNull(handler.status.value)
        assertEquals(0xF3u, handler.protocolVersionChannel.tryReceive().getOrNull())
        // File info: size and CRC32, little-endian
        val info = ByteBuffer.wrap(watch.controlWrites[1]).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals(file.size, info.getInt(2))
        assertEquals(CRC32().apply { update(file) }.value.toInt(), info.getInt(6))
        // The 0xBC, 0x0B pair is 3004, the file's size, low byte first; the last four bytes are
        // copied from offsets 18 to 21 of the file.
        assertArrayEquals(byteArrayOf(0x39, 0, 0xBC.toByte(), 0x0B, 0, 0) + file.copyOfRange(18, 22), watch.configuration)
        // Packets of MTU - 3 bytes; from 500 again when the watch asks to resume there
        assertEquals(182, watch.packets.max())
        // The packet lengths add up to 3504, which is 500 more than the 3004-byte file, so 500
        // bytes cross the link twice.
        assertEquals(file.size + 500, watch.packets.sum())
    }

    @Test
    fun droppedLinkFailsTheTransferAndPostsTheDisconnection() {
        // The link is cut after 1500 bytes, about halfway through the 3000-byte file.
        watch.dropAfter = 1_500
        startSync(Random(1).nextBytes(3_000))
        waitFor { handler.status.value == "SyncFail" && events.isNotEmpty() }

        assertEquals(ConnectionEvent.PeripheralDisconnected, events.single())
        // finished never got a value, so the failure is not mistaken for a completed transfer.
        assertNull(handler.finished.value)
    }

    @Test
    fun watchRepliesOutsideTheTransfer() {
        // The watch is kept from replying on its own, so the test can send each notification
        // itself.
        watch.answers = false
        startSync("123456789".toByteArray())
        // The first control write shows that the handler has started and is now waiting for the
        // watch.
        waitFor { watch.controlWrites.isNotEmpty() }

        // CRC-16/CCITT of the file, low byte first
        watch.notify(0x10, 0x03, 0x01)
        waitFor { watch.controlWrites.size == 2 }
        assertArrayEquals(byteArrayOf(0x04, 0xB1.toByte(), 0x29), watch.controlWrites[1])
        // An offset past the file's end
        watch.notify(0x10, 0xD4, 10, 0, 0, 0)
        waitFor { handler.status.value == "SyncFail" }
        watch.notify(0x10, 0xD0, 0x03)
        waitFor { handler.status.value == "DeviceDisconnectedWithZepp" }
    }
}
