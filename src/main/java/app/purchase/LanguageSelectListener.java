/*
 * Stores the language chosen in a spinner and logs it to analytics. Position 0 removes the stored
 * language value; any other position stores the matching entry of languageValues. The position
 * itself is saved in both cases.
 */
package app.purchase;

import android.view.View;
import android.widget.AdapterView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvorix.amazfitwatchface.ui.MainActivity;

import app.util.AppUtils;
import prefs.ConfigStore;

public final class LanguageSelectListener implements AdapterView.OnItemSelectedListener {
    public final MainActivity activity;
    public final String[] languageValues;

    public LanguageSelectListener(String[] strArr, MainActivity mainActivity) {
        this.languageValues = strArr;
        this.activity = mainActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes languageValues directly, so the array must line up with the
        // spinner's entries; a position past its end throws.
        if (position == 0) {
            ConfigStore.remove("SELECTED_LANGUAGE_VALUE");
        } else {
            ConfigStore.putString("SELECTED_LANGUAGE_VALUE", this.languageValues[position]);
        }
        // ConfigStore.putInt takes the value first and the key second.
        ConfigStore.putInt(position, "SELECTED_LANGUAGE");
        MainActivity mainActivity = this.activity;
        FirebaseAnalytics analytics = mainActivity.getAnalytics();
        // The value is read for position 0 as well, so the first entry is logged even though it
        // was removed from storage above.
        String languageValue = this.languageValues[position];
        AppUtils.logEventWithParam(analytics, "filter_lang", "filter_by", languageValue);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
