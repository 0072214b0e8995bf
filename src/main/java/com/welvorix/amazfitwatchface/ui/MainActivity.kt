/*
 * Hosts the navigation graph and runs everything around it: start-up prompts, billing and ads, the
 * top menu's sort, filter, favourites and pro actions, per-device selection sheets, and tracking
 * of a BLE peripheral's disconnect. onCreate sets up remote config, shows one-off dialogs gated by
 * ConfigStore keys, opens the billing connection and loads ads only for users without the pro
 * flag. onStart registers for EventBus events and re-runs the device selectors, and onStop
 * unregisters. ConfigStore is the shared state: the pro flag, launch counter, filters, sort order
 * and device choices are written here and read back by menu handlers, dialog listeners and
 * fragments, and onDestroy clears the session-only filter keys. Many branches compare string
 * literals, so their result is fixed by the literals alone.
 */
package com.welvorix.amazfitwatchface.ui

import android.app.AlertDialog
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.welvorix.amazfitwatchface.miband6.R
import com.welvorix.amazfitwatchface.models.DeviceSelector
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment
import com.welvorix.amazfitwatchface.ui.home.HomeFragment
import ads.InterstitialAdManager
import ads.RewardedAdManager
import app.billing.BillingClientWrapper
import com.android.billingclient.api.ProductDetails
import databinding.DialogFilterBinding
import databinding.DialogHuawfacesSearchBinding
import app.detail.MultiActionClickListener
import app.config.RemoteConfigCompleteListener
import app.core.ActivityMainBinding
import app.core.ReviewFlowListener
import app.ui2.DismissBottomSheetListener
import app.ui2.ActionClickListener
import app.purchase.ConfirmClickListener
import app.ui2.DonationDontAskClick
import app.ui2.ConfirmHeathCheckListener
import app.ui2.BottomSheetCloseListener
import app.dialogs.HuaweiSizeConfirmListener
import app.ui2.DonationCancelClick
import app.dialogs.Radio42mmClickListener
import app.dialogs.Radio46mmClickListener
import app.events.ConnectionEvent
import app.ui.YoutubeLinkClickListener
import video.VideoIdProvider
import app.messaging.TokenCompleteListener
import prefs.ConfigStore
import app.purchase.AnalogCheckListener
import app.purchase.CaloriesToggleListener
import app.purchase.DateToggleListener
import app.purchase.DialogDismissListener
import app.purchase.DigitalCheckListener
import app.purchase.DismissDialogListener
import app.purchase.DistanceToggleListener
import app.purchase.DonationListener
import app.purchase.FilterApplyListener
import app.purchase.HuaweiSizeSelectedAction
import app.purchase.LanguageSelectListener
import app.purchase.ModeClickListener
import app.purchase.ProFilterCollector
import app.purchase.ProMapCollector
import app.purchase.PulseToggleListener
import app.purchase.PurchaseStateAction
import app.purchase.RemoteConfigSettings
import app.purchase.SearchApplyListener
import app.purchase.SecondsToggleListener
import app.purchase.SortDialogListener
import app.purchase.SortIndexListener
import app.purchase.StepsToggleListener
import app.crypto.codec.AppHelper.showDeviceSelectionSheet
import app.util.AppUtils.Companion.isHuaweiGt
import app.util.Underline
import app.util.AppUtils.Companion.logEventWithParam
import app.util.AppUtils.Companion.logScreenEvent
import ble.BlePeripheral
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : AppCompatActivity() {

    companion object {
        const val DUMMY_INDEX = 0

        /**
         * Brings the menu, the stored flag, any open detail screen and analytics in line with one
         * pro/free state, and is reached through applyProStatus. Before onCreateOptionsMenu has
         * run, optionsMenu is null, so the menu updates are skipped and only the stored flag, the
         * fragment refresh and the event take effect.
         */
        fun updateProStatus(activity: MainActivity, isPro: Boolean) {
            // Index 3 is a position in top_menu, so reordering that menu resource changes which
            // item gets the diamond or coin icon.
            activity.optionsMenu?.getItem(3)?.let { item ->
                val iconRes = if (isPro) R.drawable.ic_diamond else R.drawable.ic_coin
                item.icon = ContextCompat.getDrawable(activity, iconRes)
            }

            activity.optionsMenu?.getItem(3)?.title =
                activity.getString(if (isPro) R.string.pro_version else R.string.title_remove_ads)

            // The flag is persisted because onCreateOptionsMenu, onClickGetProVersion and the ad
            // gate in onCreate all read it back from ConfigStore rather than from this call.
            ConfigStore.setBooleanVal("PRO_VERSION_IS_ACTIVATED", isPro)

            // Only the first child of the nav host is checked; if it is a FaceDetailFragment, its
            // countdown and download button are rebuilt so they reflect the new state without
            // navigating away.
            val navHostFragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            if (navHostFragment != null && navHostFragment.childFragmentManager.fragments.isNotEmpty()) {
                val currentFragment = navHostFragment.childFragmentManager.fragments[0]
                if (currentFragment is FaceDetailFragment) {
                    currentFragment.updateFreeUserCountdown()
                    currentFragment.setupDownloadButton()
                }
            }
            // The user_type event gets the value "PRO" or "FREE", so reports can split users by
            // the current state.
            logEventWithParam(activity.analytics,
                "user_type",
                "user_type",
                if (isPro) "PRO" else "FREE"
            )
        }
    }

    /**
     * Created in onCreate from the inflated layout; reading it earlier throws because it is
     * lateinit.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * Public so updateProStatus in the companion can reach it; it stays null until the system
     * calls onCreateOptionsMenu.
     */
    @JvmField var optionsMenu: Menu? = null
    private lateinit var navController: NavController
    /**
     * Assigned in onCreate after the start-up dialogs are set up; onDestroy and
     * onClickGetProVersion rely on that assignment having happened.
     */
    lateinit var billingClientWrapper: BillingClientWrapper
    /**
     * Created on first use, so any path that logs an event gets the same instance.
     */
    val analytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The NavController is looked up once here and reused by the favourite menu action.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Settings, fetch and defaults are issued one after another without waiting; each returns
        // a task that completes later, and RemoteConfigCompleteListener receives the fetch result.
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings { RemoteConfigSettings.INSTANCE(this) })
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, RemoteConfigCompleteListener())
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // Both sides of each comparison are literals, so the left-hand value alone decides the
        // flavour part; the dialog is then shown only when SDK_INT is above 32, which is API 33
        // and later.
        if (("miband6" == "verge"
            || "miband6" == "mb4"
            || "miband6" == "mb5"
            || "miband6" == "miband6"
            || "miband6" == "haylofaces") && Build.VERSION.SDK_INT > 32) {
            // The only way out of this dialog is the OK button, which is given this finish()
            // action.
            val onConfirm = { finish() }
            val builder = AlertDialog.Builder(this)
            val dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_do_not_support_android13, null, false)
            // A missing btn_ok in the layout fails here with the resource name in the message,
            // instead of failing later at setOnClickListener.
            val btnOk = ViewBindings.findChildViewById<Button>(dialogView, R.id.btn_ok)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + dialogView.resources.getResourceName(R.id.btn_ok)
                )
            // The cast requires the layout's root to be a ScrollView; any other root type throws
            // ClassCastException.
            builder.setView(dialogView as ScrollView)
            val dialog = builder.create()
            // With both touch-outside and back cancellation off, the dialog stays up until the
            // button is pressed. show() does not block, so the rest of onCreate still runs
            // underneath it.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            btnOk.setOnClickListener(MultiActionClickListener(1, onConfirm, dialog))
            dialog.show()
        }

        if ("miband6" == "trex") {
            supportActionBar?.apply {
                val drawable = ContextCompat.getDrawable(this@MainActivity, R.drawable.toolbar_bg)
                setBackgroundDrawable(drawable)
            }
        }

        if ("miband6" == "miband7" || "miband6" == "miband6") {
            supportActionBar?.apply {
                val drawable = ContextCompat.getDrawable(this@MainActivity, R.drawable.toolbar_bg_miband)
                setBackgroundDrawable(drawable)
            }
        }

        if ("miband6" == "miband7") {
            // Sort defaults are written only when no sort value has been stored, so a later user
            // choice is never overwritten here; value "newest" is paired with index 1 of the sort
            // arrays.
            if (!ConfigStore.containsKey("SELECTED_SORT_METHOD_VALUE")) {
                ConfigStore.setStringVal("SELECTED_SORT_METHOD_VALUE", "newest")
                ConfigStore.setIntVal(1, "SELECTED_SORT_METHOD")
            }
        }

        if (isHuaweiGt() || "miband6" == "huawband") {
            supportActionBar?.apply {
                val drawable = ContextCompat.getDrawable(this@MainActivity, R.drawable.huawei_toolbar)
                setBackgroundDrawable(drawable)
            }

            // showDeviceSelectors is also called from onStart, so on a fresh launch through this
            // branch it runs twice, once here and once right after.
            showDeviceSelectors()

            if ("miband6" == "huawgt") {
                // The location-change notice needs both conditions: a size choice already stored
                // under CONPATIBLE_42MM and no earlier confirmation.
                if (ConfigStore.containsKey("CONPATIBLE_42MM")) {
                    if (!ConfigStore.containsKey("HUAWATCH_LOCATION_CHANGE_CONFIRMED")) {
                        val builder = AlertDialog.Builder(this)
                        val inflater = LayoutInflater.from(this)
                        val dialogView = inflater.inflate(R.layout.dialog_huawatch_change_location, null, false)
                        val confirmLocationButton = dialogView.findViewById<View>(R.id.btn_ok) as Button
                        builder.setView(dialogView)
                        val alertDialog = builder.create()
                        // The lambda writes the confirmation flag, so once confirmed the notice is
                        // not shown on later launches.
                        confirmLocationButton.setOnClickListener(ConfirmClickListener(1, alertDialog, { ConfigStore.setBooleanVal("HUAWATCH_LOCATION_CHANGE_CONFIRMED", true) }))
                        alertDialog.show()
                    }
                }
            }
        }

        // This compares two equal literals, so installation method 1 is written on every creation
        // and overrides any stored value.
        if ("null" == "null") {
            ConfigStore.setIntVal(1, "SELECTED_INSTALLATION_METHOD")
        }

        // Runs before the rating block below increments RATING_COUNT, so it tests this launch's
        // count before the increment. For example, a stored count of 24 shows this dialog, and 72
        // shows both this dialog and the review flow, since 72 is divisible by both 24 and 9.
        if (!ConfigStore.isFlagSet("DONT_ASK_DONATION_AGAIN")) {
            val ratingCount = ConfigStore.getIntVal(1, "RATING_COUNT")
            if (ratingCount % 24 == 0) {
                logScreenEvent(analytics, "donation_show_suggest")
                val donationListener = DonationListener(this)
                val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
                val dialog = Dialog(this, R.style.AlertDialogCustom)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_suggest_donation)
                val btnCoffee = dialog.findViewById<View>(R.id.btn_coffee) as ImageView
                val btnNoThanks = dialog.findViewById<View>(R.id.btn_no_thanks) as TextView
                val btnDontAsk = dialog.findViewById<View>(R.id.btn_dont_ask) as TextView
                // DonationListener is built with this activity and wrapped in ActionClickListener
                // for the coffee image; the other two buttons receive the dialog and an analytics
                // instance.
                btnCoffee.setOnClickListener(ActionClickListener(donationListener))
                btnDontAsk.setOnClickListener(DonationDontAskClick(firebaseAnalytics, dialog))
                btnNoThanks.setOnClickListener(DonationCancelClick(firebaseAnalytics, dialog))
                dialog.show()
            }
        }

        // Once DONT_ASK_RATING_AGAIN is set, RATING_COUNT is no longer written here, so the value
        // the donation check reads stays fixed from then on.
        if (!ConfigStore.isFlagSet("DONT_ASK_RATING_AGAIN")) {
            val ratingCount = ConfigStore.getIntVal(1, "RATING_COUNT")
            // A count of 9, 18, 27 and so on starts the review request; requestReviewFlow
            // completes asynchronously, and ReviewFlowListener gets the manager and activity to
            // launch the flow when it does.
            if(ratingCount % 9 == 0) {
                val reviewManager = ReviewManagerFactory.create(this)
                val reviewRequest = reviewManager.requestReviewFlow()
                reviewRequest.addOnCompleteListener(ReviewFlowListener(reviewManager, this))
            }
            // The counter advances on every creation while rating prompts are allowed, including
            // when a prompt was just requested.
            ConfigStore.setIntVal(ratingCount + 1, "RATING_COUNT")
        }

        billingClientWrapper = BillingClientWrapper(this@MainActivity)
        val proVersionState = MutableLiveData(false)
        // The connection is handed a LiveData that starts at false; onDestroy ends this
        // connection.
        billingClientWrapper.startBillingConnection(proVersionState)
        // PurchaseStateAction is built with this activity and invoked with the coroutine's own
        // scope on the IO dispatcher; this scope is created in place, so nothing in this class
        // cancels it.
        CoroutineScope(Dispatchers.IO).launch { PurchaseStateAction(this@MainActivity)(this) }

        // Load interstitial and rewarded ads
        if (FirebaseRemoteConfig.getInstance().getBoolean("mb6_enable_ads") && !ConfigStore.getBooleanVal("PRO_VERSION_IS_ACTIVATED")) {
            // Both ad managers are process-wide singletons created on first need; later creations
            // reuse them and only call loadAd again.
            if (InterstitialAdManager.instance == null) {
                InterstitialAdManager.instance = InterstitialAdManager()
            }
            InterstitialAdManager.instance?.loadAd(this@MainActivity)

            if (RewardedAdManager.instance == null) {
                RewardedAdManager.instance = RewardedAdManager()
            }
            RewardedAdManager.instance?.loadAd(this@MainActivity)
        }

        // The messaging token is requested on every creation, and the result goes to
        // TokenCompleteListener.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Stored before inflating so updateProStatus can later update the same Menu object.
        optionsMenu = menu
        menuInflater.inflate(R.menu.top_menu, menu)

        // Items are addressed by position (0 sort, 1 search, 3 pro), while onOptionsItemSelected
        // matches by id, so both must stay in step with the order in top_menu.
        val isProVersionActivated = ConfigStore.getBooleanVal("PRO_VERSION_IS_ACTIVATED")
        optionsMenu?.getItem(3)?.let { item ->
            val iconRes = if (isProVersionActivated) R.drawable.ic_diamond else R.drawable.ic_coin
            item.icon = ContextCompat.getDrawable(this, iconRes)
        }
        optionsMenu?.getItem(3)?.title = getString(if (isProVersionActivated) R.string.pro_version else R.string.title_remove_ads)

        // The search icon shows the activated variant while IS_ENABLE_SEARCH_MOD is set; onDestroy
        // removes that key, so a new activity starts with the plain icon.
        val isEnableSearchMod = ConfigStore.getBooleanVal("IS_ENABLE_SEARCH_MOD")
        optionsMenu?.getItem(1)?.let { item ->
            val iconRes = if (isEnableSearchMod) R.drawable.ic_search_2_activated else R.drawable.ic_search_2
            item.icon = ContextCompat.getDrawable(this, iconRes)
        }
        optionsMenu?.getItem(1)?.title = getString(R.string.search)

        optionsMenu?.getItem(0)?.icon = ContextCompat.getDrawable(this, R.drawable.ic_sort_down)
        optionsMenu?.getItem(0)?.title = getString(R.string.title_sort_order)

        // The sort item is hidden only when the literal equals "huawgt"; with "miband6" on the
        // left it stays visible.
        optionsMenu?.getItem(0)?.isVisible = "miband6" != "huawgt"

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // The billing connection is closed before the filter state is cleared.
        billingClientWrapper.endBillingConnection()
        // Filter, language, search-text and search-mode keys are removed, and each feature filter
        // is reset to false, so the next activity starts with an unfiltered list. Sort order and
        // device choices are not touched and survive.
        ConfigStore.removeKey("LIST_FILTER_COMPATIBLE")
        ConfigStore.removeKey("SELECTED_LANGUAGE")
        ConfigStore.removeKey("SELECTED_LANGUAGE_VALUE")
        ConfigStore.removeKey("FILTER_SEARCH_VALUE")
        ConfigStore.removeKey("FILTER_CLOCK_TYPE")
        ConfigStore.removeKey("IS_ENABLE_SEARCH_MOD")

        ConfigStore.setBooleanVal("FILTER_DIGITAL", false)
        ConfigStore.setBooleanVal("FILTER_ANALOG", false)
        ConfigStore.setBooleanVal("FILTER_DATE", false)
        ConfigStore.setBooleanVal("FILTER_SECONDS", false)
        ConfigStore.setBooleanVal("FILTER_STEPS", false)
        ConfigStore.setBooleanVal("FILTER_PULSE", false)
        ConfigStore.setBooleanVal("FILTER_DISTANCE", false)
        ConfigStore.setBooleanVal("FILTER_CALORIES", false)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_sort -> {
                // The IntRef is shared: SortIndexListener writes the index the user taps, and
                // SortDialogListener reads it on OK, so the stored index changes only when OK is
                // pressed.
                val selectedSortMethodIndex = Ref.IntRef()
                selectedSortMethodIndex.element = ConfigStore.getIntVal(
                    0,
                    "SELECTED_SORT_METHOD"
                )
                val sortOrder = resources.getStringArray(R.array.sort_order)
                // sort_order holds the labels shown and sort_order_val the values saved; the two
                // arrays must line up index by index, since the chosen index picks from both.
                val sortOrderVal = resources.getStringArray(R.array.sort_order_val)

                val contextThemeWrapper =
                    ContextThemeWrapper(this, R.style.AlertDialogCustom)
                val builder = AlertDialog.Builder(contextThemeWrapper)
                builder.setTitle(getString(R.string.title_sort_order))
                // The stored index preselects the radio row; if it lies outside the label array,
                // no row appears checked.
                builder.setSingleChoiceItems(
                    sortOrder as Array<CharSequence?>,
                    selectedSortMethodIndex.element,
                    SortIndexListener(selectedSortMethodIndex)
                )
                builder.setPositiveButton(
                    getString(R.string.ok),
                    SortDialogListener(this@MainActivity,
                        selectedSortMethodIndex, sortOrderVal)
                )
                builder.setNegativeButton(
                    getString(R.string.cancel),
                    DismissDialogListener()
                )
                builder.create().show()
            }
            R.id.item_favorite -> {
                logScreenEvent(analytics, "open_downloaded")
                // navigate() throws IllegalArgumentException when the current destination has no
                // such action, so this works only while the home fragment is the current
                // destination.
                navController.navigate(R.id.action_homeFragment_to_favoriteFragment)
            }
            R.id.item_filter -> {
                // Chooses between a two-checkbox search dialog and the full filter dialog; with
                // the literal "miband6" the full dialog in the else branch is always the one
                // shown.
                if ("miband6" == "huawgt") {
                    val dialogView = layoutInflater.inflate(
                        R.layout.dialog_huawfaces_search,
                        null,
                        false
                    )
                    val dialogHuawfacesSearchBinding = DialogHuawfacesSearchBinding.bind(dialogView)
                    // Each filter is wrapped in a BooleanRef so the checkbox listeners and
                    // FilterApplyListener share one mutable value; the stored flags change only
                    // through the apply listener.
                    val filterDigital = Ref.BooleanRef()
                    filterDigital.element = ConfigStore.getBooleanVal("FILTER_DIGITAL")
                    val filterAnalog = Ref.BooleanRef()
                    filterAnalog.element = ConfigStore.getBooleanVal("FILTER_ANALOG")
                    // A null saved search leaves the text field empty.
                    val savedSearchValue = ConfigStore.getStringVal(
                        "FILTER_SEARCH_VALUE",
                        null
                    )
                    dialogHuawfacesSearchBinding.chkBtnDigitalHw.isChecked = filterDigital.element
                    dialogHuawfacesSearchBinding.chkBtnAnalogHw.isChecked = filterAnalog.element
                    dialogHuawfacesSearchBinding.edtSearchHuawei.setText(savedSearchValue)
                    dialogHuawfacesSearchBinding.chkBtnDigitalHw.setOnCheckedChangeListener(
                        DigitalCheckListener(filterDigital, dialogHuawfacesSearchBinding))
                    dialogHuawfacesSearchBinding.chkBtnAnalogHw.setOnCheckedChangeListener(
                        AnalogCheckListener(filterAnalog, dialogHuawfacesSearchBinding))
                    val contextThemeWrapper =
                        ContextThemeWrapper(this, R.style.AlertDialogCustom)
                    val builder = AlertDialog.Builder(contextThemeWrapper)
                    builder.setView(dialogHuawfacesSearchBinding.root)
                    val alertDialog = builder.create()
                    // FilterApplyListener gets both refs, the binding for the search text, this
                    // activity and the dialog, so it can store the choices and close the dialog.
                    dialogHuawfacesSearchBinding.btnOk.setOnClickListener(
                        FilterApplyListener(
                            filterDigital,
                            filterAnalog,
                            dialogHuawfacesSearchBinding,
                            this,
                            alertDialog))
                    dialogHuawfacesSearchBinding.btnCancel.setOnClickListener(
                        DialogDismissListener(alertDialog, 0)
                    )
                    alertDialog.show()
                } else {
                    val dialogView = layoutInflater.inflate(R.layout.dialog_filter, null, false)
                    val dialogFilterBinding = DialogFilterBinding.bind(dialogView)
                    // The stored list of compatible ids is one string joined with the
                    // three-character separator literal used below; TextUtils.split returns an
                    // empty array for an empty string, so a missing key gives an empty list.
                    val selectedIdsString = ConfigStore.getStringVal(
                        "LIST_FILTER_COMPATIBLE", "")
                    val splitIds = TextUtils.split(selectedIdsString, "\u201a\u2017\u201a")
                    // Copied into a mutable ArrayList so SearchApplyListener can change the
                    // selection it is handed.
                    val selectedIds: ArrayList<String> = ArrayList(splitIds.toList())
                    // lang holds the names shown in the spinner and lang_value the values passed
                    // to LanguageSelectListener; both arrays are indexed by the same position, and
                    // SELECTED_LANGUAGE stores that position.
                    val spinnerItems = resources.getStringArray(R.array.lang)
                    val itemVal = resources.getStringArray(R.array.lang_value)
                    val selectedLanguagePosition = ConfigStore.getIntVal(0,
                        "SELECTED_LANGUAGE"
                    )
                    val adapter = ArrayAdapter(this,
                        android.R.layout.simple_spinner_item, spinnerItems)
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    dialogFilterBinding.spinnerLanguage.adapter = adapter
                    dialogFilterBinding.spinnerLanguage.setSelection(selectedLanguagePosition)
                    dialogFilterBinding.spinnerLanguage.onItemSelectedListener =
                        LanguageSelectListener(itemVal, this@MainActivity)

                    val savedSearchValue = ConfigStore.getStringVal(
                        "FILTER_SEARCH_VALUE",
                        null)
                    // Eight flags are loaded from ConfigStore into BooleanRefs; each toggle
                    // listener flips its own ref and the binding's view, and SearchApplyListener
                    // reads all of them together when OK is pressed.
                    val filterDigital = Ref.BooleanRef()
                    filterDigital.element = ConfigStore.getBooleanVal("FILTER_DIGITAL")
                    val filterAnalog = Ref.BooleanRef()
                    filterAnalog.element = ConfigStore.getBooleanVal("FILTER_ANALOG")
                    val filterDate = Ref.BooleanRef()
                    filterDate.element = ConfigStore.getBooleanVal("FILTER_DATE")
                    val filterSeconds = Ref.BooleanRef()
                    filterSeconds.element = ConfigStore.getBooleanVal("FILTER_SECONDS")
                    val filterStep = Ref.BooleanRef()
                    filterStep.element = ConfigStore.getBooleanVal("FILTER_STEPS")
                    val filterPulse = Ref.BooleanRef()
                    filterPulse.element = ConfigStore.getBooleanVal("FILTER_PULSE")
                    val filterDistance = Ref.BooleanRef()
                    filterDistance.element = ConfigStore.getBooleanVal("FILTER_DISTANCE")
                    val filterCalorie = Ref.BooleanRef()
                    filterCalorie.element = ConfigStore.getBooleanVal("FILTER_CALORIES")

                    // These toggles use the views' selected state rather than a checked state, so
                    // the layout's selectors must style isSelected for the loaded filters to show.
                    dialogFilterBinding.chkBtnDigital.isSelected = filterDigital.element
                    dialogFilterBinding.chkBtnAnalog.isSelected = filterAnalog.element
                    dialogFilterBinding.chkDate.isSelected = filterDate.element
                    dialogFilterBinding.chkSeconds.isSelected = filterSeconds.element
                    dialogFilterBinding.chkStepCount.isSelected = filterStep.element
                    dialogFilterBinding.chkPulse.isSelected = filterPulse.element
                    dialogFilterBinding.chkDistance.isSelected = filterDistance.element
                    dialogFilterBinding.chkCalories.isSelected = filterCalorie.element
                    dialogFilterBinding.edtSearch.setText(savedSearchValue)

                    dialogFilterBinding.chkBtnDigital.setOnClickListener(ModeClickListener(0, filterDigital, dialogFilterBinding))
                    dialogFilterBinding.chkBtnAnalog.setOnClickListener(ConfirmClickListener(0, filterAnalog, dialogFilterBinding))
                    dialogFilterBinding.chkDate.setOnClickListener(DateToggleListener(filterDate, dialogFilterBinding))
                    dialogFilterBinding.chkSeconds.setOnClickListener(SecondsToggleListener(0, filterSeconds, dialogFilterBinding))
                    dialogFilterBinding.chkStepCount.setOnClickListener(StepsToggleListener(filterStep, dialogFilterBinding))
                    dialogFilterBinding.chkPulse.setOnClickListener(PulseToggleListener(filterPulse, dialogFilterBinding))
                    dialogFilterBinding.chkDistance.setOnClickListener(DistanceToggleListener(filterDistance, dialogFilterBinding))
                    dialogFilterBinding.chkCalories.setOnClickListener(CaloriesToggleListener(filterCalorie, dialogFilterBinding))

                    val contextThemeWrapper =
                        ContextThemeWrapper(this, R.style.AlertDialogCustom)
                    val builder = AlertDialog.Builder(contextThemeWrapper)
                    builder.setView(dialogFilterBinding.root)
                    val alertDialog = builder.create()
                    // The apply listener receives every ref, the binding, the compatible-id list,
                    // this activity and the dialog, so all filter choices are committed together
                    // on OK; Cancel discards them because the refs are never written back.
                    dialogFilterBinding.btnOk.setOnClickListener(SearchApplyListener(filterDigital,
                        filterAnalog,
                        filterDate,
                        filterSeconds,
                        filterStep,
                        filterPulse,
                        filterDistance,
                        filterCalorie,
                        dialogFilterBinding,
                        selectedIds,
                        this@MainActivity,
                        alertDialog)
                    )
                    dialogFilterBinding.btnCancel.setOnClickListener(
                        DialogDismissListener(alertDialog, 0)
                    )
                    alertDialog.show()
                }
            }
            R.id.remove_ads -> {
                onClickGetProVersion()
            }
        }

        // Handled items still fall through to the superclass, which also sees every selection.
        return super.onOptionsItemSelected(item)
    }

    fun onClickGetProVersion() {
        // Nothing happens once the pro flag is stored, so a pro user tapping the item starts no
        // purchase.
        if (!ConfigStore.getBooleanVal("PRO_VERSION_IS_ACTIVATED")) {
            logScreenEvent(analytics, "go_pro_by_menu")
            // The product search is started first, then its result is awaited on
            // productDetailsFlow; when a value gets past ProFilterCollector and ProMapCollector,
            // launchBillingFlow opens the purchase screen.
            billingClientWrapper.searchForProProduct()

            // Each call starts another collector in a new IO scope, and nothing here cancels
            // earlier ones. The value is cast to ProductDetails, and any other type throws
            // ClassCastException.
            CoroutineScope(Dispatchers.IO).launch {
                billingClientWrapper.productDetailsFlow.collect(
                    ProFilterCollector(ProMapCollector { billingClientWrapper.launchBillingFlow(this@MainActivity, it as ProductDetails) })
                )
            }
        }
    }

    /**
     * Instance entry point for code that holds the activity; it forwards to the companion's
     * updateProStatus.
     */
    fun applyProStatus(isPro: Boolean) {
        updateProStatus(this, isPro)
    }

    fun reloadHomeFragment() {
        // Uses the primary navigation fragment and firstOrNull, so an empty child list or a
        // missing host simply does nothing.
        val navHostFragment = supportFragmentManager.primaryNavigationFragment
        val firstFragment = navHostFragment?.childFragmentManager?.fragments?.firstOrNull()
        if (firstFragment is HomeFragment) {
            firstFragment.reloadFirstPage()
        }
    }

    /**
     * Looks up the nav host by id instead. The safe calls cover only nulls, so an empty child list
     * makes get(0) throw IndexOutOfBoundsException.
     */
    fun reloadCurrentHomeFragment() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val currentFragment = navHostFragment?.childFragmentManager?.fragments?.get(0)
        if (currentFragment is HomeFragment) {
            currentFragment.reloadFirstPage()
        }
    }

    /**
     * Each sheet is guarded by a flavour literal and by the absence of its stored key, so because
     * onStart calls this, the sheet returns on every start until a choice is saved.
     */
    fun showDeviceSelectors() {
        if ("miband6" == "gtr2" && !ConfigStore.containsKey("GTR2_FOLDER_NUMBER")) {
            showDeviceSelectionSheet(
                this,
                listOf(
                    DeviceSelector(
                        R.drawable.amazfit_gtr2,
                        "Amazfit GTR 2",
                        64
                    ),
                    DeviceSelector(
                        R.drawable.amazfit_gtr2e,
                        "Amazfit GTR 2e",
                        209
                    )
                ),
                Gtr2DeviceSelectedAction
            )
        }

        if ("miband6" == "gtr3" && !ConfigStore.containsKey("GTR3_FOLDER_NUMBER")) {
            showDeviceSelectionSheet(
                this,
                listOf(
                    DeviceSelector(
                        R.drawable.amazfit_gtr3,
                        "Amazfit GTR 3",
                        227,
                        "JquMjYTtsLTTkUsbCquAraTAehqZyhAM",
                        "gtr3"
                    ),
                    DeviceSelector(
                        R.drawable.amazfit_gtr3pro,
                        "Amazfit GTR 3 Pro",
                        230,
                        "YVSfQqCBkhIltIRfLdFeczinSEKoROIl",
                        "gtr3pro"
                    ),
                    DeviceSelector(
                        R.drawable.amazfit_gtr4,
                        "Amazfit GTR 4",
                        0,
                        "",
                        "gtr4"
                    )
                )
            ) {
                // The chosen selector's folder number, id string and request path are stored under
                // flavour-specific keys together with its name, then the home list is reloaded so
                // it uses the new values.
                ConfigStore.setIntVal(it.replaceFolderNumber, "GTR3_FOLDER_NUMBER")
                ConfigStore.setStringVal("GTR3_WF_ID", it.replaceWfName)
                ConfigStore.setStringVal("GTR3_PATH", it.requestEndingPath)
                ConfigStore.setStringVal("DEVICE_NAME", it.name)
                reloadCurrentHomeFragment()
            }
        }

        if ("miband6" == "gts2" && !ConfigStore.containsKey("GTS2_FOLDER_NUMBER")) {
            showDeviceSelectionSheet(
                this,
                listOf(
                    DeviceSelector(
                        R.drawable.amazfit_gts2,
                        "Amazfit GTS 2",
                        78,
                        "6738b4b57e566f14a91365309c92448e",
                        "miband6"
                    ),
                    DeviceSelector(
                        R.drawable.amazfit_gts2e,
                        "Amazfit GTS 2e",
                        210,
                        "b98ef674cb9571d60856310402b28fff",
                        "miband6"
                    ),
                    DeviceSelector(
                        R.drawable.amazfit_gts2mini,
                        "Amazfit GTS2 mini",
                        92,
                        "9dd4668a2762a86e8b837b933a23efe4",
                        "gts2mini"
                    )
                )
            ) {
                ConfigStore.setIntVal(it.replaceFolderNumber, "GTS2_FOLDER_NUMBER")
                ConfigStore.setStringVal("GTS2_WATCH_FACE_ID", it.replaceWfName)
                ConfigStore.setStringVal("GTS2_PATH", it.requestEndingPath)
                ConfigStore.setStringVal("DEVICE_NAME", it.name)
                // The check matches the third selector's name; only that choice gets the
                // confirmation sheet before the reload.
                if (it.name == "Amazfit GTS2 mini") {
                    // Ask GTS2 mini users to remove the default watch face first
                    val bottomSheetDialog = BottomSheetDialog(this@MainActivity)
                    val sheetView = LayoutInflater.from(this@MainActivity)
                        .inflate(R.layout.bottomsheet_gts2mini_remove_default_wf, null, false)
                    val btnConfirm = ViewBindings.findChildViewById<Button>(sheetView, R.id.btnConfirm)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + sheetView.resources.getResourceName(R.id.btnConfirm)
                        )
                    // setContentView casts the inflated root to LinearLayout, and confirming
                    // closes the sheet through BottomSheetCloseListener; back and outside taps are
                    // disabled.
                    bottomSheetDialog.setContentView(sheetView as LinearLayout)
                    btnConfirm.setOnClickListener(BottomSheetCloseListener(bottomSheetDialog))
                    bottomSheetDialog.setCanceledOnTouchOutside(false)
                    bottomSheetDialog.setCancelable(false)
                    bottomSheetDialog.show()
                }
                reloadCurrentHomeFragment()
            }
        }

        if ("miband6" == "bip" && !ConfigStore.containsKey("BIP_FOLDER_NUMBER")) {
            showDeviceSelectionSheet(
                this,
                listOf(
                    DeviceSelector(
                        R.drawable.amazfit_bip,
                        "Amazfit Bip",
                        0,
                        "ebdf8d01ae673814b4b929829da36962",
                        "miband6"
                    ),
                    DeviceSelector(
                        R.drawable.amazfit_bip_uupro,
                        "Amazfit Bip U/U-Pro",
                        69,
                        "5e7d1e5c82ffa8f5f773ae437dbcf397",
                        "bipuupro"
                    )
                )
            ) {
                ConfigStore.setIntVal(it.replaceFolderNumber, "BIP_FOLDER_NUMBER")
                ConfigStore.setStringVal("BIP_WF_ID", it.replaceWfName)
                ConfigStore.setStringVal("BIP_PATH", it.requestEndingPath)
                // Folder number 0 marks the first selector, since the second uses 69. That choice
                // decides which of the two image-id literals and which of the two package-name
                // literals are stored; for example, picking the second selector stores the second
                // literal of each pair.
                val isOriginalBip = it.replaceFolderNumber == 0
                ConfigStore.setStringVal(
                    "BIP_IMAGE_ID",
                    if (isOriginalBip) "ebdf8d01ae673814b4b929829da36962"
                    else "76a0ad54bbf3d8b27a6b7d2e448786951615275681074"
                )
                ConfigStore.setStringVal(
                    "BIP_ZEPP_PACKAGE_NAME",
                    if (isOriginalBip) "com.xiaomi.hm.health" else "com.huami.watch.hmwatchmanager"
                )
                ConfigStore.setStringVal("DEVICE_NAME", it.name)
                if (it.name == "Amazfit Bip U/U-Pro") {
                    // Ask Bip U/U-Pro users to remove the default watch face first
                    val bottomSheetDialog = BottomSheetDialog(this@MainActivity)
                    val sheetView = LayoutInflater.from(this@MainActivity)
                        .inflate(R.layout.bottomsheet_bipuupro_remove_default_wf, null, false)
                    val btnConfirm = ViewBindings.findChildViewById<Button>(sheetView, R.id.btnConfirm)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + sheetView.resources.getResourceName(R.id.btnConfirm)
                        )
                    bottomSheetDialog.setContentView(sheetView as LinearLayout)
                    btnConfirm.setOnClickListener(DismissBottomSheetListener(bottomSheetDialog))
                    bottomSheetDialog.setCanceledOnTouchOutside(false)
                    bottomSheetDialog.setCancelable(false)
                    bottomSheetDialog.show()
                }
                reloadCurrentHomeFragment()
            }
        }

        // This block is keyed on DEVICE_NAME rather than a folder-number key, and
        // Gts3DeviceSelectedAction handles the choice.
        if ("miband6" == "gts3" && !ConfigStore.containsKey("DEVICE_NAME")) {
            showDeviceSelectionSheet(
                this,
                listOf(
                    DeviceSelector(
                        R.drawable.amazfit_gts3,
                        "Amazfit GTS 3",
                        "0".toInt(),
                        "null",
                        "miband6"
                    ),
                    DeviceSelector(
                        R.drawable.amazfit_gts4,
                        "Amazfit GTS 4",
                        "0".toInt(),
                        "null",
                        "miband6"
                    )
                ),
                Gts3DeviceSelectedAction
            )
            // The reload runs right after the sheet is requested, not from the selection callback,
            // so it uses whatever was stored before the choice.
            reloadCurrentHomeFragment()
        }

        if ("miband6" == "trex" && !ConfigStore.containsKey("TREX_FOLDER_NUMBER")) {
            showDeviceSelectionSheet(
                this,
                listOf(
                    DeviceSelector(
                        R.drawable.amazfit_trex,
                        "Amazfit T-Rex",
                        0,
                        "672c543f3dd3190e91fb4df744eae8aa",
                        "miband6"
                    ),
                    DeviceSelector(
                        R.drawable.amazfit_trexpro,
                        "Amazfit T-Rex Pro",
                        200,
                        "9037be9595ef4e7186aeefc25afc8d98",
                        "trexpro"
                    ),
                    DeviceSelector(
                        R.drawable.amazfit_trex2,
                        "Amazfit T-Rex 2",
                        0,
                        "",
                        "gtr3"
                    )
                )
            ) {
                ConfigStore.setIntVal(it.replaceFolderNumber, "TREX_FOLDER_NUMBER")
                ConfigStore.setStringVal("TREX_WF_ID", it.replaceWfName)
                ConfigStore.setStringVal("TREX_PATH", it.requestEndingPath)
                ConfigStore.setStringVal("DEVICE_NAME", it.name)
                reloadCurrentHomeFragment()
            }
        }
        if ("miband6" == "gtr" && !ConfigStore.containsKey("DEVICE_NAME")) {
            // Only the image, name and replaceWfName are given; the other selector fields take
            // their defaults.
            val selectorGTR47mm = DeviceSelector(
                R.drawable.amazfit_gtr47mm,
                "Amazfit GTR 47mm",
                replaceWfName = "ba875bc2d220b545f0ed9a3b57acd014"
            )
            val selectorGTR42mm = DeviceSelector(
                R.drawable.amazfit_gtr42mm,
                "Amazfit GTR 42mm",
                replaceWfName = "a76714d1315452adc239f988c48741b2"
            )
            // GtrDeviceListAction is given a new empty list and this activity and handles
            // whichever of the two sizes is picked.
            val choseGtrDialogAction = GtrDeviceListAction(ArrayList<String>(), this)
            showDeviceSelectionSheet(
                this,
                listOf(selectorGTR47mm, selectorGTR42mm),
                choseGtrDialogAction
            )
        }

        // The install guide appears until CONFIRM_HEATH_ISTANLLED_BY_TAICHI exists; the size
        // dialog inside its callback appears only for the "huawgt" literal and only while no size
        // is stored.
        if (isHuaweiGt() && !ConfigStore.containsKey("CONFIRM_HEATH_ISTANLLED_BY_TAICHI")) {
            VideoIdProvider.showInstallGuide(this@MainActivity) {
                if ("miband6" == "huawgt" && !ConfigStore.containsKey("CONPATIBLE_42MM")) {
                    val onSizeSelected = HuaweiSizeSelectedAction(this@MainActivity)
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(this@MainActivity)
                    val dialog = Dialog(this@MainActivity, R.style.AlertDialogCustom)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.dialog_chose_huawei_size)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setCancelable(false)
                    val btnOk = dialog.findViewById<View>(R.id.btn_ok) as Button
                    val radio46mm = dialog.findViewById<View>(R.id.radio_46mm) as RadioButton
                    val radio42mm = dialog.findViewById<View>(R.id.radio_42mm) as RadioButton
                    val is42mm = Ref.BooleanRef()
                    // The ref starts from any stored size flag; the radio listeners update it and
                    // re-enable OK, and HuaweiSizeConfirmListener passes the final value on to
                    // HuaweiSizeSelectedAction.
                    is42mm.element = ConfigStore.getBooleanVal("CONPATIBLE_42MM")
                    // The OK button stays disabled until a size is picked
                    btnOk.isEnabled = false
                    btnOk.isClickable = false
                    radio46mm.setOnClickListener(Radio46mmClickListener(radio42mm, is42mm, btnOk))
                    radio42mm.setOnClickListener(Radio42mmClickListener(radio46mm, is42mm, btnOk))
                    btnOk.setOnClickListener(HuaweiSizeConfirmListener(firebaseAnalytics, is42mm, dialog, onSizeSelected))
                    dialog.show()
                }
            }
        }

        if ("miband6" == "huawband" && !ConfigStore.containsKey("CONFIRM_HEATH_ISTANLLED_BY_TAICHI")) {
            // This path shows the same install guide but passes HuaweiConfirmAction as the
            // completion step instead of a size prompt.
            VideoIdProvider.showInstallGuide(this@MainActivity, HuaweiConfirmAction)
        }

        // The dialog appears while the confirmation key is absent and its stored boolean is false;
        // ConfirmHeathCheckListener handles the "do not show again" box.
        if ("miband6" == "haylofaces" && (!ConfigStore.containsKey("CONFIRM_HEATH_ISTANLLED_BY_TAICHI") && !ConfigStore.getBooleanVal("CONFIRM_HEATH_ISTANLLED_BY_TAICHI"))) {
            val dialog = Dialog(this, R.style.AlertDialogCustom)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_guide_haylou_installation)
            val tvOpenYoutube = dialog.findViewById<View>(R.id.tv_open_youtube) as TextView
            Underline.underline(tvOpenYoutube)
            // The underlined text opens a link through YoutubeLinkClickListener, and OK closes the
            // dialog through DialogDismissListener with argument 1.
            tvOpenYoutube.setOnClickListener(YoutubeLinkClickListener(1, this@MainActivity))
            val btnOk = dialog.findViewById<View>(R.id.btn_ok) as Button
            val chxboxDonotShowAgain = dialog.findViewById<View>(R.id.chxbox_donot_show_again) as CheckBox
            chxboxDonotShowAgain.setOnCheckedChangeListener(ConfirmHeathCheckListener())
            btnOk.setOnClickListener(DialogDismissListener(dialog, 1))
            dialog.show()
        }
    }

    /**
     * Delivered on the main thread and only between onStart and onStop, since registration happens
     * in those two callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ConnectionEvent?) {
        when(event) {
            // A disconnect clears the stored peripheral; every other event is ignored.
            ConnectionEvent.PeripheralDisconnected -> {
                Log.e("tntkhangg", "onMessageEvent PeripheralDisconnected")
                connectedPeripheral = null
            }
            else -> {}
        }
    }

    public override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop keeps this activity from receiving events
        // while stopped.
        EventBus.getDefault().register(this)
        showDeviceSelectors()
        // The name defaults to "unknown" when no device was chosen; the let skips logging only if
        // getStringVal returns null.
        val deviceName = ConfigStore.getStringVal("DEVICE_NAME", "unknown")
        deviceName?.let {
            logEventWithParam(analytics, "device", "device", deviceName)
        }
    }

    public override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Holds the connected BLE device; onMessageEvent sets it back to null when a disconnect event
     * arrives.
     */
    var connectedPeripheral: BlePeripheral? = null
}
