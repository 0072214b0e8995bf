/*
 * Runs a bottom sheet that finds a watch over Bluetooth, connects to it and starts a sync.
 * onViewCreated builds the device list, whose DeviceSelectHandler connects to a peripheral looked
 * up in devicesByAddress. It then resets and observes the shared BluetoothHandler's status,
 * progress and finished values, and either shows the peripheral MainActivity already holds or
 * starts a name-filtered scan with a ScanTimer. showConnectedView swaps the scanning panel for the
 * connected panel. EventBus registration is paired with onStart and onStop, and onDismiss stops
 * the timer and any running scan.
 */
package app.ui

import app.bluetooth.scan.ScanDeviceAdapter
import ads.InterstitialAdManager
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import app.detail.ActivityActionClickListener
import app.ui.permission.BluetoothEventObserver
import app.util.AppUtils
import ble.BlePeripheral
import ble.BluetoothEvent
import bluetooth.BluetoothHandler
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.welvorix.amazfitwatchface.miband6.R
import com.welvorix.amazfitwatchface.ui.MainActivity
import connection.ConnectionObserver
import databinding.DirectInstallBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.ConfigStore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import scan.ScanObserver
import toast.ToastHelper
import java.util.HashMap

class DirectInstallSheet : BottomSheetDialogFragment() {

    /**
     * Assigned in onViewCreated, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bluetoothHandler: BluetoothHandler
    /**
     * Taken from MainActivity's connected peripheral; when it is null the sheet scans, and
     * showConnectedView reads its name and address.
     */
    @JvmField
    var connectedDevice: BlePeripheral? = null

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others in this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Null until onViewCreated, which is why the cancel calls use ?.
     */
    var scanTimer: ScanTimer? = null
    /**
     * Set only when a scan is started, so onDismiss stops a scan only if one began.
     */
    @JvmField
    var isScanning = false
    lateinit var binding: DirectInstallBinding
    lateinit var scanAdapter: ScanDeviceAdapter

    /**
     * Deferred because requireContext needs an attached fragment; the instance is created on the
     * first getAnalytics call.
     */
    private val analytics: Lazy<FirebaseAnalytics> = lazy { FirebaseAnalytics.getInstance(requireContext()) }

    /**
     * Keyed by device address; DeviceSelectHandler connects only when the tapped device's address
     * is a key here.
     */
    @JvmField
    internal var devicesByAddress = HashMap<String, BlePeripheral>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arguments?.getString("fileName")
        // Must be assigned here because onViewCreated and the later methods all read binding.
        binding = DirectInstallBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppUtils.logScreenEvent(getAnalytics(), "direct_sync_scanning_device")

        binding.ivClose.setOnClickListener(ActivityActionClickListener(1, this))

        // Init recycler view for scan device
        scanAdapter = ScanDeviceAdapter(
            layoutInflater,
            binding.scanRecyclerView,
            DeviceSelectHandler(this)
        )
        binding.scanRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.scanRecyclerView.adapter = scanAdapter

        // Each branch below maps deviceName, sometimes refined by a stored ConfigStore key, to a
        // display label; a missing key or an unmatched value leaves the label unchanged.
        val deviceName = "miband6"
        var deviceNameValue = ""
        if (deviceName == "gtr") {
            deviceNameValue = "Amazfit GTR"
        }
        if (deviceName == "gtr2") {
            // Without this key the label is not set; when it is present, every folder number other
            // than 64 gets the else label.
            if (ConfigStore.contains("GTR2_FOLDER_NUMBER")) {
                when (ConfigStore.getInt("GTR2_FOLDER_NUMBER")) {
                    64 -> {
                        deviceNameValue = "Amazfit GTR 2"
                    }

                    else -> {
                        deviceNameValue = "Amazfit GTR 2e"
                    }
                }
            }
        }
        if (deviceName == "gtr3" && ConfigStore.contains("GTR3_PATH")) {
            // Only the two listed paths set a label; any other stored path leaves it as it was.
            when (ConfigStore.getString("GTR3_PATH").toString()) {
                "gtr3" -> {
                    deviceNameValue = "Amazfit GTR 3"
                }

                "gtr3pro" -> {
                    deviceNameValue = "Amazfit GTR 3 Pro"
                }
            }
        }
        if (deviceName == "gts") {
            deviceNameValue = "Amazfit GTS"
        }
        if (deviceName == "gts2") {
            if (ConfigStore.contains("GTS2_FOLDER_NUMBER")) {
                // Only these three numbers set a label; any other number leaves it unchanged.
                when (ConfigStore.getInt("GTS2_FOLDER_NUMBER")) {
                    210 -> {
                        deviceNameValue = "Amazfit GTS 2e"
                    }
                    78 -> {
                        deviceNameValue = "Amazfit GTS 2"
                    }
                    92 -> {
                        deviceNameValue = "Amazfit GTS2 mini"
                    }
                }
            }
        }
        if (deviceName == "gts3") {
            deviceNameValue = "Amazfit GTS 3"
        }
        if (deviceName == "trex" && ConfigStore.contains("TREX_PATH")) {
            when (ConfigStore.getString("TREX_PATH")) {
                "miband6" -> {
                    deviceNameValue = "Amazfit T-Rex"
                }
                "trexpro" -> {
                    deviceNameValue = "Amazfit T-Rex Pro"
                }
            }
        }
        // A stored DEVICE_NAME takes precedence, and deviceNameValue is used only as the fallback
        // in the scanning_device format string.
        binding.tvScanningSmartwatch.text = getString(R.string.scanning_device).format(ConfigStore.getString("DEVICE_NAME", deviceNameValue))
        binding.btnStartSync.setOnClickListener(ClickListener(0, this))
        val pathDevice = ConfigStore.getString("BIP_PATH", "")
        // The note is shown only when both conditions hold, and nothing here hides it again.
        if (deviceName == "bip" && "bipuupro" == pathDevice) {
            // Bip U Pro needs the note about removing watchfaces
            binding.tvBipuRemoveWatchface.visibility = View.VISIBLE
        }
        // apply starts the timer and still assigns the same instance, so later cancel calls reach
        // it.
        scanTimer = ScanTimer(this).apply { start() }

