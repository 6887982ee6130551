/*
 * Drives the start-up flow under Robolectric, from onCreate through the permission warning to a
 * refused request.
 */
package video.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import us.deletedvideo.recover.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    @Test
    public void startOpensVideoRecoveryAndAsksForStorageUntilRefused() {
        Activity_Main activity = Robolectric.setupActivity(Activity_Main.class);
        // Idling the main looper runs whatever the start-up posted before the checks read its
        // results.
        shadowOf(Looper.getMainLooper()).idle();
        RecoveryController controller = RecoveryController.getInstance();
        AppStrings strings = AppStrings.getInstance();

        // onCreate must have handed the controller this activity, loaded the strings from
        // resources, loaded the ad and put the vr screen in the content frame.
        assertSame(activity, controller.context);
        assertEquals(activity.getString(R.string.vr_app_name), strings.vrAppName);
        assertTrue(controller.interstitialAd.isLoaded());
        assertEquals("vr", activity.getFragmentManager().findFragmentById(R.id.content_frame).getTag());

        // The latest dialog is the warning, because the permission is not granted here.
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(strings.titlePermission, shadowOf(alert).getTitle());
        // The warning's OK button must reach requestPermission for writing to storage.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The result is delivered by hand; a denial must bring the no-permission alert, whose exit
        // button must finish the activity.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog refusal = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(strings.titleNoPermission, shadowOf(refusal).getTitle());
        refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
