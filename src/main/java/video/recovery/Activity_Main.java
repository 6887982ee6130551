/*
 * Starts the app and routes its options menu. onCreate must run first: it keeps this activity for
 * later permission requests, hands the shared controller its resources, fragment manager and an
 * interstitial ad, opens the video screen, and warns when writing to storage is not granted. A
 * refused permission result brings a second alert. Menu item ids index both the label array and
 * the switch that opens each screen.
 */
package video.recovery;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.InterstitialAd;

import us.deletedvideo.recover.R;

/**
 * The app's start: joins the controller to this activity, opens the video recovery screen and
 * asks for the storage permission. The options menu holds one item for each screen opener.
 */
public class Activity_Main extends Activity {
    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Set in onCreate and read by the static requestPermission, which has no activity of its own;
     * it is null until onCreate runs.
     */
    private static Activity_Main current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        current = this;

        // The controller is one shared instance, so everything set here is what every screen later
        // reads; it is all in place before openVideoRecovery runs.
        RecoveryController controller = RecoveryController.getInstance();
        controller.initialize(getResources(), this);
        controller.fragmentManager = getFragmentManager();
        controller.interstitialAd = new InterstitialAd(this);
        RecoveryController.loadAd(controller.interstitialAd);
        controller.openVideoRecovery();

        // Only a warning is shown here; the request itself goes out later, through
        // requestPermission.
        if (ContextCompat.checkSelfPermission(this, PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            AppStrings strings = AppStrings.getInstance();
            controller.showAlert(strings.titlePermission, strings.alertBodyPermission, strings.buttonOk);
        }
    }

    /**
     * Asks for the storage permission on behalf of the activity that started last.
     */
    static void requestPermission() {
        // Request code 1 is never checked: onRequestPermissionsResult treats every result alike.
        ActivityCompat.requestPermissions(current, new String[]{PERMISSION}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as from a cancelled request, counts as a refusal just like a
        // denial.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            AppStrings strings = AppStrings.getInstance();
            RecoveryController.getInstance().showAlert(strings.titleNoPermission, strings.alertBodyNoPermission, strings.buttonExit);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        AppStrings strings = AppStrings.getInstance();
        // An entry's index becomes both its item id and its order, so this array and the cases
        // below must keep the same order. For example, index 3, arAppName, reaches case 3,
        // openAudioRecovery.
        String[] labels = {strings.titlePhotoRecovery, strings.vrAppName, strings.drAppName, strings.arAppName,
                strings.binPhotoAppName, strings.binVideoAppName, strings.binAudioAppName, strings.binDocAppName,
                strings.titleFileBrowser, strings.strRec, strings.titleTra, strings.fbStrStorageFb, strings.prSdAppName};
        for (int i = 0; i < labels.length; ++i) {
            menu.add(Menu.NONE, i, i, labels[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        RecoveryController controller = RecoveryController.getInstance();
        AppStrings strings = AppStrings.getInstance();
        switch (item.getItemId()) {
            case 0: controller.showRecoveryMenu(); break;
            case 1: controller.openVideoRecovery(); break;
            case 2: controller.openDocumentRecovery(); break;
            case 3: controller.openAudioRecovery(); break;
            case 4: controller.openPhotoBin(); break;
            case 5: controller.openVideoBin(); break;
            case 6: controller.openAudioBin(); break;
            case 7: controller.openDocBin(); break;
            case 8: controller.openFileBrowser(); break;
            case 9: controller.openRecentResults(); break;
            case 10: controller.showSupportDialog(); break;
            // The last two items open a screen by their label string instead of by a dedicated
            // opener.
            case 11: controller.openFragment(strings.fbStrStorageFb); break;
            case 12: controller.openFragment(strings.prSdAppName); break;
            default: return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
