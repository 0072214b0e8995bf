package app.purchase

import com.welvorix.amazfitwatchface.ui.MainActivity
import prefs.ConfigStore

/** The Huawei watch size chosen at start: stored for the face list's requests, which then reload. */
class HuaweiSizeSelectedAction(val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(is42mm: Boolean) {
        // Written before the reload, so the home fragment's requests read the new size. The key is
        // used exactly as spelled.
        ConfigStore.putBoolean("CONPATIBLE_42MM", is42mm)
        activity.reloadHomeFragment()
    }
}
