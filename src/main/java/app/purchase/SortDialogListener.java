/*
 * Applies a sort choice when the dialog's confirming button is pressed. The choice comes from a
 * shared IntRef set elsewhere (SortIndexListener writes the tapped position into one), not from
 * this button's index. That index selects the first menu item's icon, the stored sort value and
 * the logged value; then the home fragment is reloaded.
 */
package app.purchase;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvorix.amazfitwatchface.miband6.R;
import com.welvorix.amazfitwatchface.ui.MainActivity;

import app.util.AppUtils;
import kotlin.jvm.internal.Ref.IntRef;
import prefs.ConfigStore;

public final class SortDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final IntRef selectedIndex;
    public final String[] sortValues;

    public SortDialogListener(MainActivity activity, IntRef selectedIndex, String[] sortValues) {
        this.activity = activity;
        this.selectedIndex = selectedIndex;
        this.sortValues = sortValues;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Menu menu = activity.optionsMenu;
        MenuItem menuItem = null;
        // If there is no menu, both the icon and title updates are skipped; getItem(0) throws on
        // an empty menu.
        MenuItem item = menu == null ? null : menu.getItem(0);
        if (item != null) {
            // The button index i is reused to hold the drawable id. Index 0 gets the plain icon;
            // any higher index gets the activated one.
            if (selectedIndex.element > 0) {
                i = R.drawable.ic_sort_down_activated;
            } else {
                i = R.drawable.ic_sort_down;
            }
            item.setIcon(ContextCompat.getDrawable(activity, i));
        }
        Menu menu2 = activity.optionsMenu;
        if (menu2 != null) {
            menuItem = menu2.getItem(0);
        }
        if (menuItem != null) {
            menuItem.setTitle(activity.getString(R.string.title_sort_order));
        }
        // The dialog is dismissed before storage is updated and before the fragment reloads.
        dialogInterface.dismiss();
        // Index 0 removes the stored value; the index itself is saved either way, value first and
        // key second.
        if (selectedIndex.element == 0) {
            ConfigStore.remove("SELECTED_SORT_METHOD_VALUE");
        } else {
            ConfigStore.putString("SELECTED_SORT_METHOD_VALUE", sortValues[selectedIndex.element]);
        }
        ConfigStore.putInt(selectedIndex.element, "SELECTED_SORT_METHOD");
        FirebaseAnalytics analytics = activity.getAnalytics();
        // sortValues needs an entry at the selected index, including 0, or this line throws.
        String sortValue = sortValues[selectedIndex.element];
        AppUtils.logEventWithParam(analytics, "filter_lang", "filter_by", sortValue);
        activity.reloadHomeFragment();
    }
}
