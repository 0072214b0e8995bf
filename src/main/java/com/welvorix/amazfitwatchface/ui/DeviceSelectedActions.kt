package com.welvorix.amazfitwatchface.ui

import com.welvorix.amazfitwatchface.models.DeviceSelector
import prefs.ConfigStore as PrefHelper

/** The GTR 2 selector's choice: its replace folder and the device name. */
object Gtr2DeviceSelectedAction : (DeviceSelector) -> Unit {
    override fun invoke(it: DeviceSelector) {
        PrefHelper.setIntVal(it.replaceFolderNumber, "GTR2_FOLDER_NUMBER")
        PrefHelper.setStringVal("DEVICE_NAME", it.name)
    }
}

/** The GTS 3 selector's choice: the device name. */
object Gts3DeviceSelectedAction : (DeviceSelector) -> Unit {
    override fun invoke(it: DeviceSelector) {
        PrefHelper.setStringVal("DEVICE_NAME", it.name)
    }
}

/** The GTR selector's choice: 42 or 47 mm and the device name, then the list reloads for that size. */
class GtrDeviceListAction(val compatibleList: ArrayList<String>, val activity: MainActivity) : (DeviceSelector) -> Unit {
    override fun invoke(it: DeviceSelector) {
        PrefHelper.setBooleanVal("CONPATIBLE_42MM", it.name.contains("42mm"))
        PrefHelper.setStringVal("DEVICE_NAME", it.name)
        activity.reloadCurrentHomeFragment()
    }
}

/** After the Huawei band's install guide: nothing more to ask. */
object HuaweiConfirmAction : () -> Unit {
    override fun invoke() {}
}
