/*
 * Drives FaceDetailFragment end to end. Before each test it resets the Bluetooth singleton, starts
 * the server replacement, points the app at it and builds MainActivity. It then waits until the
 * pro status is stored and the home grid has faces. Faces are opened the way the grid opens them,
 * and checks go through the binding, ConfigStore keys, dialogs, toasts, started activities and
 * files on disk. Some tests pose as Android 12L by writing SDK_INT through reflection, granting
 * the app's own permissions and mounting shared storage; stop puts the real SDK_INT back.
 */
package com.welvorix.amazfitwatchface.ui.detail

import android.Manifest.permission
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import backend.WatchFaceServer
import bluetooth.BluetoothHandler
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.welvorix.amazfitwatchface.miband6.R
import com.welvorix.amazfitwatchface.models.WatchFaceItem
import com.welvorix.amazfitwatchface.ui.MainActivity
import com.welvorix.amazfitwatchface.ui.home.HomeFragment
import com.welvorix.amazfitwatchface.AppStart
import com.welvorix.amazfitwatchface.AppStart.await
import kotlinx.coroutines.flow.StateFlow
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import prefs.ConfigStore
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/** The detail screen's jobs, through MainActivity, the home grid and the navigation's `face` argument, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class FaceDetailFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Captured when the test instance is built, so stop can restore the real level after
     * openOnAndroid12L changes it.
     */
    private val sdk = Build.VERSION.SDK_INT
    private lateinit var server: WatchFaceServer
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // The install sheet's Bluetooth singleton would keep an earlier test's application.
        BluetoothHandler::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        server = WatchFaceServer.start(0)
        System.setProperty("watchface.api.url", server.url())
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Play's answer on owned purchases sets the pro status once at start (free here).
        await { ConfigStore.contains("PRO_VERSION_IS_ACTIVATED") && home().items.isNotEmpty() }
    }

    @After
    fun stop() {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        server.stop()
        System.clearProperty("watchface.api.url")
    }

    private fun screen() = AppStart.screen(activity)

    private fun home() = screen() as HomeFragment

    /** Opens a face of the home grid's first page as the grid does: the navigation action with the `face` argument. */
    private fun open(id: String): FaceDetailFragment {
        // Only faces on the loaded first page can be opened; first throws if no face has this id.
        val face = home().items.map { it as WatchFaceItem }.first { it.id == id }
        NavHostFragment.findNavController(home()).navigate(R.id.action_homeFragment_to_faceDetailFragment, bundleOf("face" to face))
        await { screen() is FaceDetailFragment }
        return screen() as FaceDetailFragment
    }

    /**
     * Resolves string resources with their format arguments, so the expected texts match the app's
     * own strings.
     */
    private fun text(id: Int, vararg args: Any) = activity.getString(id, *args)

    /** Opens a face on Android 12L, where the install-method sheet is offered, with shared storage there. */
    private fun openOnAndroid12L(id: String): FaceDetailFragment {
        // Stays at 32 until stop restores the value saved in sdk.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        // Below API 33 the detail screen's receiver needs the app's own permission.
        AppStart.grantOwnPermissions(app)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        return open(id)
    }

    /** Taps Download, where the install-method sheet is offered. */
    private fun installSheet(detail: FaceDetailFragment): BottomSheetDialog {
        detail.binding.btnDownload.performClick()
        // Relies on the tap showing the sheet before performClick returns, so that the latest
        // dialog is the sheet.
        return ShadowDialog.getLatestDialog() as BottomSheetDialog
    }

    /** The watch maker's app on the phone: its package and an app for plain VIEW intents. */
    private fun installWatchApp() {
        val main = ComponentName("com.xiaomi.hm.health", "com.xiaomi.hm.health.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        // Implicit VIEW intents resolve only to activities whose filter includes the default
        // category.
        shadowOf(app.packageManager).addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /**
     * Flattens the view tree depth-first, each parent before its children, so a search can reach
     * text nested inside a snackbar.
     */
    private fun allViews(view: View): List<View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun tappingAFaceShowsItsPreviewTagsAndFreeDownloadsLeft() {
        val list = home().binding.recyclerView
        await { list.childCount > 0 }
        // Taps the first cell's image, as a user would, instead of navigating directly.
        list.getChildAt(0).findViewById<View>(R.id.face_image).performClick()
        await { screen() is FaceDetailFragment }
        val detail = screen() as FaceDetailFragment
        assertEquals(detail.face.name, activity.title)
        val tags = (0 until detail.binding.flowLayout.childCount).map { (detail.binding.flowLayout.getChildAt(it) as TextView).text.toString() }
        // A tag string may hold several space-separated words; each word gets its own TextView,
        // and empty pieces left by double spaces are dropped.
        assertEquals(detail.face.tags!!.flatMap { it.split(" ") }.filter { it.isNotEmpty() }, tags)
        // The preview drawable is set later, so the test waits for it.
        await { detail.binding.faceImage.drawable != null }

        activity.onBackPressedDispatcher.onBackPressed()
        await { screen() is HomeFragment }
        val free = open("miband6-008")
        // A fresh free user has 3 downloads left.
        assertEquals(text(R.string.download_times_left, 3), free.binding.tvFreeUserAlert.text)
        assertEquals(View.VISIBLE, free.binding.tvFreeUserDescription.visibility)
        assertEquals(text(R.string.download), free.binding.btnDownload.text)
    }

    @Test
    fun theHeartAddsAndRemovesTheFaceFromFavourites() {
        ConfigStore.putString("FAVORITES_IDS", "miband6-002")
        val detail = open("miband6-008")
        val heart = detail.binding.ivFavorite
        heart.performClick()
        // The new id is appended after the one already stored.
        assertEquals("miband6-002‚‗‚miband6-008", ConfigStore.getString("FAVORITES_IDS"))
        assertEquals(R.drawable.ic_favorites_selected, shadowOf(heart.drawable).createdFromResId)
        assertEquals(text(R.string.added_to_favorites), ShadowToast.getTextOfLatestToast())

        heart.performClick()
        assertEquals("miband6-002", ConfigStore.getString("FAVORITES_IDS"))
        assertEquals(R.drawable.ic_favorites_normal, shadowOf(heart.drawable).createdFromResId)
        // Only adding showed a toast; removing shows none.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun withinADayOfTheThirdDownloadTheLimitShowsItsEndAndSendsToGoPro() {
        // One hour ago, well inside the 24-hour lock.
        val last = System.currentTimeMillis() - 3_600_000L
        ConfigStore.getInstance().preferences.edit().putLong("FREE_USER_LAST_DOWNLOAD_TIME_IN_MILLI", last).apply()
        val detail = open("miband6-008")
        // The unlock time is the last download plus 86,400,000 ms, one day; with the last download
        // an hour back, that lies 23 hours ahead, formatted as dd/MM/yyyy hh:mm a.
        val end = SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH).format(last + 86_400_000L)
        assertEquals(text(R.string.free_download_limit_reached, end), detail.binding.tvFreeUserAlert.text)
        assertEquals(text(R.string.go_pro_to_unlimited), detail.binding.btnDownload.text)

        detail.binding.btnDownload.performClick()
        // The go-pro tap loads the mb6_pro product details through the billing wrapper; waiting
        // for that key shows the tap was handled.
        await { (activity.billingClientWrapper.productDetailsFlow as StateFlow).value.containsKey("mb6_pro") }
        // A pro-state refresh while the screen shows (Play answering unpaid) leaves the limit in force.
        MainActivity.updateProStatus(activity, false)
        assertEquals(text(R.string.go_pro_to_unlimited), detail.binding.btnDownload.text)
        assertEquals(text(R.string.free_download_limit_reached, end), detail.binding.tvFreeUserAlert.text)
        // No progress state was ever set, so no download began.
        assertNull(detail.detailViewModel.progressVisibility.value)
    }

    @Test
    fun aDayAfterTheLockDownloadsAreOpenAgain() {
        // Exactly 24 hours back, so by the time the screen checks, at least a full day has passed.
        ConfigStore.getInstance().preferences.edit().putLong("FREE_USER_LAST_DOWNLOAD_TIME_IN_MILLI", System.currentTimeMillis() - 86_400_000L).apply()
        val detail = open("miband6-008")
        assertEquals(text(R.string.download), detail.binding.btnDownload.text)
        // Opening the screen clears the expired timestamp.
        assertFalse(ConfigStore.contains("FREE_USER_LAST_DOWNLOAD_TIME_IN_MILLI"))
    }

    @Test
    fun aPremiumFaceIsForProOnly() {
        val detail = open("miband6-019")
        assertEquals(text(R.string.face_for_premium), detail.binding.tvFreeUserAlert.text)
        assertEquals(text(R.string.go_pro_to_unlimited), detail.binding.btnDownload.text)
        // Refreshing the pro status as unpaid keeps the premium face locked.
        MainActivity.updateProStatus(activity, false)
        assertEquals(text(R.string.go_pro_to_unlimited), detail.binding.btnDownload.text)
    }

    @Test
    fun theInstallMethodSheetRemembersAndTheNewMethodAsksForBluetooth() {
        val detail = openOnAndroid12L("miband6-008")
        val sheet = installSheet(detail)
        // With SDK_INT at 32 the Android 12 notice stays hidden.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.tv_android12_notice)!!.visibility)
        sheet.findViewById<View>(R.id.chk_remember_method)!!.performClick()
        assertTrue(ConfigStore.getBoolean("CHECKBOX_REMEMBER_INSTALLATION_METHOD"))

        sheet.findViewById<View>(R.id.btn_new_method)!!.performClick()
        assertFalse(sheet.isShowing)
        assertTrue(ConfigStore.getBoolean("INSTALLATION_METHOD_DIRECTLY_SELECTED"))
        // The Bluetooth runtime permissions are asked for together with location and storage, in
        // this exact order.
        val asked = shadowOf(activity).lastRequestedPermission.requestedPermissions
        assertArrayEquals(arrayOf(permission.BLUETOOTH_SCAN, permission.BLUETOOTH_CONNECT, permission.ACCESS_FINE_LOCATION,
            permission.ACCESS_COARSE_LOCATION, permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE), asked)
    }

    @Test
    fun theNewMethodDownloadsForTheInstallSheet() {
        // These grants are in place before the tap, so it goes straight on to the Bluetooth check.
        shadowOf(app).grantPermissions(permission.BLUETOOTH_SCAN, permission.BLUETOOTH_CONNECT, permission.ACCESS_FINE_LOCATION,
            permission.ACCESS_COARSE_LOCATION, permission.POST_NOTIFICATIONS)
        val detail = open("miband6-008")
        detail.binding.btnDownload.performClick()
        // Bluetooth is off: the app asks to turn it on, and goes on once it is.
        val enable = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.action)
        // The adapter is switched on before the result is delivered, so the app finds Bluetooth on
        // when it continues.
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        shadowOf(activity).receiveResult(enable, Activity.RESULT_OK, null)
        // The sheet is found by this tag; by then the file has been saved and its name stored.
        await { detail.parentFragmentManager.findFragmentByTag("CustomBottomSheetDialogFragment") != null }
        assertEquals("miband6-008.bin", ConfigStore.getString("DOWNLOADED_WF_FILE_NAME"))
        // The saved bytes must equal what the server replacement serves under that file name.
        assertArrayEquals(WatchFaceServer.faceFile("miband6-008.bin"), File(app.filesDir, "watchface/miband6-008.bin").readBytes())
        assertEquals(text(R.string.download_succeed), detail.binding.btnDownload.text)
    }

    @Test
    fun theOldMethodWithoutTheWatchAppShowsTheSnackbar() {
        val sheet = installSheet(openOnAndroid12L("miband6-008"))
        sheet.findViewById<View>(R.id.btn_old_method)!!.performClick()
        // Runs the posted snackbar before the window is searched.
        ShadowLooper.idleMainLooper()
        assertTrue(allViews(activity.window.decorView).any { it is TextView && it.text == text(R.string.no_zepp_install) })
        // The old method leaves the direct-install flag unset.
        assertFalse(ConfigStore.getBoolean("INSTALLATION_METHOD_DIRECTLY_SELECTED"))
    }

    @Test
    fun theOldMethodAsksForTheFolderDownloadsThePickedVersionAndOffersToReplaceAFace() {
        installWatchApp()
        // Granting storage lets the old method move on to the folder step.
        shadowOf(app).grantPermissions(permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE)
        val detail = openOnAndroid12L("miband6-021")
        val percents = mutableListOf<String>()
        detail.binding.tvProgress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) { percents += s.toString() }
        })
        installSheet(detail).findViewById<View>(R.id.btn_old_method)!!.performClick()

        // The folder access: the explanation, then the system's folder picker on Android/data.
        val explain = ShadowDialog.getLatestDialog() as AlertDialog
        explain.findViewById<View>(R.id.btn_ok).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.action)
        assertEquals(DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Android/data"),
            picker.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI))
        // Answers the picker with the fragment's own treeUri, so the persisted grant checked below
        // matches it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(detail.treeUri))

        val versions = ShadowDialog.getLatestDialog() as AlertDialog
        // This face offers two file versions; item 1 picks the v2 file.
        assertEquals(listOf("miband6-021.bin", "miband6-021-v2.bin"), shadowOf(versions).items.map { it.toString() })
        shadowOf(versions).clickOnItem(1)
        await { ShadowToast.getTextOfLatestToast() == text(R.string.download_succeed) }

        assertEquals("100%", percents.dropLast(1).last())
        // Saved under the app's external files directory, in a folder named after the file.
        val file = File(app.getExternalFilesDir(null), "miband6-021-v2/miband6-021-v2.bin")
        assertArrayEquals(WatchFaceServer.faceFile("miband6-021-v2.bin"), file.readBytes())
        // One download lowered the countdown from the default 3 to 2; getIntVal takes the default
        // first.
        assertEquals(2, ConfigStore.getIntVal(3, "FREE_USER_DOWNLOAD_COUNTDOWN"))
        // The folder grant is persisted with write access.
        assertTrue(activity.contentResolver.persistedUriPermissions.any { it.uri == detail.treeUri && it.isWritePermission })
        // No current faces in the watch app's folder: the dialog says so and offers to open the app.
        val replace = ShadowDialog.getLatestDialog()
        assertEquals(text(R.string.no_face_to_replace), replace.findViewById<TextView>(R.id.tv_description_choose_file).text)
        assertEquals(text(R.string.open_mi_fit), replace.findViewById<TextView>(R.id.btn_replace).text)
    }

    @Test
    fun theThirdDownloadStartsTheDayLock() {
        // With the countdown at 1, this download is the last of the three free ones.
        ConfigStore.putInt(1, "FREE_USER_DOWNLOAD_COUNTDOWN")
        // With the method remembered, no install sheet appears, so the tap downloads at once.
        ConfigStore.putBoolean("CHECKBOX_REMEMBER_INSTALLATION_METHOD", true)
        val before = System.currentTimeMillis()
        val detail = open("miband6-008")
        detail.binding.btnDownload.performClick()
        await { ShadowToast.getTextOfLatestToast() == text(R.string.download_succeed) }
        // After the third download the countdown is back at 3 and the lock time has been stamped.
        assertEquals(3, ConfigStore.getIntVal(3, "FREE_USER_DOWNLOAD_COUNTDOWN"))
        assertTrue(ConfigStore.getInstance().preferences.getLong("FREE_USER_LAST_DOWNLOAD_TIME_IN_MILLI", 0L) >= before)

        activity.onBackPressedDispatcher.onBackPressed()
        await { screen() is HomeFragment }
        // Reopening within the day shows the limit.
        assertEquals(text(R.string.go_pro_to_unlimited), open("miband6-008").binding.btnDownload.text)
    }

    @Test
    fun aFailedDownloadShowsItsError() {
        shadowOf(app).grantPermissions(permission.BLUETOOTH_SCAN, permission.BLUETOOTH_CONNECT, permission.ACCESS_FINE_LOCATION,
            permission.ACCESS_COARSE_LOCATION, permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        val detail = open("miband6-008")
        // The server stops after the screen has loaded, so the download request cannot connect.
        server.stop()
        detail.binding.btnDownload.performClick()
        await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(text(R.string.download_error_try_again) + ": Failed to connect", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, detail.binding.btnDownload.visibility)
        assertEquals(View.GONE, detail.binding.layoutProgress.visibility)
        // A failed download does not use up a free download.
        assertEquals(3, ConfigStore.getIntVal(3, "FREE_USER_DOWNLOAD_COUNTDOWN"))
    }

    @Test
    fun aLocationModeChangeRestartsThePermissionStep() {
        open("miband6-008")
        // The broadcast is delivered on the main looper, hence the idle that follows.
        app.sendBroadcast(Intent(LocationManager.MODE_CHANGED_ACTION))
        ShadowLooper.idleMainLooper()
        // The permission step starts again from BLUETOOTH_SCAN.
        assertEquals(permission.BLUETOOTH_SCAN, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
    }

    @Test
    fun theRestoreButtonAsksBeforeRestoringTheStockFaces() {
        val detail = open("miband6-008")
        detail.binding.ivRestore.performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btn_cancel).performClick()
        assertFalse(dialog.isShowing)
        // Cancelling leaves the preferences untouched, FAVORITES_IDS included.
        assertNull(ConfigStore.get("FAVORITES_IDS"))
    }
}