        Log.i("wfsync", "bluetoothHanlder == null ===>>>> INIT bluetoothHanlder")
        bluetoothHandler = BluetoothHandler.getInstance(requireContext())

        // The handler outlives each sheet: a new sheet starts with no transfer's outcome.
        bluetoothHandler.status.value = null
        bluetoothHandler.progress.value = 0
        bluetoothHandler.finished.value = false
        // Observers are tied to viewLifecycleOwner, so they detach when this view is destroyed and
        // do not pile up on the shared handler. Because the reset comes first, each observer's
        // first delivery is the reset value rather than the previous sheet's.
        bluetoothHandler.status.observe(
            viewLifecycleOwner, ConnectionObserver(this)
        )

        bluetoothHandler.progress.observe(
            viewLifecycleOwner, ScanObserver(this)
        )

        bluetoothHandler.finished.observe(
            viewLifecycleOwner, BluetoothEventObserver(this)
        )

        // Reuse the peripheral the activity is already connected to
        if ((activity as MainActivity).connectedPeripheral != null) {
            connectedDevice = (activity as MainActivity).connectedPeripheral
        }
        // With a peripheral from the activity, the connected panel is shown straight away;
        // otherwise the scanning panel appears and a scan starts.
        if (connectedDevice != null) {
            Log.i("wfsync", "Skip connected to: ${connectedDevice?.name}")
            // Terminate the existing connection
            connectedDevice?.cancelConnection()
            // There is no fade here because the view was only just created, so the scanning panel
            // is hidden at once.
            showConnectedView(shouldAnimate = false)
        } else {
            // scan
            binding.lnScanningDevice.visibility = View.VISIBLE
            isScanning = true
            // Only devices whose names start with the given prefix reach ScanResultCallback.
            bluetoothHandler.scanDevices(
                callback = ScanResultCallback(this),
                namePrefix = arrayOf("Amazfit")
            )
        }

        // Load Ad
        if (FirebaseRemoteConfig.getInstance().getBoolean("mb6_enable_ads")) {
            if (!ConfigStore.getBoolean("PRO_VERSION_IS_ACTIVATED")) {
                if (InterstitialAdManager.instance == null) {
                    InterstitialAdManager.instance = InterstitialAdManager()
                }
                InterstitialAdManager.instance?.loadAd(requireContext())
            }
        }
    }

    /**
     * Cancels the timer so it cannot fire after a connection. With true, the scanning panel fades
     * out over 300 ms, and fillAfter keeps it faded until onAnimationEnd sets it to GONE. With
     * false or null, it is hidden immediately. The device labels show null text if connectedDevice
     * is unset.
     */
    fun showConnectedView(shouldAnimate: Boolean?) {
        scanTimer?.cancel()
        val fadeOut = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out)
        fadeOut.duration = 300
        fadeOut.fillAfter = true
        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                binding.lnScanningDevice.visibility = View.GONE
            }
        })

        if (shouldAnimate == true) {
            binding.lnScanningDevice.startAnimation(fadeOut)
        } else {
            binding.lnScanningDevice.visibility = View.GONE
        }

        // The scan is stopped here whether or not isScanning was set.
        bluetoothHandler.centralManager.stopScan()
        binding.lnConnectedDevice.visibility = View.VISIBLE

        binding.tvScanningSmartwatch.text = getString(R.string.connected_to)
        binding.tvConnectedDevice.text = connectedDevice?.name
        binding.tvConnectedDeviceMac.text = connectedDevice?.address

        binding.btnStartSync.visibility = View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with the unregister call in onStop, so events arrive only while
        // the sheet is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDismiss(dialog: DialogInterface) {
        scanTimer?.cancel()
        // Only a scan this sheet started is stopped; the timer is cancelled either way.
        if (isScanning) {
            Log.i("wfsync", "onDismiss stopScanning bluetooth")
            bluetoothHandler.centralManager.stopScan()
        }
        super.onDismiss(dialog)
    }

    /**
     * MAIN thread mode lets the toast be shown directly. NO_RESOURCES is the only event acted on;
     * every other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BluetoothEvent) {
        when (event) {
            BluetoothEvent.NO_RESOURCES -> {
                ToastHelper.makeToast(requireContext(), getString(R.string.sync_fail)).show()
            }

            else -> {}
        }
    }

    /**
     * The first call creates the Firebase instance; later calls return the same one.
     */
    fun getAnalytics(): FirebaseAnalytics {
        return analytics.value
    }
}
