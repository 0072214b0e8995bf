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

/**
 * Applies the sort choice kept in the shared IntRef, not the button index passed to onClick.
 */
public final class SortDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final IntRef selectedIndex;
    public final String[] sortValues;

    public SortDialogListener(MainActivity mainActivity, IntRef intRef, String[] strArr) {
        this.activity = mainActivity;
        this.selectedIndex = intRef;
        this.sortValues = strArr;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = this.activity;
        IntRef intRef = this.selectedIndex;
        String[] strArr = this.sortValues;
        // optionsMenu may be null before the menu is inflated; icon and title updates are then
        // skipped.
        Menu menu = mainActivity.optionsMenu;
        MenuItem menuItem = null;
        MenuItem item = menu == null ? null : menu.getItem(0);
        if (item != null) {
            // Any index above 0 counts as an active sort and gets the highlighted icon; index 0
            // means the default order.
            if (intRef.element > 0) {
                // The parameter i is reused here as a drawable id, so the clicked button index is
                // lost after this point.
                i = R.drawable.ic_sort_down_activated;
            } else {
                i = R.drawable.ic_sort_down;
            }
            item.setIcon(ContextCompat.getDrawable(mainActivity, i));
        }
        Menu menu2 = mainActivity.optionsMenu;
        if (menu2 != null) {
            menuItem = menu2.getItem(0);
        }
        if (menuItem != null) {
            menuItem.setTitle(mainActivity.getString(R.string.title_sort_order));
        }
        dialogInterface.dismiss();
        // Index 0 clears the stored value so the default sort carries no value.
        if (intRef.element == 0) {
            ConfigStore.remove("SELECTED_SORT_METHOD_VALUE");
        } else {
            ConfigStore.putString("SELECTED_SORT_METHOD_VALUE", strArr[intRef.element]);
        }
        ConfigStore.putInt(intRef.element, "SELECTED_SORT_METHOD");
        FirebaseAnalytics analytics = mainActivity.getAnalytics();
        String sortValue = strArr[intRef.element];
        // Logged under the same event name as the language filter.
        AppUtils.logEventWithParam(analytics, "filter_lang", "filter_by", sortValue);
        mainActivity.reloadHomeFragment();
    }
}
