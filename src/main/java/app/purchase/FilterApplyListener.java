/*
 * Applies the watch-face search dialog. It saves the digital and analog flags, a derived clock
 * type and the search text to ConfigStore. It then updates the icon and title of the second
 * options-menu item, reloads the home fragment and closes the dialog. The flags are shared
 * references read at click time, and every write comes before the reload.
 */
package app.purchase;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welvorix.amazfitwatchface.miband6.R;
import com.welvorix.amazfitwatchface.ui.MainActivity;

import databinding.DialogHuawfacesSearchBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import prefs.ConfigStore;

public final class FilterApplyListener implements View.OnClickListener {
    public final BooleanRef valChkDigital;
    public final BooleanRef valChkAnalog;
    public final DialogHuawfacesSearchBinding dialogBinding;
    public final MainActivity activity;
    public final AlertDialog dialog;

    public FilterApplyListener(BooleanRef filterDigital, BooleanRef filterAnalog, DialogHuawfacesSearchBinding dialogBinding, MainActivity mainActivity, AlertDialog alertDialog) {
        this.valChkDigital = filterDigital;
        this.valChkAnalog = filterAnalog;
        this.dialogBinding = dialogBinding;
        this.activity = mainActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        BooleanRef filterDigital = this.valChkDigital;
        BooleanRef filterAnalog = this.valChkAnalog;
        DialogHuawfacesSearchBinding dialogBinding = this.dialogBinding;
        MainActivity mainActivity = this.activity;
        Dialog dialog = this.dialog;
        // Both flags are stored as they are, even when both are set.
        ConfigStore.putBoolean("FILTER_DIGITAL", filterDigital.element);
        ConfigStore.putBoolean("FILTER_ANALOG", filterAnalog.element);
        // Digital takes precedence when both flags are set. With neither set, the stored clock
        // type is the empty string.
        String clockType = "";
        if (filterDigital.element) {
            clockType = "digital";
        } else if (filterAnalog.element) {
            clockType = "analog";
        }
        ConfigStore.putString("FILTER_SEARCH_VALUE", String.valueOf(dialogBinding.edtSearchHuawei.getText()));
        ConfigStore.putString("FILTER_CLOCK_TYPE", clockType);
        boolean iconActivated = true;
        // True when either flag is set or the search text is non-empty. Example: both flags false
        // and the text empty make the inner test true; XOR with true turns that into false, which
        // selects the plain icon.
        boolean searchActive = (!filterDigital.element && !filterAnalog.element && Intrinsics.areEqual(String.valueOf(dialogBinding.edtSearchHuawei.getText()), "")) ^ true;
        Menu menu = mainActivity.optionsMenu;
        MenuItem menuItem = null;
        // If the options menu doesn't exist yet, both the icon and title updates are skipped.
        // getItem(1) throws if the menu has fewer than two items.
        MenuItem item = menu == null ? null : menu.getItem(1);
        if (item != null) {
            if (!searchActive) {
                iconActivated = false;
            }
            // iconActivated stays true unless searchActive is false, so the icon simply mirrors
            // searchActive.
            item.setIcon(ContextCompat.getDrawable(mainActivity, iconActivated ? R.drawable.ic_search_2_activated : R.drawable.ic_search_2));
        }
        Menu menu2 = mainActivity.optionsMenu;
        if (menu2 != null) {
            menuItem = menu2.getItem(1);
        }
        if (menuItem != null) {
            menuItem.setTitle(mainActivity.getString(R.string.search));
        }
        // The fragment is reloaded after all ConfigStore writes, and the dialog is dismissed last.
        mainActivity.reloadHomeFragment();
        dialog.dismiss();
    }
}
