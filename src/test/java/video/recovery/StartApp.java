/*
 * Runs Activity_Main in Robolectric as a scripted session, driven by system properties. It sets up
 * storage, image decoding, reported memory and the network, then starts the activity and prints
 * its state. Each non-blank step from -Dsteps then goes to take, which picks an action by keyword
 * and otherwise treats the step as a menu title. print runs after every step. print reports the
 * title, the menu, the current fragment and its rows, and the showing dialog. It also reports the
 * stub interstitial's shown flag, the next started intent, and the photo and video recovery
 * folders under rootPath.
 */
package video.recovery;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;

import us.deletedvideo.recover.R;

/**
 * Starts the app in its host, Robolectric, as a user would, and prints what the screen shows after
 * each step. Not part of the test suite: the README's start command runs it.
 * -Dstorage=DIR makes DIR the device's storage; -Doffline=true takes the device off the network.
 * -Dsteps="A;B;..." takes the steps in turn: the title of a menu item; positive, neutral or
 * negative, a button of the dialog on top; allow or deny, the answer to the permission request;
 * start, the recovery screen's button, waiting for the run to end; image, a tap on the house ad;
 * row:NAME, a tap on the list screen's row of that name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private Activity_Main activity;

    @Test
    public void start() throws Exception {
        // Without this property, Robolectric's default external storage directory is kept.
        String storage = System.getProperty("storage");
        if (storage != null) {
            ShadowEnvironment.setExternalStorageDirectory(Paths.get(storage).toAbsolutePath());
        }
        // The device decodes only real images and reports the host JVM's memory as its available
        // memory.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Available memory is the host JVM's heap limit, for example what -Xmx sets.
        memory.availMem = Runtime.getRuntime().maxMemory();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        if (Boolean.getBoolean("offline")) {
            // A null active network makes the device report no connection.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        activity = Robolectric.setupActivity(Activity_Main.class);
        print("start");
        // With no steps, split gives a single empty string, which the blank check skips. Steps are
        // trimmed, so spaces around ';' are allowed.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                take(step.trim());
                print(step.trim());
            }
        }
    }

    private void take(String step) throws InterruptedException {
        // The top dialog is read before the step acts, so that "start" can tell when a newer
        // dialog appears.
        Dialog top = ShadowDialog.getLatestDialog();
        if (step.equals("positive") || step.equals("neutral") || step.equals("negative")) {
            int which = step.equals("positive") ? AlertDialog.BUTTON_POSITIVE
                    : step.equals("neutral") ? AlertDialog.BUTTON_NEUTRAL : AlertDialog.BUTTON_NEGATIVE;
            ((AlertDialog) top).getButton(which).performClick();
        } else if (step.equals("allow") || step.equals("deny")) {
            int result = step.equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            if (step.equals("allow")) {
                // On allow, the permissions are granted in the shadow app before the callback, so
                // checks made inside it see them.
                shadowOf(activity.getApplication()).grantPermissions(permissions);
            }
            // The same answer goes back as a single result with request code 1, whatever was
            // asked.
            activity.onRequestPermissionsResult(1, permissions, new int[]{result});
        } else if (step.startsWith("row:")) {
            ListView list = (ListView) screen().getView();
            for (int i = 0; i < list.getCount(); ++i) {
                // The text after "row:" must equal a row's file name. Only the first match is
                // tapped, and an unknown name does nothing.
                if (((File) list.getItemAtPosition(i)).getName().equals(step.substring(4))) {
                    list.performItemClick(null, i, i);
                    break;
                }
            }
        } else if (step.equals("image")) {
            // Taps the ad view inside the top dialog, so the house ad must be the dialog on top.
            top.findViewById(R.id.ad_custominterstitial).performClick();
        } else if (step.equals("start")) {
            ((Button) screen().getView()).performClick();
            // Waits up to 1200 rounds of 50 ms, about a minute, for a different dialog to become
            // the latest. On timeout, nothing fails and printing goes on.
            for (int i = 0; i < 1200 && ShadowDialog.getLatestDialog() == top; ++i) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        } else {
            Menu menu = menu();
            for (int i = 0; i < menu.size(); ++i) {
                if (step.contentEquals(menu.getItem(i).getTitle())) {
                    // There is no break, so every item with that title is clicked. An unknown step
                    // clicks nothing.
                    shadowOf(activity).clickMenuItem(menu.getItem(i).getItemId());
                }
            }
        }
        // Runs the work the step posted, so print sees its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The action bar's menu, as the activity fills it when the user opens it. */
    private Menu menu() {
        // A new menu is built on each call, so it reflects the controller's state at that moment.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    private Fragment screen() {
        return activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    private void print(String step) {
        System.out.println("== after " + step);
        System.out.println("title: " + activity.getTitle() + (activity.isFinishing() ? " (closed)" : ""));
        Menu menu = menu();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); ++i) {
            items.append(i == 0 ? "" : " | ").append(menu.getItem(i).getTitle());
        }
        System.out.println("menu: " + items);
        Fragment screen = screen();
        // Before any fragment is added, screen is null and is printed as "none".
        View view = screen == null ? null : screen.getView();
        System.out.println("screen: " + (screen == null ? "none" : screen.getTag())
                + (view instanceof Button ? " [" + ((Button) view).getText() + "]" : ""));
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getCount(); ++i) {
                // Rows are built fresh with a null convertView. Each row's text1 and text2 are
                // printed, which hold the name and the size/date line.
                View row = list.getAdapter().getView(i, null, list);
                System.out.println("  " + ((TextView) row.findViewById(android.R.id.text1)).getText()
                        + "  " + ((TextView) row.findViewById(android.R.id.text2)).getText());
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog is printed. A non-alert dialog is reported as the house ad.
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            AlertDialog alert = (AlertDialog) dialog;
            System.out.println("dialog: " + shadowOf(alert).getTitle() + ": " + shadowOf(alert).getMessage());
            int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE};
            String[] names = {"positive", "neutral", "negative"};
            for (int i = 0; i < buttons.length; ++i) {
                Button button = alert.getButton(buttons[i]);
                // Buttons that are absent or hidden are left out.
                if (button != null && button.getVisibility() == View.VISIBLE) {
                    System.out.println("  " + names[i] + ": " + button.getText());
                }
            }
        } else if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: house ad (" + dialog.findViewById(R.id.ad_custominterstitial) + ")");
        }
        RecoveryController controller = RecoveryController.getInstance();
        if (controller.interstitialAd.shown) {
            System.out.println("ad: interstitial shown");
            // The flag is cleared, so each "ad:" line reports a show since the previous print.
            controller.interstitialAd.shown = false;
        }
        // Each print takes one intent off Robolectric's queue of started activities, so only one
        // is reported per step.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            System.out.println("opened: " + started.getAction() + " " + started.getDataString());
        }
        for (String name : new String[]{controller.prRecoveredName, controller.vrRecoveredName}) {
            String[] files = new File(controller.rootPath, name).list();
            // list() gives null when the folder is missing, so absent folders print nothing.
            // Sorting keeps the output stable.
            if (files != null) {
                Arrays.sort(files);
                System.out.println("storage " + name + ": " + Arrays.toString(files));
            }
        }
    }
}
