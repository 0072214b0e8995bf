/*
 * Exercises three click listeners from the app's sheets and dialogs, each against a dialog shown
 * over a bare AppCompatActivity that Robolectric has set up, so no app screen is needed. Each test
 * builds a listener from its dialog and either a Kotlin lambda or the activity, then calls onClick
 * with a null view. It then checks whether the dialog closed, what the callback received, what
 * ConfigStore kept, and which activity or toast followed.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welvorix.amazfitwatchface.miband6.R;
import com.welvorix.amazfitwatchface.models.DeviceSelector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import prefs.ConfigStore;

/** Buttons of the sheets and dialogs that need no screen behind them. */
@RunWith(RobolectricTestRunner.class)
public class SheetListenersTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own freshly
     * set-up activity.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void confirmingTheDeviceSheetHandsOnTheSelectedModel() {
        DeviceSelector gtr2 = new DeviceSelector(R.drawable.amazfit_gtr2, "Amazfit GTR 2", 64, null, "miband6", false);
        DeviceSelector gtr2e = new DeviceSelector(R.drawable.amazfit_gtr2e, "Amazfit GTR 2e", 209, null, "miband6", false);
        List<DeviceSelector> chosen = new ArrayList<>();
        BottomSheetDialog sheet = new BottomSheetDialog(activity);
        sheet.show();
        // The lambda returns Unit.INSTANCE because a Kotlin function type called from Java must
        // return a value.
        DeviceSelectClick confirm = new DeviceSelectClick(Arrays.asList(gtr2, gtr2e), device -> {
            chosen.add((DeviceSelector) device);
            return Unit.INSTANCE;
        }, sheet);
        // Both models were built with false as their last argument, so nothing is selected yet:
        // this click must leave the sheet open and pass nothing on.
        confirm.onClick(null);
        assertTrue("no model picked: the sheet stays", sheet.isShowing() && chosen.isEmpty());
        gtr2e.setSelected(true);
        confirm.onClick(null);
        // Only gtr2e is selected, so the callback gets exactly that one model, and then the sheet
        // closes.
        assertEquals(Arrays.asList(gtr2e), chosen);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void ignoringTheWatchAppWarningGoesOnAndIsRemembered() {
        BottomSheetDialog sheet = new BottomSheetDialog(activity);
        sheet.show();
        List<String> ran = new ArrayList<>();
        new BottomSheetOkClick(sheet, () -> {
            ran.add("old method");
            return Unit.INSTANCE;
        }).onClick(null);
        assertFalse(sheet.isShowing());
        assertEquals(Arrays.asList("old method"), ran);
        // The flag is written to ConfigStore, so it outlives the sheet that set it.
        assertTrue(ConfigStore.getBoolean("IGNORE_ZEPP_WARNING"));
    }

    @Test
    public void openingTheWatchAppStartsItOrSaysItIsMissing() {
        Dialog dialog = new Dialog(activity, R.style.AlertDialogCustom);
        dialog.show();
        // No package is registered yet, so the click still closes the dialog but starts nothing
        // and shows the not-found toast instead.
        new MultiActionClick(1, dialog, activity).onClick(null);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.do_not_found_application_to_open), ShadowToast.getTextOfLatestToast());

        ComponentName watchApp = new ComponentName("com.xiaomi.hm.health", "com.xiaomi.hm.health.Main");
        // Registering the activity with a MAIN and LAUNCHER filter gives the package a launcher
        // entry, which the second click then starts.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(watchApp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(watchApp, launcher);
        new MultiActionClick(1, dialog, activity).onClick(null);
        assertEquals(watchApp, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
