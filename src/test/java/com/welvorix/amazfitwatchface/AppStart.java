package com.welvorix.amazfitwatchface;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.WatchFaceServer;

import com.welvorix.amazfitwatchface.miband6.R;
import com.welvorix.amazfitwatchface.ui.MainActivity;
import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the server replacement, points the app at it, creates MainActivity under
 * Robolectric and prints what the screen shows. The screen tests start the app through the same helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Static, so the screen tests can reach the same server through these helpers.
     */
    public static WatchFaceServer server;

    /** Starts the server replacement on a free port and points the app at it. */
    public static void startServer() throws IOException {
        // Port 0 takes any free port; the property must be set before MainActivity is created.
        server = WatchFaceServer.start(0);
        System.setProperty("watchface.api.url", server.url());
    }

    public static void stopServer() {
        server.stop();
        // Cleared, so a later test is not pointed at a stopped server.
        System.clearProperty("watchface.api.url");
    }

    /** Runs the main looper a frame at a time until the condition holds: the requests run on other threads. */
    public static void await(BooleanSupplier condition) {
        // At most 500 frames: about 8 s of looper time and at least 5 s of real time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
        }
        // Checked once more, so a timeout fails with an assertion instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    /** One frame of the main looper, and a little time for the other threads. */
    public static void idle() {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        try {
            // Gives the request threads real time; the looper advance alone doesn't. An interrupt
            // fails the test.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** What the installer does, and Robolectric doesn't: grants the app the permissions it declares itself and asks for. */
    public static void grantOwnPermissions(Application app) throws PackageManager.NameNotFoundException {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        for (PermissionInfo permission : info.permissions) {
            // Only permissions the app both declares and requests are granted.
            if (Arrays.asList(info.requestedPermissions).contains(permission.name)) {
                shadowOf(app).grantPermissions(permission.name);
            }
        }
    }

    /** The screen that the navigation host shows. */
    public static Fragment screen(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Creates MainActivity and waits until the home grid shows faces. */
    public static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Both checks are needed: the home screen shows before its grid has any laid-out cells.
        await(() -> screen(controller.get()) instanceof HomeFragment
                && ((HomeFragment) screen(controller.get())).binding.recyclerView.getChildCount() > 0);
        return controller;
    }

    @Test
    public void start() throws Exception {
        startServer();
        try {
            MainActivity activity = launch().get();
            // A further 30 frames let dialogs posted after the load appear before printing.
            for (int i = 0; i < 30; i++) {
                idle();
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                printTexts(dialog.getWindow().getDecorView());
            }
            System.out.println("Title: " + activity.getTitle());
            Menu menu = shadowOf(activity).getOptionsMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                // The resource id the icon was inflated from, so its name can be printed.
                int icon = shadowOf(item.getIcon()).getCreatedFromResId();
                System.out.println("Menu item " + i + ": " + item.getTitle() + " (icon "
                        + activity.getResources().getResourceEntryName(icon) + (item.isVisible() ? ")" : ", hidden)"));
            }
            HomeFragment home = (HomeFragment) screen(activity);
            RecyclerView grid = home.binding.recyclerView;
            // The grid binds only cells on screen, so the two counts can differ.
            System.out.println("Grid: " + home.items.size() + " faces loaded, " + grid.getChildCount() + " on screen");
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                System.out.println("  " + text(cell, R.id.tv_file_name) + " | downloads " + text(cell, R.id.tv_download)
                        + ", views " + text(cell, R.id.tv_view) + ", likes " + text(cell, R.id.tv_like)
                        + ", " + text(cell, R.id.tv_compatible));
            }
        } finally {
            // The server stops and the property is cleared even when the run fails.
            stopServer();
        }
    }

    private static String text(View cell, int id) {
        return String.valueOf(((TextView) cell.findViewById(id)).getText());
    }

    private static void printTexts(View view) {
        // Only visible, non-empty texts are printed; groups are searched depth first.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
