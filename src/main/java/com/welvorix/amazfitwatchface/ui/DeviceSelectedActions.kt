package com.welvorix.amazfitwatchface.ui

import com.welvorix.amazfitwatchface.models.DeviceSelector
import prefs.ConfigStore

/** The GTR 2 selector's choice: its replace folder and the device name. */
object Gtr2DeviceSelectedAction : (DeviceSelector) -> Unit {
    override fun invoke(device: DeviceSelector) {
        // setIntVal takes the value first and the key second, unlike setStringVal.
        ConfigStore.setIntVal(device.replaceFolderNumber, "GTR2_FOLDER_NUMBER")
        ConfigStore.setStringVal("DEVICE_NAME", device.name)
    }
}

/** The GTS 3 selector's choice: the device name. */
object Gts3DeviceSelectedAction : (DeviceSelector) -> Unit {
    override fun invoke(device: DeviceSelector) {
        ConfigStore.setStringVal("DEVICE_NAME", device.name)
    }
}

/** The GTR selector's choice: 42 or 47 mm and the device name, then the list reloads for that size. */
class GtrDeviceListAction(val compatibleList: ArrayList<String>, val activity: MainActivity) : (DeviceSelector) -> Unit {
    override fun invoke(device: DeviceSelector) {
        // Any name without "42mm" stores false; readers must use this same key spelling.
        ConfigStore.setBooleanVal("CONPATIBLE_42MM", device.name.contains("42mm"))
        ConfigStore.setStringVal("DEVICE_NAME", device.name)
        // Runs after both values are stored, so the reloaded list sees the new size.
        activity.reloadCurrentHomeFragment()
    }
}

/** After the Huawei band's install guide: nothing more to ask. */
object HuaweiConfirmAction : () -> Unit {
    override fun invoke() {}
}
