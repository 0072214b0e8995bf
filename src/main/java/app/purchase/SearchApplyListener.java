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

import databinding.FilterBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import prefs.ConfigStore;

/**
 * Saves every filter toggle, the search text and the compatible-device list, then sets search mode
 * and reloads the home list.
 */
public final class SearchApplyListener implements View.OnClickListener {
    public final BooleanRef valChkDigital;
    public final BooleanRef valChkAnalog;
    public final BooleanRef valChkDate;
    public final BooleanRef valChkSeconds;
    public final BooleanRef valChkSteps;
    public final BooleanRef valChkPulse;
    public final BooleanRef valChkDistance;
    public final BooleanRef valChkCalories;
    public final FilterBinding filterBinding;
    public final ArrayList<String> listFilterCompatible;
    public final MainActivity activity;
    public final AlertDialog dialog;

    public SearchApplyListener(BooleanRef booleanRef, BooleanRef booleanRef2, BooleanRef booleanRef3, BooleanRef booleanRef4, BooleanRef booleanRef5, BooleanRef booleanRef6, BooleanRef booleanRef7, BooleanRef booleanRef8, FilterBinding filterBinding, ArrayList<String> arrayList, MainActivity mainActivity, AlertDialog alertDialog) {
        this.valChkDigital = booleanRef;
        this.valChkAnalog = booleanRef2;
        this.valChkDate = booleanRef3;
        this.valChkSeconds = booleanRef4;
        this.valChkSteps = booleanRef5;
        this.valChkPulse = booleanRef6;
        this.valChkDistance = booleanRef7;
        this.valChkCalories = booleanRef8;
        this.filterBinding = filterBinding;
        this.listFilterCompatible = arrayList;
        this.activity = mainActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        BooleanRef booleanRef = this.valChkDigital;
        BooleanRef booleanRef2 = this.valChkAnalog;
        BooleanRef booleanRef3 = this.valChkDate;
        BooleanRef booleanRef4 = this.valChkSeconds;
        BooleanRef booleanRef5 = this.valChkSteps;
        BooleanRef booleanRef6 = this.valChkPulse;
        BooleanRef booleanRef7 = this.valChkDistance;
        BooleanRef booleanRef8 = this.valChkCalories;
        FilterBinding filterBinding = this.filterBinding;
        ArrayList<String> arrayList = this.listFilterCompatible;
        MainActivity mainActivity = this.activity;
        Dialog dialog = this.dialog;
        ConfigStore.putBoolean("FILTER_DIGITAL", booleanRef.element);
        ConfigStore.putBoolean("FILTER_ANALOG", booleanRef2.element);
        ConfigStore.putBoolean("FILTER_DATE", booleanRef3.element);
        ConfigStore.putBoolean("FILTER_SECONDS", booleanRef4.element);
        ConfigStore.putBoolean("FILTER_STEPS", booleanRef5.element);
        ConfigStore.putBoolean("FILTER_PULSE", booleanRef6.element);
        ConfigStore.putBoolean("FILTER_DISTANCE", booleanRef7.element);
        ConfigStore.putBoolean("FILTER_CALORIES", booleanRef8.element);
        ConfigStore.putString("FILTER_SEARCH_VALUE", String.valueOf(filterBinding.edtSearch.getText()));
        // An empty list removes the key instead of storing an empty joined string.
        if (arrayList.size() == 0) {
            ConfigStore.remove("LIST_FILTER_COMPATIBLE");
        } else {
            // Entries are joined with a multi-character separator, so readers must split on the
            // same separator; an entry containing it would split wrongly.
            ConfigStore.putString("LIST_FILTER_COMPATIBLE", TextUtils.join("‚‗‚", (String[]) arrayList.toArray(new String[arrayList.size()])));
        }
        boolean z = true;
        // Search mode is on when a language is selected, any toggle is on, or the search text is
        // non-empty. The compatible list is not part of this test.
        boolean z2 = ConfigStore.getInt(0, "SELECTED_LANGUAGE") != 0 || booleanRef.element || booleanRef2.element || booleanRef3.element || booleanRef4.element || booleanRef5.element || booleanRef6.element || booleanRef7.element || booleanRef8.element || !Intrinsics.areEqual(String.valueOf(filterBinding.edtSearch.getText()), "");
        Menu menu = mainActivity.optionsMenu;
        MenuItem menuItem = null;
        MenuItem item = menu == null ? null : menu.getItem(1);
        if (item != null) {
            if (!z2) {
                z = false;
            }
            item.setIcon(ContextCompat.getDrawable(mainActivity, z ? R.drawable.ic_search_2_activated : R.drawable.ic_search_2));
        }
        Menu menu2 = mainActivity.optionsMenu;
        if (menu2 != null) {
            menuItem = menu2.getItem(1);
        }
        if (menuItem != null) {
            menuItem.setTitle(mainActivity.getString(R.string.search));
        }
        // Saved after the icon update and before reload, so the reloaded list sees the current
        // mode.
        ConfigStore.putBoolean("IS_ENABLE_SEARCH_MOD", z2);
        mainActivity.reloadHomeFragment();
        dialog.dismiss();
    }
}
