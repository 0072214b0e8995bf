/*
 * Shows one watch face passed in the "face" argument and takes the user from the Download button
 * to an installed file. Setting up the view fills in the image, tags, favourite state and
 * free-user limits. A download click then runs through an install-method choice, runtime
 * permissions, location and Bluetooth checks or folder access, and ends in downloadFace, which
 * hands the file to FaceDetailViewModel. The view model's LiveData and the result launchers report
 * back through observer and listener classes that receive this fragment and call its public
 * methods, so those methods are the re-entry points of the chain. Free-user quotas, favourites and
 * install choices persist in ConfigStore and are shared with those classes.
 */
package com.welvorix.amazfitwatchface.ui.detail

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.util.Underline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.welvorix.amazfitwatchface.miband6.BuildConfig
import com.welvorix.amazfitwatchface.miband6.R
import com.welvorix.amazfitwatchface.miband6.databinding.BottomsheetChooseInstallMethodBinding
import com.welvorix.amazfitwatchface.miband6.databinding.DialogChooseFaceToReplaceBinding
import com.welvorix.amazfitwatchface.miband6.databinding.DialogZeppOldVersionInstallBinding
import databinding.FragmentFaceDetailBinding
import com.welvorix.amazfitwatchface.models.WatchFaceItem
import com.welvorix.amazfitwatchface.ui.MainActivity

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.jvm.internal.Ref

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.detail.ActivityActionClickListener
import app.detail.CancelDialogClickListener
import app.detail.FaceActionClickListener
import app.detail.RememberChoiceClickListener
import app.detail.DownloadCompleteObserver
import app.detail.DownloadErrorObserver
import app.detail.DetailClickListener
import app.detail.FaceDetailAdListener
import app.detail.FaceDetailViewModel
import app.detail.LocationSettingsClickListener
import app.detail.ProOrHealthClickListener
import app.detail.ProgressVisibilityObserver
import app.detail.RewardedAdClickListener
import app.detail.InstallationMethodDialogListener

import observers.DownloadProgressObserver

import app.ui2.DismissClickListener
import app.ui2.WatchFaceAdapter
import app.ui2.FaceImageLoadCallback
import app.ui2.MultiActionClick
import app.ui2.ExternalLinkClick
import app.ui2.BottomSheetOkClick
import app.ui2.OldMethodClick
import app.ui2.RememberInstallMethodListener
import app.ui2.CallbackDismissClick
import dialogs.VersionItemClickListener
import app.ui2.DownloadZeppAppClick

import app.purchase.ZeppDownloadListener

import dialogs.VersionSelectListener

import ads.InterstitialAdManager
import ads.RewardedAdManager

import app.ui.permission.PermissionResultCallback
import bluetooth.EnableBluetoothResultCallback

import storage.StoragePermissionResultCallback

import folderpicker.FolderPickerResultCallback

import device.DeviceHelper

import app.ui.DirectInstallSheet

import video.VideoIdProvider

import toast.ToastHelper

import prefs.ConfigStore

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import permission.PermissionHelper

import transition.DetailTransition

class FaceDetailFragment : Fragment() {
    /**
     * Set in onCreate only when the arguments carry "face". onViewCreated reads it
     * unconditionally, so without that argument the first access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var face: WatchFaceItem
    /**
     * Holds the menu handed to onCreateOptionsMenu, and is null until that has run.
     */
    var menu: Menu? = null
    /**
     * Read once in onCreate from remote config. When true, onDownloadSucceeded skips the counter,
     * updateFreeUserCountdown hides the quota text, and setupDownloadButton clears any stored
     * last-download time.
     */
    var removeFreeLimit = false
    @JvmField
    var isBusy = false
    /**
     * Assigned in onCreateView; every view access below assumes onCreateView has already run.
     */
    lateinit var binding: FragmentFaceDetailBinding
    /**
     * Kept separately because Snackbar.make in showZeppInstallSnackbar needs a view to anchor to.
     */
    lateinit var rootView: ScrollView
    /**
     * Becomes true when requestFolderAccess finds a persisted grant for treeUri, and nothing in
     * this class sets it back to false. Later calls therefore reach downloadFace even if the grant
     * is no longer listed.
     */
    var hasStoragePermission = false

    // Analytics
    @JvmField val firebaseAnalytics: Lazy<FirebaseAnalytics> = lazy {
        // Because of @JvmField, callers get the Lazy object itself. The instance is created on the
        // first .value, which needs the fragment attached because of requireContext.
        FirebaseAnalytics.getInstance(requireContext())
    }

    /**
     * Koin supplies the view model lazily; onCreate is the first to touch it, when it copies
     * treeUri in.
     */
    val detailViewModel: FaceDetailViewModel by viewModel()

