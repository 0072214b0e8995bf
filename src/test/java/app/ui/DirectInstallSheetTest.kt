package app.ui

import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.graphics.Paint
import android.os.Bundle
import android.os.Looper
import android.view.View
import backend.WatchFaceServer
import bluetooth.BluetoothHandler
import bluetooth.FakeWatch
import com.welvorix.amazfitwatchface.miband6.R
import com.welvorix.amazfitwatchface.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class DirectInstallSheetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = WatchFaceServer.start(0)
    private lateinit var watch: FakeWatch
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var sheet: DirectInstallSheet
    private val face = Random(6).nextBytes(2_500)

    @Before
    fun setUp() {
        // The singleton would keep the first test's application.
        BluetoothHandler::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        System.setProperty("watchface.api.url", server.url())
        shadowOf(app).grantPermissions(BLUETOOTH_SCAN, BLUETOOTH_CONNECT)
        watch = FakeWatch("Amazfit Band 7")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // Where the download puts a face: <external files>/<name>/<name.ext>
        File(app.getExternalFilesDir(null), "face").apply { mkdirs() }.resolve("face.bin").writeBytes(face)
        sheet = openSheet()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        server.stop()
    }

    private fun openSheet() = DirectInstallSheet().also {
        it.arguments = Bundle().apply { putString("fileName", "face.bin") }
        it.show(activity.supportFragmentManager, "sheet")
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(5)
            idle()
        }
    }

    private fun scan() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val scanner = shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
        val phone = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(phone).setName("Pixel")
        scanner.onScanResult(1, ScanResult(phone, null, -70, 0))
        scanner.onScanResult(1, ScanResult(watch.device, null, -50, 0))
        scanner.onScanResult(1, ScanResult(watch.device, null, -40, 0))
        idle()
    }

    private fun scanAndConnect() {
        scan()
        sheet.binding.scanRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { sheet.binding.lnConnectedDevice.visibility == View.VISIBLE }
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    private fun sheetOpen() = activity.supportFragmentManager.findFragmentByTag("sheet") != null

    @Test
    fun scanListsTheWatchesAndOffersHelpAfterItsDelay() {
        scan()

        val rows = sheet.binding.scanRecyclerView
        assertEquals(1, rows.adapter!!.itemCount)
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Amazfit Band 7", row.findViewById<android.widget.TextView>(R.id.scan_result_name).text)
        assertEquals(watch.device.address, row.findViewById<android.widget.TextView>(R.id.scan_result_address).text)
        val help = sheet.binding.tvTroubleShooting
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertFalse(help.hasOnClickListeners())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(help.hasOnClickListeners())
        assertTrue(help.paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0)
    }

    @Test
    fun tappingAWatchConnectsAndShowsIt() {
        scanAndConnect()

        assertEquals("Amazfit Band 7", sheet.binding.tvConnectedDevice.text)
        assertEquals(watch.device.address, sheet.binding.tvConnectedDeviceMac.text)
        assertEquals(View.VISIBLE, sheet.binding.btnStartSync.visibility)
        assertEquals(watch.device.address, activity.connectedPeripheral!!.address)
    }

    @Test
    fun startSyncSendsTheDownloadedFaceAndReportsSuccess() {
        scanAndConnect()
        sheet.binding.btnStartSync.performClick()
        waitFor { toast() == "Success" }

        assertArrayEquals(face, watch.image)
        assertEquals(100, sheet.binding.progressBar.progress)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(sheetOpen())
        // The next sheet reuses the connected watch and starts without the last transfer's outcome.
        sheet = openSheet()
        assertEquals("Amazfit Band 7", sheet.binding.tvConnectedDevice.text)
        assertEquals(0, sheet.binding.progressBar.progress)
        assertTrue(sheetOpen())
    }

    @Test
    fun aFailedTransferOrADisconnectShowsItsMessageAndClearsTheWatch() {
        watch.dropAfter = 1_000
        scanAndConnect()
        sheet.binding.btnStartSync.performClick()
        waitFor { toast() == app.getString(R.string.sync_fail) && activity.connectedPeripheral == null }
        assertFalse(sheetOpen())

        // A watch that says it is disconnected from its app
        watch = FakeWatch("Amazfit Band 7").apply { answers = false }
        sheet = openSheet()
        scanAndConnect()
        assertNotNull(activity.connectedPeripheral)
        sheet.binding.btnStartSync.performClick()
        waitFor { watch.controlWrites.isNotEmpty() }
        watch.notify(0x10, 0xD0, 0x03)
        waitFor { toast() == app.getString(R.string.device_disconnected_with_zepp) && activity.connectedPeripheral == null }
        assertNull(sheet.connectedDevice)
    }
}
