/*
 * Robolectric tests that drive Activity_Main through its options menu and check the result. The
 * result is either the fragment in content_frame, read by its tag, or the latest AlertDialog, read
 * by its title, message and buttons. The private helpers at the end do the steps: choose clicks a
 * menu item id and idles, click presses a button of the latest dialog, and screen, dialogTitle,
 * dialogMessage, list and names read what is shown. Storage is seeded with the inherited file()
 * helper. startRun waits for background recovery through waitFor.
 */
package video.recovery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.deletedvideo.recover.R;

/** The menu's screens, the list screens, the dialog buttons, the quick instructions and a recovery run. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends RunningApp {

    @Test
    public void menuHasOneItemPerOpenerAndGatedOnesShowTheirDialog() {
        // The menu is filled the way the activity fills it when the user opens the action bar, so
        // the item order matches the app's.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        String[] labels = {strings.titlePhotoRecovery, strings.vrAppName, strings.drAppName, strings.arAppName,
                strings.binPhotoAppName, strings.binVideoAppName, strings.binAudioAppName, strings.binDocAppName,
                strings.titleFileBrowser, strings.strRec, strings.titleTra, strings.fbStrStorageFb, strings.prSdAppName};
        String[] titles = new String[menu.size()];
        for (int i = 0; i < menu.size(); ++i) {
            titles[i] = menu.getItem(i).getTitle().toString();
        }
        assertArrayEquals(labels, titles);

        // These arrays run parallel to the menu positions. A non-null screen means that item opens
        // a fragment with that tag. Otherwise dialogs and neutrals give the expected dialog title
        // and neutral button text; for example, item 0 shows a titlePhotoRecovery dialog whose
        // neutral button reads binPhotoAppName.
        String[] screens = {null, "vr", null, null, null, null, null, null, "fb", "rec", null, "storage_fb", "pr_sd"};
        String[] dialogs = {strings.titlePhotoRecovery, null, strings.titleDocRecovery, strings.titleAudioRecovery,
                strings.binPhotoAppName, strings.binVideoAppName, strings.binAudioAppName, strings.binDocAppName,
                null, null, strings.titleTra, null, null};
        String[] neutrals = {strings.binPhotoAppName, null, strings.titleDocRecovery, strings.titleAudioRecovery,
                strings.binPhotoAppName, strings.binVideoAppName, strings.binAudioAppName, strings.binDocAppName,
                null, null, strings.traAppName, null, null};
        for (int i = 0; i < screens.length; ++i) {
            // This test chooses by item id, while the later tests pass positions straight to
            // choose, so they take the ids to equal the positions.
            choose(menu.getItem(i).getItemId());
            if (screens[i] != null) {
                assertEquals(screens[i], screen());
            } else {
                assertEquals(dialogs[i], dialogTitle());
                AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
                assertEquals(neutrals[i], dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
            }
        }
    }

    @Test
    public void gatedOpenersOpenTheirScreenOnceTheirFlagIsSet() {
        // With every mode flag set, the first eight items, which were gated by dialogs in the
        // first test, open their screens directly.
        controller.hiderMode = true;
        controller.docMode = true;
        controller.audioMode = true;
        controller.photoMode = true;
        controller.videoModeFlag = true;
        controller.audioModeFlag = true;
        controller.docModeFlag = true;
        String[] screens = {"pr", "vr", "dr", "ar", "bin_photo", "bin_video", "bin_audio", "bin_doc"};
        for (int i = 0; i < screens.length; ++i) {
            choose(i);
            assertEquals(screens[i], screen());
        }

        // In the first test, item 1 opened "vr" with no flags set, so clearing prMode alone is
        // what puts it behind a dialog here.
        controller.prMode = false;
        choose(1);
        assertEquals(strings.titleVideoRecovery, dialogTitle());
    }

    @Test
    public void neutralLaunchesTheInstalledAppElseOpensItsPageAndNegativeOpensTheVideo() {
        choose(0);
        // Nothing is installed for packageNameTra yet, so the neutral button falls back to opening
        // the urlTra page.
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(strings.urlTra, shadowOf(activity).getNextStartedActivity().getDataString());

        // The activity is given a MAIN/LAUNCHER filter so that a launch intent for packageNameTra
        // resolves to it. After this, the neutral button starts that component instead of the
        // page.
        ComponentName app = new ComponentName(strings.packageNameTra, strings.packageNameTra + ".Main");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(app, launcher);
        choose(0);
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(app, shadowOf(activity).getNextStartedActivity().getComponent());

        choose(0);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(strings.urlVideoTra, shadowOf(activity).getNextStartedActivity().getDataString());

        choose(0);
        click(AlertDialog.BUTTON_POSITIVE);
        // Three earlier dialogs were closed with neutral and negative; one positive press leaves
        // adCounter at 1.
        assertEquals(1, controller.adCounter);
    }

    @Test
    public void quickInstructionsSkipTheFirstCallThenFollowTheScreensTag() {
        // Startup made no dialog: the first request for quick instructions is skipped.
        assertNull(ShadowAlertDialog.getLatestDialog());

        // The second request, made by opening the file browser, shows its own body text. The rec
        // screen then shows rec's body text.
        choose(8);
        assertEquals(strings.fbAlertBodyQuickInstructions, dialogMessage());
        choose(9);
        assertEquals(strings.titleQuickInstructions, dialogTitle());
        assertEquals(strings.recAlertBodyQuickInstructions, dialogMessage());
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(strings.urlWebsite, shadowOf(activity).getNextStartedActivity().getDataString());

        // Called directly, the dialog's negative button opens urlVideoPr.
        controller.showQuickInstructions();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(strings.urlVideoPr, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void recoveryRunCopiesTheMediaOfItsScreenAndReportsItsSuccess() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 512 MiB, that is 536870912 bytes, reported as available memory for the run.
        memory.availMem = 512L * 1048576L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Only real images decode. This is what lets the run tell photo.png, which holds asset
        // bytes, from broken.jpg, which holds text.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File photo = file("DCIM/photo.png", "");
        Files.copy(activity.getAssets().open("ad_aabin.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        file("DCIM/broken.jpg", "broken");
        // The upper-case extension checks that matching of video files is not case-sensitive for
        // MP4.
        File clip = file("Movies/clip.MP4", "clip");
        file("Music/song.mp3", "song");

        startRun(1);
        assertEquals(strings.vrAlertBodySuccess, dialogMessage());
        assertArrayEquals(Files.readAllBytes(clip.toPath()),
                Files.readAllBytes(new File(controller.vrRecoveredPath, "clip.MP4").toPath()));
        // Only the clip lands in the video folder; the photos and the song are left out.
        assertEquals(1, new File(controller.vrRecoveredPath).list().length);
        // A video run does not create the photo folder.
        assertFalse(new File(controller.prRecoveredPath).exists());

        // Item 12 is the prSdAppName entry. Its run copies photo.png but not broken.jpg, which
        // fails to decode.
        startRun(12);
        assertEquals(strings.prAlertBodySuccess, dialogMessage());
        assertArrayEquals(new String[]{photo.getName()}, new File(controller.prRecoveredPath).list());
    }

    @Test
    public void fileBrowserListsTheStorageWithSizeAndDateOpensATappedFolderAndViewsATappedFile() throws Exception {
        File photo = file("DCIM/photo.jpg", "photo");
        File dcim = photo.getParentFile();
        choose(8);
        ListView list = list();
        // The row is found by name, because the storage root holds other entries whose order is
        // not fixed.
        int row = names(list).indexOf("DCIM");
        View view = list.getAdapter().getView(row, null, list);
        assertEquals("DCIM", ((TextView) view.findViewById(android.R.id.text1)).getText().toString());
        // The second line is the size, two spaces, then the date, both formatted by
        // RecoveryController.
        assertEquals(controller.getFormattedSize(dcim) + "  " + RecoveryController.formatDate(dcim),
                ((TextView) view.findViewById(android.R.id.text2)).getText().toString());

        // Tapping a folder row replaces the list with that folder's contents.
        list.performItemClick(view, row, row);
        assertEquals(Arrays.asList("photo.jpg"), names(list));
        // Tapping a file row starts an ACTION_VIEW intent for its FileProvider uri with read
        // permission. The flag is masked so that other flags do not matter.
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(RecoveryController.getFileUri(photo), intent.getData());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void storageResultsAndBinScreensListTheirOwnFilesFirstAndCardFilesOpen() throws Exception {
        // This temporary folder, outside rootPath, is read as the card once sdExists and
        // sdCardPath point to it.
        File card = Files.createTempDirectory("sdcard").toFile();
        File onCard = Files.write(new File(card, "on-card.jpg").toPath(), "card".getBytes()).toFile();
        choose(11);
        // With no card, storage_fb lists rootPath's entries in the order File.list gives them.
        assertEquals(Arrays.asList(new File(controller.rootPath).list()), names(list()));
        controller.sdExists = true;
        controller.sdCardPath = card.getPath();
        choose(11);
        assertEquals(Arrays.asList("on-card.jpg"), names(list()));
        list().performItemClick(null, 0, 0);
        assertEquals(RecoveryController.getFileUri(onCard), shadowOf(activity).getNextStartedActivity().getData());

        // Recovered photo and audio files sit under their folder names relative to rootPath. The
        // rec screen (item 9) lists both, photos first.
        file(controller.prRecoveredName + "/photo.jpg", "photo");
        file(controller.arRecoveredName + "/song.mp3", "song");
        choose(9);
        assertEquals(Arrays.asList("photo.jpg", "song.mp3"), names(list()));

        controller.audioModeFlag = true;
        // Queue entries need not exist on disk. bin_audio (item 6) lists only audioQueue, not
        // photoQueue.
        controller.audioQueue.add(new File("bin/song.mp3"));
        controller.photoQueue.add(new File("bin/photo.jpg"));
        choose(6);
        assertEquals(Arrays.asList("song.mp3"), names(list()));
    }

    private ListView list() {
        // On list screens, the fragment's view is the ListView itself.
        return (ListView) activity.getFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); ++i) {
            names.add(((File) list.getItemAtPosition(i)).getName());
        }
        return names;
    }

    private void startRun(int item) throws InterruptedException {
        choose(item);
        // On run screens, the fragment's view is the start Button itself.
        Button start = (Button) activity.getFragmentManager().findFragmentById(R.id.content_frame).getView();
        assertEquals(strings.prButtonStart, start.getText().toString());
        start.performClick();
        // The run has ended once a dialog titled titleFinish is the latest. Its message is then
        // read by the caller.
        waitFor(() -> strings.titleFinish.equals(dialogTitle()));
    }

    private void choose(int item) {
        // clickMenuItem takes an item id, not a position.
        shadowOf(activity).clickMenuItem(item);
        idle();
    }

    private void click(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private String screen() {
        return activity.getFragmentManager().findFragmentById(R.id.content_frame).getTag();
    }

    private String dialogTitle() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Gives null while no dialog has been shown, so waitFor can poll it before the run ends.
        return dialog == null ? null : shadowOf(dialog).getTitle().toString();
    }

    private String dialogMessage() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    }
}