    // Scoped storage access to Android/data
    var initialDocumentPath = "primary:Android/data"
    /**
     * Tree URI of Android/data on primary external storage. requestFolderAccess compares persisted
     * grants against it, and onCreate passes it to the view model. initialDocumentPath holds the
     * same document id and sets where the picker opens.
     */
    var treeUri: Uri? = DocumentsContract.buildTreeDocumentUri(
        "com.android.externalstorage.documents", "primary:Android/data"
    )
    /**
     * The result launchers are created as property initializers because registerForActivityResult
     * must be called before the fragment is created; registering later throws
     * IllegalStateException. This launcher receives the read/write storage request started in
     * requestStorageAccess.
     */
    val permissionsLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(), StoragePermissionResultCallback(this)
    )
    /**
     * Receives the result of the ACTION_OPEN_DOCUMENT_TREE picker that requestFolderAccess
     * launches.
     */
    val folderPickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), FolderPickerResultCallback(this)
    )

    // Bluetooth manager
    val bluetoothManager: BluetoothManager by lazy {
        // Resolved on first use, so it needs an attached context; enableBluetoothAndDownload is
        // its only reader here.
        requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    }

    // Location mode changes
    val locationReceiver = object : BroadcastReceiver() {
        // Registered in onCreate and unregistered in onDestroy. When the user toggles location
        // mode, the chain restarts from requestStoragePermissions, so a flow that stopped at the
        // location dialog in ensureLocationThenBluetooth can go on once location is switched on.
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action != null && action == LocationManager.MODE_CHANGED_ACTION) {
                isLocationEnabled()
                requestStoragePermissions()
            }
        }
    }

    // Bluetooth and location permissions
    val bluetoothPermissions = arrayOf(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    )
    /**
     * Launches the system prompt that turns Bluetooth on; EnableBluetoothResultCallback decides
     * what follows.
     */
    val enableBluetoothLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), EnableBluetoothResultCallback(this)
    )
    /**
     * Receives the grant results for the permission list built in requestStoragePermissions.
     */
    val multiplePermissionsLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(), PermissionResultCallback(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from the system or this app.
        // MODE_CHANGED_ACTION is a system broadcast, so it still arrives.
        ContextCompat.registerReceiver(
            requireContext(), locationReceiver, IntentFilter(LocationManager.MODE_CHANGED_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // The boolean selects one of two DetailTransition variants: true for enter and exit, false
        // for reenter and return.
        enterTransition = DetailTransition(true)
        exitTransition = DetailTransition(true)
        reenterTransition = DetailTransition(false)
        returnTransition = DetailTransition(false)
        removeFreeLimit = FirebaseRemoteConfig.getInstance().getBoolean("mb6_remove_free_user_limit")
        // At this point treeUri still holds its initial value, so the view model receives the
        // Android/data tree URI.
        treeUri?.let { detailViewModel.treeUri = it }
        if (arguments?.containsKey("face") == true) {
            // getParcelable can return null even when the key exists, and !! turns that into a
            // NullPointerException here rather than later.
            face = arguments?.getParcelable<WatchFaceItem>("face")!!
            activity?.title = face.name
        } else {
            FirebaseCrashlytics.getInstance().setCustomKey("face", "null")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater instead of the supplied inflater, and
        // does not attach to the container; the framework adds the returned root.
        binding = FragmentFaceDetailBinding.inflate(layoutInflater)
        rootView = binding.root
        return rootView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up arrow enabled in onViewCreated pops one destination off the nav back stack.
            // Other items return false, so other handlers can consume them.
            android.R.id.home -> {
                NavHostFragment.findNavController(this).navigateUp()
                true
            }

            else -> false
        }
    }

    /**
     * Fills the screen from face in a fixed order: observers, ads, date, tags, image,
     * flavor-specific views and favourite icon. The free-user text and download button come last,
     * so setupDownloadButton can overwrite the alert text that updateFreeUserCountdown just set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The as? cast yields null under any other host activity, and the Up arrow is then not
        // enabled.
        val mainActivity = activity as? MainActivity
        mainActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setHasOptionsMenu(true)
        // All four observers are bound to viewLifecycleOwner, so they stop with this view and are
        // not duplicated when the view is recreated while the fragment lives on. Each one wraps
        // this fragment and calls back into it.
        detailViewModel.progressVisibility.observe(
            viewLifecycleOwner,
            ProgressVisibilityObserver(this)
        )
        detailViewModel.downloadProgress.observe(
            viewLifecycleOwner,
            DownloadProgressObserver(this)
        )
        detailViewModel.downloadSuccess.observe(
            viewLifecycleOwner,
            DownloadCompleteObserver(this)
        )
        detailViewModel.message.observe(viewLifecycleOwner, DownloadErrorObserver(this))
        // Ads load only when remote config enables them, the user is not pro, and the package
        // check below passes. The rewarded manager also gets a FaceDetailAdListener wrapping this
        // fragment.
        if (FirebaseRemoteConfig.getInstance().getBoolean("mb6_enable_ads")
            && !ConfigStore.getBoolean("PRO_VERSION_IS_ACTIVATED")
        ) {
            // Create an intent that can handle the VIEW action
            val intent = Intent(Intent.ACTION_VIEW)

            // Check if there are any activities available to handle this intent
            val packageManager = requireContext().packageManager
            // Counts as installed only when some activity resolves a bare VIEW intent and
            // getPackageInfo finds the package; NameNotFoundException maps to false.
            // setupZeppInstallButton and showZeppInstallSnackbar repeat this check.
            val isZeppInstalled = if (intent.resolveActivity(packageManager) != null) {
                try {
                    packageManager.getPackageInfo("com.xiaomi.hm.health", PackageManager.GET_ACTIVITIES)
                    true
                } catch (ex: PackageManager.NameNotFoundException) {
                    false
                }
            } else {
                false
            }
            if (isZeppInstalled) {
                InterstitialAdManager.getInstance()?.loadAd(requireContext())
                val adListener = FaceDetailAdListener(this)
                RewardedAdManager.getInstance()?.loadAd(requireContext())
                RewardedAdManager.getInstance()?.listener = adListener
            }
        }
        //updated time
        val calendar = Calendar.getInstance()
        // These steps move the calendar to midnight on the first day of the current month, local
        // time. Its millis are added to updatedAt read as a number, and any exception from parsing
        // or formatting hides the label.
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar.clear(Calendar.MINUTE)
        calendar.clear(Calendar.SECOND)
        calendar.clear(Calendar.MILLISECOND)
        calendar[Calendar.DAY_OF_MONTH] = 1
        try {
            val formatter = SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH)
            val updatedTime = formatter.format(face.updatedAt.toLong() + calendar.timeInMillis)
            binding.tvUpdatedTime.text =
                context?.getString(R.string.updated, updatedTime)
            binding.tvUpdatedTime.visibility = View.VISIBLE
        } catch (e: Exception) {
            binding.tvUpdatedTime.visibility = View.GONE
        }

        binding.tvUpdatedTime.visibility = View.GONE
        // Tags layout
        if (!face.tags.isNullOrEmpty()) {
            // Each non-empty tag becomes a chip in flowLayout. A tag that contains spaces is split
            // into one chip per word, so "retro digital" yields the chips "retro" and "digital".
            for (s in face.tags!!) {
                if (s != "") {
                    if (s.contains(" ")) {
                        val list: List<String> = s.split(" ")
                        for (tag in list) {
                            val textView = TextView(context)
                            textView.text = tag
                            textView.setBackgroundResource(R.drawable.bg_tag_item)
                            textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                            binding.flowLayout.addView(textView)
                        }
                    } else {
                        val textView = TextView(context)
                        textView.text = s
                        textView.setBackgroundResource(R.drawable.bg_tag_item)
                        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                        binding.flowLayout.addView(textView)
                    }
                }
            }
        }

        // Description
        binding.tvDescription.text = face.description
        binding.tvDescription.visibility = View.GONE

        // A spinning placeholder shown until Glide delivers the image; without start() it would
        // not animate.
        val circularProgressDrawable = CircularProgressDrawable(requireContext())
        circularProgressDrawable.setStrokeWidth(8f)
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.invalidateSelf()
        circularProgressDrawable.start()
        // When updatedAt holds an http URL, it is loaded as the main image and thumb_normal is
        // requested alongside as a thumbnail. Otherwise thumb_normal is the main image.
        if (face.updatedAt != null && face.updatedAt.startsWith("http")) {
            val requestBuilder = Glide
                .with(requireContext())
                .load(GlideUrl(face.updatedAt))

            requestBuilder
                .placeholder(circularProgressDrawable)
                .thumbnail(Glide.with(requireContext()).load(face.thumb_normal))
                .into(binding.faceImage)
        } else {
            Glide.with(requireContext())
                .load(GlideUrl(face.thumb_normal))
                .placeholder(circularProgressDrawable)
                .into(binding.faceImage)
        }

        // The tag header is hidden only for the "huawgt" flavor.
        binding.tvTags.visibility =
            if (BuildConfig.FLAVOR == "huawgt") View.GONE else View.VISIBLE

        binding.ivRestore.visibility =
            if (BuildConfig.FLAVOR != "huawgt" && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) View.VISIBLE else View.GONE
        binding.ivRestore.visibility = View.GONE
        binding.ivRestore.setOnClickListener(DetailClickListener(0, this))
        binding.ivSetting.visibility = View.GONE
        binding.ivSetting.visibility = View.GONE
        binding.ivSetting.setOnClickListener(InstallationMethodDialogListener(this))

        // Mark as favorite
        val favoriteSet =
            ArrayList(TextUtils.split(ConfigStore.getStringVal("FAVORITES_IDS", ""), "‚‗‚").asList())
        // FAVORITES_IDS keeps all favourite ids joined by the separator passed to TextUtils.split.
        // An unset value splits into an empty list, so the face shows as not favourite. Whether
        // face.id is in the list picks the icon and background pair.
        if (favoriteSet.contains(face.id)) {
            binding.ivFavorite.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_favorites_selected)
            )
            binding.ivFavorite.setBackgroundResource(R.drawable.bg_favorite_selected)
        } else {
            binding.ivFavorite.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_favorites_normal)
            )
            binding.ivFavorite.setBackgroundResource(R.drawable.bg_favorite)
        }
        binding.ivFavorite.setOnClickListener(FaceActionClickListener(0, this))

        // Progress bar style per device
        if (BuildConfig.FLAVOR == "huawgt" || BuildConfig.FLAVOR == "huawband") {
            // Only the "huawgt" and "huawband" flavors recolour the default bar.
            binding.progressBar.progressTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.blue_dark))
        }
        if (BuildConfig.FLAVOR == "miband7" || BuildConfig.FLAVOR == "miband6"
            || BuildConfig.FLAVOR == "trex"
        ) {
            // The tint is cleared before the gradient drawable is set so that it does not colour
            // over the gradient; this applies to "miband7", "miband6" and "trex".
            binding.progressBar.progressTintList = null
            binding.progressBar.progressDrawable =
                ContextCompat.getDrawable(requireContext(), R.drawable.gradient_progress) // change progressbar
        }

        // update download countdown
        updateFreeUserCountdown()

        // set up download button
        setupDownloadButton()
    }

    /**
     * With several URLs, the user picks from a list labelled by each URL's last path segment, and
     * the choice goes to downloadFacePro. With one URL the save starts at once. The RATING_COUNT
     * increment runs right away on both paths, before any version is picked.
     */
    fun downloadFace() {
        if (face.downloadUrls.size > 1) {
            val context = requireContext()
            val versionListener = object : VersionSelectListener {
                override fun onSelected(url: String) {
                    downloadFacePro(url)
                }
            }

            val builder = AlertDialog.Builder(context, R.style.AlertDialogCustom)
            val items: Array<CharSequence?> = arrayOfNulls(face.downloadUrls.size)
            for (i in 0 until face.downloadUrls.size) {
                // File(...).name keeps the text after the last '/', so "faces/v2/face_01.bin" is
                // listed as "face_01.bin".
                items[i] = File(face.downloadUrls[i]).name
            }
            builder.setTitle(context.getString(R.string.choose_version))
            builder.setItems(items, VersionItemClickListener(versionListener, face))
            val dialog: Dialog = builder.create()
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        } else {
            // This branch assumes at least one URL; an empty downloadUrls fails on the index 0
            // access.
            val url = face.downloadUrls[0]
            val fileName = File(face.downloadUrls[0]).name
            val extension = File(face.downloadUrls[0]).extension
            // For "face_01.bin" the extension is "bin". saveWatchFace receives the name, the
            // extension, the source URL and the thumbnail URL.
            detailViewModel.saveWatchFace(fileName, extension, url, face.thumb_normal)
        }
        // Rating counter
        ConfigStore.putInt(ConfigStore.getInt("RATING_COUNT") + 1, "RATING_COUNT")
    }

    /**
     * Uses the same save call as the single-URL branch, applied to the URL chosen in the version
     * dialog.
     */
    private fun downloadFacePro(path: String) {
        val fileName = File(path).name
        val extension = File(path).extension
        val thumbUrl = face.thumb_normal
        detailViewModel.saveWatchFace(fileName, extension, path, thumbUrl)
    }

    /**
     * The rewarded-ad button is visible only when rewarded ads are enabled and the package check
     * passes. The click listener is attached either way, visible or hidden.
     */
    fun setupZeppInstallButton() {
        val adReward = binding.adReward
        var visibility = View.GONE
        if (RewardedAdManager.getInstance()?.isRewardedEnabled == true) {
            // Create an intent that can handle the VIEW action
            val intent = Intent(Intent.ACTION_VIEW)
            // Check if there are any activities available to handle this intent
            val packageManager = requireContext().packageManager
            val isZeppInstalled = if (intent.resolveActivity(packageManager) != null) {
                try {
                    packageManager.getPackageInfo("com.xiaomi.hm.health", PackageManager.GET_ACTIVITIES)
                    true
                } catch (ex: PackageManager.NameNotFoundException) {
                    false
                }
            } else {
                false
            }
            if (isZeppInstalled) {
                visibility = View.VISIBLE
            }
        }
        adReward.visibility = visibility
        binding.adReward.setOnClickListener(RewardedAdClickListener(this))
    }

    /**
     * Builds the runtime permission list for the direct route from device SDK and
     * targetSdkVersion, then requests only the missing ones. The when branches are tried in order,
     * so SDK 33 and above take the first branch whatever the target.
     */
    fun requestStoragePermissions() {
        val targetSdkVersion = requireContext().applicationInfo.targetSdkVersion
        val listPermission = when {
            // bluetoothPermissions holds BLUETOOTH_SCAN, BLUETOOTH_CONNECT and both location
            // permissions; only this branch adds POST_NOTIFICATIONS.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                bluetoothPermissions + Manifest.permission.POST_NOTIFICATIONS
            }

            // Example: a device on SDK 30 with target 33 lands here and asks for
            // ACCESS_FINE_LOCATION alone, because both values are at least Q. A device on SDK 28
            // asks for COARSE instead. Only SDK 31–32 with target 31+ reaches the else branch,
            // which adds storage permissions.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S || targetSdkVersion < Build.VERSION_CODES.S -> {
                arrayOf(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        && targetSdkVersion >= Build.VERSION_CODES.Q
                    ) Manifest.permission.ACCESS_FINE_LOCATION
                    else Manifest.permission.ACCESS_COARSE_LOCATION
                )
            }

            else -> {
                bluetoothPermissions + arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
        // When every permission is already held, the chain goes on with no prompt. Otherwise
        // PermissionResultCallback gets the outcome.
        val requirePermissions = ArrayList<String>()
        for (permission in listPermission) {
            if (!PermissionHelper.hasPermissions(this, permission)) {
                requirePermissions.add(permission)
            }
        }
        val permissionsToRequest = requirePermissions.toTypedArray()
        if (permissionsToRequest.isNotEmpty()) {
            multiplePermissionsLauncher.launch(
                permissionsToRequest
            )
        } else {
            ensureLocationThenBluetooth()
        }
    }

    /**
     * Last gate before downloadFace. With no adapter, the user gets an error toast and the flow
     * stops. With the adapter off, the system enable request runs and its result goes to
     * EnableBluetoothResultCallback. Only an enabled adapter downloads straight away.
     */
    fun enableBluetoothAndDownload() {
        if (bluetoothManager.adapter == null) {
            ToastHelper.error(requireContext(), "This device has no Bluetooth hardware").show()
            return
        }
        val adapter = bluetoothManager.adapter
        if (adapter == null || !adapter.isEnabled) {
            enableBluetoothLauncher.launch(
                Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE
                )
            )
        } else downloadFace()
    }

    /**
     * The location check runs only when the device is below S and the target is also below S.
     * Example: a device on SDK 30 with target 33 skips it and goes straight to Bluetooth.
     */
    fun ensureLocationThenBluetooth() {
        // Location service required for Android < S
        val isTreatingAsAndroid12 =
            requireContext().applicationInfo.targetSdkVersion >= Build.VERSION_CODES.S
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !isTreatingAsAndroid12) {
            val locationEnabled = isLocationEnabled()
            if (!locationEnabled) {
                // Cancel only dismisses the dialog. The flow can go on through
                // LocationSettingsClickListener or when the location-mode receiver restarts
                // requestStoragePermissions.
                AlertDialog.Builder(
                    requireContext()
                )
                    .setTitle(getString(R.string.location_service_not_enable))
                    .setMessage(getString(R.string.location_service_explain))
                    .setPositiveButton(
                        getString(R.string.enable), LocationSettingsClickListener(this)
                    )
                    .setNegativeButton(
                        getString(R.string.cancel), CancelDialogClickListener()
                    )
                    .create().show()
                return  // do not proceed until user enables location
            }
        }
        enableBluetoothAndDownload()
    }

    /**
     * From P on, this reads the single location switch. Before P, location counts as on when
     * either the GPS or the network provider is enabled, so a device with only network location on
     * returns true.
     */
    fun isLocationEnabled(): Boolean {
        val locationManager =
            requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            locationManager.isLocationEnabled
        } else {
            val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            gpsEnabled || networkEnabled
        }
    }

    /**
     * Entry point of the older install route. If the package is missing, an indefinite Snackbar
     * says so and the flow stops. Otherwise a version warning may appear, and each path that
     * continues clears INSTALLATION_METHOD_DIRECTLY_SELECTED before requestStorageAccess.
     */
    fun showZeppInstallSnackbar() {
        // Create an intent that can handle the VIEW action
        val intent = Intent(Intent.ACTION_VIEW)
        // Check if there are any activities available to handle this intent
        val packageManager = requireContext().packageManager
        val isZeppInstalled = if (intent.resolveActivity(packageManager) != null) {
            try {
                packageManager.getPackageInfo("com.xiaomi.hm.health", PackageManager.GET_ACTIVITIES)
                true
            } catch (ex: PackageManager.NameNotFoundException) {
                false
            }
        } else {
            false
        }
        if (!isZeppInstalled) {
            val view: View = rootView
            val actionText = getString(R.string.ok)
            val message = getString(R.string.no_zepp_install)
            val backgroundColor = ContextCompat.getColor(requireContext(), R.color.yellow)
            val actionTextColor = ContextCompat.getColor(requireContext(), R.color.black)
            val textColor = ContextCompat.getColor(requireContext(), R.color.black)
            val icon = ContextCompat.getDrawable(view.context, R.drawable.ic_alert)
            // LENGTH_INDEFINITE keeps the bar up until it is dismissed. Tapping an action
            // dismisses a Snackbar, so the empty lambda is enough to close it.
            val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
            snackbar.setAction(actionText) { }
            snackbar.setActionTextColor(actionTextColor)
            val snackbarView = snackbar.view
            snackbarView.setBackgroundColor(backgroundColor)
            // The action and text views are found by Material's snackbar ids so they can be
            // restyled. maxLines = Int.MAX_VALUE lets the whole message wrap instead of being cut
            // off.
            val actionView = snackbarView.findViewById<TextView>(R.id.snackbar_action)
            actionView.typeface = actionView.typeface
            val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
            textView.typeface = textView.typeface
            textView.setTextColor(textColor)
            textView.maxLines = Int.MAX_VALUE
            textView.gravity = Gravity.CENTER_VERTICAL
            // The alert icon goes on the leading side of the text: on the right in RTL layouts and
            // on the left otherwise.
            if (icon != null) {
                if (snackbarView.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                }
                textView.compoundDrawablePadding =
                    textView.resources.getDimensionPixelOffset(R.dimen.icon_padding)
            }
            snackbar.show()
            return
        }

        //Zepp installed

        // Check Zepp version for devices that need it
        val context: Context = requireContext()
        val isTrex = BuildConfig.FLAVOR == "trex"
        var isZeppVersionOK = false
        // && binds tighter than ||, so this reads: the trex flavor with TREX_PATH "trexpro", or
        // flavor gtr2, or flavor gts2. Every other flavor leaves isZeppVersionOK false and skips
        // the warning sheet.
        if (ConfigStore.contains("TREX_PATH") && isTrex && ConfigStore.getString("TREX_PATH") == "trexpro"
            || BuildConfig.FLAVOR == "gtr2" || BuildConfig.FLAVOR == "gts2"
        ) {
            // Create an intent that can handle the VIEW action
            val new_intent = Intent(Intent.ACTION_VIEW)

            // Check if there are any activities available to handle this intent
            val new_packageManager = context.packageManager
            if (new_intent.resolveActivity(new_packageManager) != null) {
                try {
                    val packageInfo: PackageInfo = new_packageManager.getPackageInfo(
                        "com.xiaomi.hm.health", PackageManager.GET_ACTIVITIES
                    )
                    // longVersionCode exists from P on; older releases use the int versionCode
                    // widened to Long. Only a code strictly above the fixed threshold sets
                    // isZeppVersionOK.
                    val versionCode: Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        packageInfo.longVersionCode
                    } else {
                        packageInfo.versionCode.toLong()
                    }
                    Log.i("ZeppCheck", "Zepp versionCode: " + versionCode + ", verName: " + packageInfo.versionName)
                    isZeppVersionOK = versionCode > 100639L
                } catch (ex: PackageManager.NameNotFoundException) {
                    isZeppVersionOK = false
                }
            } else {
                // No app available to handle the intent
                isZeppVersionOK = false
            }
        }
        // If the version passes and IGNORE_ZEPP_WARNING is unset, a bottom sheet with two download
        // links opens, and both of its buttons are given responseAction. Otherwise responseAction
        // runs at once, and the else branch does the same two steps inline.
        if (isZeppVersionOK) {
            val responseAction: () -> Unit = {
                ConfigStore.putBoolean("INSTALLATION_METHOD_DIRECTLY_SELECTED", false)
                requestStorageAccess()
            }
            if (!ConfigStore.getBoolean("IGNORE_ZEPP_WARNING")) {
                val bottomSheetDialog = BottomSheetDialog(context)
                val dialogBinding = DialogZeppOldVersionInstallBinding.inflate(LayoutInflater.from(context))
                bottomSheetDialog.setContentView(dialogBinding.root)

                Underline.underline(dialogBinding.tvLinkZeppServer1)
                dialogBinding.tvLinkZeppServer1.setOnClickListener(DownloadZeppAppClick(context))
                Underline.underline(dialogBinding.tvLinkZeppServer2)
                dialogBinding.tvLinkZeppServer2.setOnClickListener(ZeppDownloadListener(1, context))

                dialogBinding.btnIgnore.setOnClickListener(BottomSheetOkClick(bottomSheetDialog, responseAction))
                dialogBinding.btnOk.setOnClickListener(DismissClickListener(bottomSheetDialog, responseAction))

                bottomSheetDialog.setCanceledOnTouchOutside(true)
                bottomSheetDialog.setCancelable(true)
                bottomSheetDialog.show()
                return
            }
            responseAction()
        } else {
            ConfigStore.putBoolean("INSTALLATION_METHOD_DIRECTLY_SELECTED", false)
            requestStorageAccess()
        }
    }

    /**
     * Chooses between the two install routes. The trex flavor with TREX_PATH "miband6", and the
     * bip flavor with BIP_PATH "bip", go straight to showZeppInstallSnackbar. On SDK 32 or lower,
     * away from direct-install-only devices and the flavor and path exceptions below, a bottom
     * sheet lets the user choose. Every other case marks the direct route and calls
     * requestStoragePermissions.
     */
    fun showInstallMethodDialog() {
        val isTrex = BuildConfig.FLAVOR == "trex"
        val hasTrexPath = ConfigStore.contains("TREX_PATH")
        if (!(hasTrexPath && isTrex && ConfigStore.getString("TREX_PATH") == "miband6")) {
            val bipPath = ConfigStore.getStringVal("BIP_PATH", "")
            // Both sides compare against the flavor, so this holds only for the bip flavor with
            // BIP_PATH stored as "bip".
            if (!(BuildConfig.FLAVOR == "bip" && BuildConfig.FLAVOR == bipPath)) {
                val sdkInt = Build.VERSION.SDK_INT
                if (sdkInt <= Build.VERSION_CODES.S_V2 && !DeviceHelper.isDirectInstallOnly()) {
                    val gtr3Path = ConfigStore.getStringVal("GTR3_PATH", "")
                    if (!(BuildConfig.FLAVOR == "gtr3" && "gtr4" == gtr3Path)) {
                        // This reads the same GTR3_PATH key as gtr3Path, so both gtr3 checks test
                        // one stored value.
                        val gtr3ProPath = ConfigStore.getStringVal("GTR3_PATH", "")
                        if (!(BuildConfig.FLAVOR == "gtr3" && "gtr3pro" == gtr3ProPath)
                            && !(BuildConfig.FLAVOR == "gts3"
                                    && "Amazfit GTS 4" == ConfigStore.getString("DEVICE_NAME"))
                        ) {
                            val context = requireContext()
                            // The old route leads to showZeppInstallSnackbar. The new route sets
                            // INSTALLATION_METHOD_DIRECTLY_SELECTED to true before asking for
                            // permissions.
                            val oldMethodAction: () -> Unit = {
                                showZeppInstallSnackbar()
                            }
                            val newMethodAction: () -> Unit = {
                                ConfigStore.putBoolean("INSTALLATION_METHOD_DIRECTLY_SELECTED", true)
                                requestStoragePermissions()
                            }
                            val bottomSheetDialog = BottomSheetDialog(context)
                            val dialogBinding =
                                BottomsheetChooseInstallMethodBinding.inflate(LayoutInflater.from(context))
                            bottomSheetDialog.setContentView(dialogBinding.root)

                            dialogBinding.btnOldMethod.setOnClickListener(
                                OldMethodClick(bottomSheetDialog, oldMethodAction)
                            )
                            dialogBinding.btnNewMethod.setOnClickListener(
                                MultiActionClick(0, newMethodAction, bottomSheetDialog)
                            )
                            dialogBinding.chkRememberMethod.setOnCheckedChangeListener(RememberInstallMethodListener())
                            // The notice appears only on SDK 31 exactly; SDK 32 shows the sheet
                            // without it.
                            dialogBinding.tvAndroid12Notice.visibility =
                                if (sdkInt == Build.VERSION_CODES.S) View.VISIBLE else View.GONE
                            bottomSheetDialog.show()
                            return
                        }
                    }
                }
                ConfigStore.putBoolean("INSTALLATION_METHOD_DIRECTLY_SELECTED", true)
                requestStoragePermissions()
                return
            }
        }
        showZeppInstallSnackbar()
    }

    /**
     * Gate for the older route. With read and write storage already granted, it goes to
     * requestFolderAccess. Otherwise VideoIdProvider.requestPermissions receives a lambda that
     * launches the storage request, and StoragePermissionResultCallback gets the result.
     */
    fun requestStorageAccess() {
        val permissions: Array<String> = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (PermissionHelper.hasPermissions(this, *permissions)) {
            requestFolderAccess()
        } else {
            VideoIdProvider.requestPermissions(requireContext()) {
                permissionsLauncher.launch(
                    permissions
                )
            }
        }
    }

    /**
     * Picks the guide shown after a download by flavor. "huawgt" and "huawband" get a sync guide
     * that names the file, "haylofaces" gets its own guide, and every other flavor reaches
     * chooseFaceToReplaceDialog.
     */
    fun showReplaceFaceDialog(link: String) {
        if (BuildConfig.FLAVOR == "huawgt" || BuildConfig.FLAVOR == "huawband") {
            huaweiInstallDialog(link)
            return
        }
        if (BuildConfig.FLAVOR == "haylofaces") {
            haylouInstallDialog()
            return
        }
        if ("null" == "null") {
            chooseFaceToReplaceDialog(link)
            return
        }
        val context = requireContext()
        val dialog = Dialog(context, R.style.AlertDialogCustom)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_guide_sync_android11)
        val openYoutube = dialog.findViewById<View>(R.id.tv_open_youtube) as TextView
        val openMifit = dialog.findViewById<View>(R.id.btn_open_mifit) as Button
        val btnCancel = dialog.findViewById<View>(R.id.btn_cancel) as Button
        val baseImage = dialog.findViewById<View>(R.id.iv_base) as ImageView
        val rlNotice = dialog.findViewById<View>(R.id.rlNotice) as RelativeLayout
        val tvNotice = dialog.findViewById<View>(R.id.tv_notice) as TextView
        val tvGuideStep2 = dialog.findViewById<View>(R.id.tv_step2) as TextView
        val tvGuideStep3 = dialog.findViewById<View>(R.id.tv_step3) as TextView
        val tvGuideStep4 = dialog.findViewById<View>(R.id.tv_step4) as TextView
        val tvAppToOpen = openMifit
        if (BuildConfig.FLAVOR == "trex" && ConfigStore.getIntVal(-1, "TREX_FOLDER_NUMBER") == 200) {
            baseImage.setImageResource(R.drawable.install_guide_dialog_trexpro)
        }
        if (BuildConfig.FLAVOR == "bip" && ConfigStore.getIntVal(-1, "BIP_FOLDER_NUMBER") == 69) {
            rlNotice.visibility = View.VISIBLE
            tvNotice.text = context.getString(R.string.reset_to_stock_wf_first)
            baseImage.setImageResource(R.drawable.installation_guide_bipuupro)
            tvAppToOpen.text = context.getString(R.string.open_zepp)
        }
        if (BuildConfig.FLAVOR == "mb5" || BuildConfig.FLAVOR == "miband6" || BuildConfig.FLAVOR == "miband7") {
            baseImage.setImageResource(R.drawable.install_guide_dialog_mb5_mb6)
            tvGuideStep2.setText(R.string.sync_step_2_mb56)
            tvGuideStep3.setText(R.string.sync_step_3_mb56)
            tvGuideStep4.setText(R.string.sync_step_4_mb56)
        }
        if (VideoIdProvider.getVideoId() != "") {
            openYoutube.visibility = View.VISIBLE
            Underline.underline(openYoutube)
            openYoutube.setOnClickListener(DetailClickListener(2, context))
        }
        openMifit.setOnClickListener(MultiActionClick(dialog, context))
        btnCancel.setOnClickListener(FaceActionClickListener(2, dialog))
        dialog.show()
    }

    /**
     * Lets the user pick an installed face to overwrite with the new download. It previews the new
     * file, collects every .jpg, .png or .gif one level below the fixed watch_skin_local folder,
     * and records which subfolder each image came from. The replace button starts disabled and
     * goes to FaceImageLoadCallback along with the selection boxes, the saved map and the preview
     * view.
     */
    private fun chooseFaceToReplaceDialog(newFileNameWithExtension: String) {
        val context = requireContext()
        val dialog = Dialog(context, R.style.AlertDialogCustom)
        val dialogBinding = DialogChooseFaceToReplaceBinding.inflate(LayoutInflater.from(context))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogBinding.root)
        val circularProgressDrawable = CircularProgressDrawable(context)
        circularProgressDrawable.setStrokeWidth(8f)
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.invalidateSelf()
        circularProgressDrawable.start()
        // The new file is expected in a folder named after it in the app's external files dir:
        // "face_01.bin" resolves to <externalFilesDir>/face_01/face_01.bin. If getExternalFilesDir
        // returns null, string interpolation puts "null" at the start of the path.
        val newFacePath = "${context.getExternalFilesDir(null)?.path}/" +
                "${File(newFileNameWithExtension).nameWithoutExtension}/$newFileNameWithExtension"
        Glide.with(context).load(newFacePath)
            .placeholder(circularProgressDrawable)
            .into(dialogBinding.ivNewFace)
        // Selections shared with the face click listener
        val selectedImage = Ref.ObjectRef<String>()
        // ObjectRef is a plain mutable box; both boxes start as empty strings until an item is
        // chosen.
        selectedImage.element = ""
        val selectedFolder = Ref.ObjectRef<String>()
        selectedFolder.element = ""
        val skinFolder = File("/storage/emulated/0/Android/data/com.xiaomi.hm.health/files/watch_skin_local/")
        val imageToFolder = HashMap<String, String>()
        val images = ArrayList<String>()
        // File.list returns null when the path is not a readable directory, so a missing folder or
        // denied access leaves images empty.
        if (!skinFolder.list().isNullOrEmpty()) {
            val folders = skinFolder.list()
            if (folders != null) {
                for (folder in folders) {
                    val faceFolder = File(
                        "/storage/emulated/0/Android/data/com.xiaomi.hm.health/files/watch_skin_local/" + folder
                    )
                    if (!faceFolder.list().isNullOrEmpty()) {
                        val files = faceFolder.list()
                        if (files != null) {
                            for (file in files) {
                                // Only image files are collected. imageToFolder is keyed by file
                                // name alone, so when two folders hold the same name, the later
                                // folder wins in the map while images keeps both entries.
                                if (file.endsWith(".jpg") || file.endsWith(".png") || file.endsWith(".gif")) {
                                    imageToFolder[file] = folder
                                    images.add(file)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each time the dialog opens, the scan result replaces MAP_BIN_TO_IMAGE as JSON, even when
        // the map is empty.
        ConfigStore.putString("MAP_BIN_TO_IMAGE", Gson().toJson(imageToFolder))
        // With nothing to replace, the list is hidden and the replace button is relabelled to open
        // the app through MultiActionClick.
        if (images.isEmpty()) {
            dialogBinding.rvCurrentFace.visibility = View.GONE
            dialogBinding.tvDescriptionChooseFile.text = context.getString(R.string.no_face_to_replace)
            dialogBinding.btnReplace.text = context.getString(R.string.open_mi_fit)
            dialogBinding.btnReplace.setOnClickListener(MultiActionClick(dialog, context))
        } else {
            val savedFaces = ConfigStore.getSavedMap()
            dialogBinding.rvCurrentFace.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            dialogBinding.btnReplace.isEnabled = false
            dialogBinding.btnReplace.setBackgroundResource(R.drawable.btn_cancel)
            dialogBinding.rvCurrentFace.adapter = WatchFaceAdapter(
                images, context,
                FaceImageLoadCallback(
                    dialogBinding.btnReplace, selectedImage, selectedFolder, savedFaces, context,
                    circularProgressDrawable, dialogBinding.ivFaceToOverride, newFileNameWithExtension, dialog
                )
            )
        }
        dialog.show()
    }

    /**
     * An underlined link handled by ExternalLinkClick, and one button wired to MultiActionClick
     * with 1, the dialog and the context.
     */
    private fun haylouInstallDialog() {
        val context = requireContext()
        val dialog = Dialog(context, R.style.AlertDialogCustom)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_guide_haylou_guide_sync)
        val openYoutube = dialog.findViewById<View>(R.id.tv_open_youtube) as TextView
        Underline.underline(openYoutube)
        openYoutube.setOnClickListener(ExternalLinkClick(context))
        val btnClose = dialog.findViewById<View>(R.id.btn_open_mifit) as Button
        btnClose.setOnClickListener(MultiActionClick(1, dialog, context))
        dialog.show()
    }

    private fun huaweiInstallDialog(link: String) {
        val context = requireContext()
        // The step 3 text gets the file name without its extension, so "face_01.bin" appears as
        // "face_01".
        val name = File(link).nameWithoutExtension
        val dialog = Dialog(context, R.style.AlertDialogCustom)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_guide_sync_huawgt)
        val tvStep3 = dialog.findViewById<View>(R.id.tv_guide_step_3) as TextView
        tvStep3.text = context.getString(R.string.sync_gt_step_3, name)
        val btnOk = dialog.findViewById<View>(R.id.btn_open_mifit) as Button
        val openYoutube = dialog.findViewById<View>(R.id.tv_open_youtube) as TextView
        Underline.underline(openYoutube)
        openYoutube.setOnClickListener(ExternalLinkClick(context, 1))
        btnOk.setOnClickListener(ProOrHealthClickListener(1, dialog, context))
        dialog.show()
    }

    /**
     * The download button, then the free-user limits over it. MainActivity calls this again when
     * the pro state changes, so the limits hold then too.
     */
    fun setupDownloadButton() {
        // Sets the normal state first: the download label and RememberChoiceClickListener. The
        // free-user branch below may replace both.
        binding.btnDownload.text = getString(R.string.download)
        binding.btnDownload.setOnClickListener(RememberChoiceClickListener(this, 0))
        val mainActivity = activity as? MainActivity

        // Free user download limits
        if (!ConfigStore.getBooleanVal("PRO_VERSION_IS_ACTIVATED")) {
            // An unset time reads as 0, so the difference equals the current epoch millis, far
            // over one day. The limit branch then clears the key and keeps the normal button.
            val lastDownloadTimeInMilliseconds: Long = ConfigStore.getInstance().preferences
                .getLong("FREE_USER_LAST_DOWNLOAD_TIME_IN_MILLI", 0L)
            val currentTimeInMilliseconds = System.currentTimeMillis()
            val timeDifference: Long = currentTimeInMilliseconds - lastDownloadTimeInMilliseconds

            // A premium face always gets the go-pro button. The method returns there unless
            // enable_reward_vs_premium_ads is on; if it is on, the rewarded-ad button is set up as
            // well.
            if (face.isPremiumFace()) {
                binding.tvFreeUserDescription.visibility = View.GONE
                binding.tvFreeUserAlert.text = getString(R.string.face_for_premium)
                binding.btnDownload.text = getString(R.string.go_pro_to_unlimited)
                binding.btnDownload.setOnClickListener(ActivityActionClickListener(0, mainActivity))
                if (!FirebaseRemoteConfig.getInstance().getBoolean("enable_reward_vs_premium_ads")) {
                    return
                }
            } else {
                val oneDayInMilliseconds: Long = 86400000L

                // Check if the time difference is greater than one day
                if (timeDifference >= oneDayInMilliseconds || removeFreeLimit) {
                    // new day - remove data
                    ConfigStore.remove("FREE_USER_LAST_DOWNLOAD_TIME_IN_MILLI")
                    return
                }
                // Less than one day has passed since the last download
                val countdownTimeInMilliSec = lastDownloadTimeInMilliseconds + oneDayInMilliseconds
                val formatter = SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH)
                val countdownTime = formatter.format(countdownTimeInMilliSec)

                binding.tvFreeUserAlert.text =
                    resources.getString(R.string.free_download_limit_reached, countdownTime)
                binding.btnDownload.text = getString(R.string.go_pro_to_unlimited)
                binding.btnDownload.setOnClickListener(ProOrHealthClickListener(0, mainActivity, this))
            }
            // Reached for a non-premium face still inside the 24-hour window, or for a premium
            // face when the reward flag is on.
            setupZeppInstallButton()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Keeps the menu reference and hides its first three items on this screen.
        this.menu = menu
        menu.getItem(0)?.isVisible = false
        menu.getItem(1)?.isVisible = false
        menu.getItem(2)?.isVisible = false
    }

    /**
     * The quota text shows only to non-pro users while removeFreeLimit is off; otherwise both
     * labels are hidden.
     */
    fun updateFreeUserCountdown() {
        // update download countdown
        if (!ConfigStore.getBooleanVal("PRO_VERSION_IS_ACTIVATED") && !removeFreeLimit) {
            binding.tvFreeUserAlert.visibility = View.VISIBLE
            binding.tvFreeUserDescription.visibility = View.VISIBLE
            // The shown count uses the same default of 3 as onDownloadSucceeded, so an unset counter
            // reads as three downloads left.
            val downloadLeft: Int = ConfigStore.getIntVal(3, "FREE_USER_DOWNLOAD_COUNTDOWN")
            binding.tvFreeUserAlert.text = resources.getString(R.string.download_times_left, downloadLeft)
        } else {
            binding.tvFreeUserAlert.visibility = View.GONE
            binding.tvFreeUserDescription.visibility = View.GONE
        }
    }

    /**
     * The file name travels in the sheet's arguments. With isCancelable false, Back and outside
     * taps do not close the sheet.
     */
    fun showDirectInstallSheet(fileName: String) {
        val installSheet = DirectInstallSheet()
        val bundle = Bundle()
        bundle.putString("fileName", fileName)
        installSheet.arguments = bundle
        installSheet.isCancelable = false
        installSheet.show(parentFragmentManager, "CustomBottomSheetDialogFragment")
    }

    /**
     * Called after a successful save. Unless removeFreeLimit is set, the counter drops by one. On
     * reaching zero, the current time is stored for setupDownloadButton to compare against and the
     * counter resets to 3. Example: 1 becomes 0, the time is stored, the counter returns to 3, and
     * a 24-hour window begins. Then the guide for the flavor is shown.
     */
    fun onDownloadSucceeded(fileName: String) {
        ToastHelper.success(requireContext(), getString(R.string.download_succeed)).show()
        if (!removeFreeLimit) {
            val downloadLeft = ConfigStore.getIntVal(3, "FREE_USER_DOWNLOAD_COUNTDOWN") - 1
            ConfigStore.putInt(downloadLeft, "FREE_USER_DOWNLOAD_COUNTDOWN")
            if (downloadLeft == 0) {
                val currentTimeMillis = System.currentTimeMillis()
                ConfigStore.getInstance().preferences.edit()
                    .putLong("FREE_USER_LAST_DOWNLOAD_TIME_IN_MILLI", currentTimeMillis).apply()
                ConfigStore.putInt(3, "FREE_USER_DOWNLOAD_COUNTDOWN")
            }
        }
        showReplaceFaceDialog(fileName)
    }

    /**
     * From Android 10 on, the download goes ahead only once a persisted grant matches treeUri. A
     * match re-takes read and write persistence and sets hasStoragePermission. With no match, a
     * non-cancellable explanation dialog leads to the system folder picker. Below Android 10 it
     * downloads directly.
     */
    fun requestFolderAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val persistedUriPermissions =
                requireActivity().contentResolver.persistedUriPermissions
            for (uriPermission in persistedUriPermissions) {
                if (uriPermission.uri == treeUri) {
                    treeUri?.let {
                        // takePersistableUriPermission throws SecurityException if those modes
                        // were not granted for the URI.
                        requireActivity().contentResolver.takePersistableUriPermission(
                            it,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                    }
                    hasStoragePermission = true
                    break
                }
            }
            if (!hasStoragePermission) {
                val context = requireContext()
                // Built as a lambda so CallbackDismissClick can run it from the OK button. It
                // clears all intent flags, and its initial URI points the picker at
                // initialDocumentPath.
                val openDocumentTree: () -> Unit = {
                    val intent = Intent(
                        Intent.ACTION_OPEN_DOCUMENT_TREE
                    )
                    intent.flags = 0
                    val initialDocumentUri = DocumentsContract.buildDocumentUri(
                        "com.android.externalstorage.documents", initialDocumentPath
                    )
                    intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialDocumentUri)
                    folderPickerLauncher.launch(intent)
                }
                val builder = AlertDialog.Builder(context)
                val dialogView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_scope_storage_request_explain, null, false
                )
                val btnOkRequest = dialogView.findViewById<View>(R.id.btn_ok) as Button
                builder.setView(dialogView)
                builder.setCancelable(true)
                val dialog = builder.create()
                // setCancelable(false) on the created dialog overrides the builder's
                // setCancelable(true), so Back and outside taps do not close it.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                btnOkRequest.setOnClickListener(CallbackDismissClick(openDocumentTree, dialog))
                dialog.show()
                return
            }
        }
        // Reached below Android 10, or once hasStoragePermission is true.
        downloadFace()
    }

    override fun onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The catch logs the stack trace so super.onDestroy still runs.
        try {
            requireContext().unregisterReceiver(locationReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

}
