/*
 * Applies the full filter dialog. It copies eight shared flags, the search text and the
 * compatibility list into ConfigStore, then works out whether any filter is active. That result
 * updates the second options-menu item and is saved as IS_ENABLE_SEARCH_MOD. Finally the home
 * fragment is reloaded and the dialog dismissed. The flags and list are read at click time, so
 * their latest contents are what get saved, and all writes come before the reload.
 */
package app.purchase;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welvorix.amazfitwatchface.miband6.R;
import com.welvorix.amazfitwatchface.ui.MainActivity;

import java.util.ArrayList;

import databinding.DialogFilterBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import prefs.ConfigStore;

public final class SearchApplyListener implements View.OnClickListener {
    public final BooleanRef valChkDigital;
    public final BooleanRef valChkAnalog;
    public final BooleanRef valChkDate;
    public final BooleanRef valChkSeconds;
    public final BooleanRef valChkSteps;
    public final BooleanRef valChkPulse;
    public final BooleanRef valChkDistance;
    public final BooleanRef valChkCalories;
    public final DialogFilterBinding filterBinding;
    /**
     * A mutable list read when the button is clicked; if it is empty, the stored key is removed
     * rather than saved as an empty string.
     */
    public final ArrayList<String> listFilterCompatible;
    public final MainActivity activity;
    public final AlertDialog dialog;

    public SearchApplyListener(BooleanRef filterDigital, BooleanRef filterAnalog, BooleanRef filterDate, BooleanRef filterSeconds, BooleanRef filterSteps, BooleanRef filterPulse, BooleanRef filterDistance, BooleanRef filterCalories, DialogFilterBinding filterBinding, ArrayList<String> listFilterCompatible, MainActivity mainActivity, AlertDialog alertDialog) {
        this.valChkDigital = filterDigital;
        this.valChkAnalog = filterAnalog;
        this.valChkDate = filterDate;
        this.valChkSeconds = filterSeconds;
        this.valChkSteps = filterSteps;
        this.valChkPulse = filterPulse;
        this.valChkDistance = filterDistance;
        this.valChkCalories = filterCalories;
        this.filterBinding = filterBinding;
        this.listFilterCompatible = listFilterCompatible;
        this.activity = mainActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        BooleanRef filterDigital = this.valChkDigital;
        BooleanRef filterAnalog = this.valChkAnalog;
        BooleanRef filterDate = this.valChkDate;
        BooleanRef filterSeconds = this.valChkSeconds;
        BooleanRef filterSteps = this.valChkSteps;
        BooleanRef filterPulse = this.valChkPulse;
        BooleanRef filterDistance = this.valChkDistance;
        BooleanRef filterCalories = this.valChkCalories;
        DialogFilterBinding filterBinding = this.filterBinding;
        ArrayList<String> listFilterCompatible = this.listFilterCompatible;
        MainActivity mainActivity = this.activity;
        Dialog dialog = this.dialog;
        // Each flag is written unconditionally, so flags left false overwrite any earlier true
        // values.
        ConfigStore.putBoolean("FILTER_DIGITAL", filterDigital.element);
        ConfigStore.putBoolean("FILTER_ANALOG", filterAnalog.element);
        ConfigStore.putBoolean("FILTER_DATE", filterDate.element);
        ConfigStore.putBoolean("FILTER_SECONDS", filterSeconds.element);
        ConfigStore.putBoolean("FILTER_STEPS", filterSteps.element);
        ConfigStore.putBoolean("FILTER_PULSE", filterPulse.element);
        ConfigStore.putBoolean("FILTER_DISTANCE", filterDistance.element);
        ConfigStore.putBoolean("FILTER_CALORIES", filterCalories.element);
        ConfigStore.putString("FILTER_SEARCH_VALUE", String.valueOf(filterBinding.edtSearch.getText()));
        // Removing the key on an empty list means the key exists only when there are compatible
        // entries.
        if (listFilterCompatible.size() == 0) {
            ConfigStore.remove("LIST_FILTER_COMPATIBLE");
        } else {
            // Items are joined with a fixed separator string in list order. Example: items a and b
            // are saved as a, then the separator, then b.
            ConfigStore.putString("LIST_FILTER_COMPATIBLE", TextUtils.join("‚‗‚", listFilterCompatible.toArray(new String[listFilterCompatible.size()])));
        }
        boolean iconActivated = true;
        // The language choice is read back from ConfigStore, where getInt takes the default 0
        // first. The result is true when a language other than position 0 is stored, any of the
        // eight flags is set, or the search text is non-empty. Example: only steps set gives true,
        // the activated icon and a stored true.
        boolean searchActive = ConfigStore.getInt(0, "SELECTED_LANGUAGE") != 0 || filterDigital.element || filterAnalog.element || filterDate.element || filterSeconds.element || filterSteps.element || filterPulse.element || filterDistance.element || filterCalories.element || !Intrinsics.areEqual(String.valueOf(filterBinding.edtSearch.getText()), "");
        Menu menu = mainActivity.optionsMenu;
        MenuItem menuItem = null;
        // If there is no menu, both the icon and title updates are skipped; getItem(1) throws if
        // the menu has fewer than two items.
        MenuItem item = menu == null ? null : menu.getItem(1);
        if (item != null) {
            if (!searchActive) {
                iconActivated = false;
            }
            item.setIcon(ContextCompat.getDrawable(mainActivity, iconActivated ? R.drawable.ic_search_2_activated : R.drawable.ic_search_2));
        }
        Menu menu2 = mainActivity.optionsMenu;
        if (menu2 != null) {
            menuItem = menu2.getItem(1);
        }
        if (menuItem != null) {
            menuItem.setTitle(mainActivity.getString(R.string.search));
        }
        // Saved after the menu update and before the reload, so the reloaded fragment can read it.
        ConfigStore.putBoolean("IS_ENABLE_SEARCH_MOD", searchActive);
        mainActivity.reloadHomeFragment();
        dialog.dismiss();
    }
}
