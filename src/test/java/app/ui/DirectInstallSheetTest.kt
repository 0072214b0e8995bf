/*
 * Drives the direct install bottom sheet end to end on Robolectric. A WatchFaceServer serves the
 * catalogue and the face file, the needed permissions are granted, the adapter is enabled, and a
 * FakeWatch answers as the peripheral. setUp launches MainActivity and downloads face miband6-008
 * from its detail screen, which opens the sheet found by TAG. Tests feed scan results into the
 * sheet's scan callback, tap a row to connect, start the sync and compare what the watch received
 * with the served file. They also follow a dropped transfer and a watch reporting a disconnect.
 */
package app.ui

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.Manifest.permission.POST_NOTIFICATIONS
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.graphics.Paint
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import backend.WatchFaceServer
import bluetooth.BluetoothHandler
import bluetooth.FakeWatch
import com.welvorix.amazfitwatchface.miband6.R
import com.welvorix.amazfitwatchface.models.WatchFaceItem
import com.welvorix.amazfitwatchface.ui.MainActivity
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment
import com.welvorix.amazfitwatchface.ui.home.HomeFragment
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DirectInstallSheetTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance per test, so each test gets its own server, which tearDown
     * stops.
     */
    private val server = WatchFaceServer.start(0)
    private lateinit var watch: FakeWatch
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var sheet: DirectInstallSheet
    /**
     * The bytes the server serves for this face, which a finished sync must leave on the watch.
     */
    private val face = WatchFaceServer.faceFile("miband6-008.bin")

    @Before
    fun setUp() {
        // The singleton would keep the first test's application.
        BluetoothHandler::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Points the app at the local server before the activity starts.
        System.setProperty("watchface.api.url", server.url())
        shadowOf(app).grantPermissions(BLUETOOTH_SCAN, BLUETOOTH_CONNECT, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, POST_NOTIFICATIONS)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        watch = FakeWatch("Amazfit Band 7")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // Every test begins with the sheet already open after a download.
        sheet = download()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        server.stop()
    }

    /**
     * The fragment the navigation host currently shows, or null.
     */
    private fun screen() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment

    /** Downloads face 008 with the new method from its detail screen, which then shows the install sheet. */
    private fun download(): DirectInstallSheet {
        waitFor { (screen() as? HomeFragment)?.items?.isNotEmpty() == true }
        val face = (screen() as HomeFragment).items.map { it as WatchFaceItem }.first { it.id == "miband6-008" }
        // Navigates straight to the detail screen with the face as its argument instead of tapping
        // the list.
        NavHostFragment.findNavController(screen()!!).navigate(R.id.action_homeFragment_to_faceDetailFragment, bundleOf("face" to face))
        waitFor { screen() is FaceDetailFragment }
        (screen() as FaceDetailFragment).binding.btnDownload.performClick()
        waitFor { sheetOpen() }
        // The sheet is added to the parent fragment manager of the detail screen under TAG.
        return screen()!!.parentFragmentManager.findFragmentByTag(TAG) as DirectInstallSheet
    }

    /** Opens the sheet again from the detail screen, as a second download would. */
    private fun openSheet(): DirectInstallSheet {
        (screen() as FaceDetailFragment).showDirectInstallSheet("miband6-008.bin")
        idle()
        return screen()!!.parentFragmentManager.findFragmentByTag(TAG) as DirectInstallSheet
    }

    /**
     * Runs whatever is due on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        // Polls for up to 10 s of wall time; each round sleeps 5 ms for background threads and
        // advances the main looper by 16 ms so that delayed posts run.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
    }

    private fun scan() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // single() also checks that the sheet registered exactly one scan.
        val scanner = shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
        val phone = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(phone).setName("Pixel")
        // One unrelated device, then the watch twice with different signal strengths; the list
        // must end with a single row, for the watch only.
        scanner.onScanResult(1, ScanResult(phone, null, -70, 0))
        scanner.onScanResult(1, ScanResult(watch.device, null, -50, 0))
        scanner.onScanResult(1, ScanResult(watch.device, null, -40, 0))
        idle()
    }

    private fun scanAndConnect() {
        scan()
        // Row 0 is the watch; the connection is complete once the connected-device panel shows.
        sheet.binding.scanRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { sheet.binding.lnConnectedDevice.visibility == View.VISIBLE }
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    private fun sheetOpen() = screen()?.parentFragmentManager?.findFragmentByTag(TAG) != null

    private companion object {
        const val TAG = "CustomBottomSheetDialogFragment"
    }

    @Test
    fun scanListsTheWatchesAndOffersHelpAfterItsDelay() {
        scan()

        val rows = sheet.binding.scanRecyclerView
        assertEquals(1, rows.adapter!!.itemCount)
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Amazfit Band 7", row.findViewById<android.widget.TextView>(R.id.scan_result_name).text)
        assertEquals(watch.device.address, row.findViewById<android.widget.TextView>(R.id.scan_result_address).text)
        val help = sheet.binding.tvTroubleShooting
        // The help link gets its click handler only after 10 s: none at 9 s, present and
        // underlined at 10 s.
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
        // The activity holds the connected peripheral, which later sheets reuse.
        assertEquals(watch.device.address, activity.connectedPeripheral!!.address)
    }

    @Test
    fun startSyncSendsTheDownloadedFaceAndReportsSuccess() {
        scanAndConnect()
        sheet.binding.btnStartSync.performClick()
        waitFor { toast() == "Success" }

        // The watch received exactly the bytes of the served file.
        assertArrayEquals(face, watch.image)
        assertEquals(100, sheet.binding.progressBar.progress)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The sheet closes itself within 500 ms of looper time after the success.
        assertFalse(sheetOpen())
        // The next sheet reuses the connected watch and starts without the last transfer's outcome.
        sheet = openSheet()
        assertEquals("Amazfit Band 7", sheet.binding.tvConnectedDevice.text)
        assertEquals(0, sheet.binding.progressBar.progress)
        assertTrue(sheetOpen())
    }

    @Test
    fun aFailedTransferOrADisconnectShowsItsMessageAndClearsTheWatch() {
        // With dropAfter set, the transfer must end in the sync failure toast, a cleared
        // peripheral and a closed sheet.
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
        // The notification is sent only after the app has written a control command, so it arrives
        // during the transfer.
        waitFor { watch.controlWrites.isNotEmpty() }
        watch.notify(0x10, 0xD0, 0x03)
        waitFor { toast() == app.getString(R.string.device_disconnected_with_zepp) && activity.connectedPeripheral == null }
        // The reopened sheet drops the watch as well, not only the activity.
        assertNull(sheet.connectedDevice)
    }
}
