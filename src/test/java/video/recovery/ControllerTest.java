/*
 * Checks RecoveryController on real files under its rootPath, with Robolectric shadows for the
 * platform services. The controller, activity and strings come from RunningApp. file() builds a
 * file with the given content at a path under the root, and waitFor waits on a condition for the
 * jobs the controller runs on other threads. Several tests set controller fields such as
 * sdkVersion and the mode flags directly to steer the branch under test.
 */
package video.recovery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.deletedvideo.recover.R;

/** The controller's file, type, storage, scan, notification, ad and link jobs. */
@RunWith(RobolectricTestRunner.class)
public class ControllerTest extends RunningApp {

    /**
     * Reduces files to bare names so the checks ignore folders and order; every element is cast to
     * File.
     */
    private static Set<String> names(Collection<?> files) {
        Set<String> names = new HashSet<>();
        for (Object file : files) {
            names.add(((File) file).getName());
        }
        return names;
    }

    @Test
    public void listFilesRecursiveKeepsItsDepthAndAddsAnEntryOncePerMatchingFilter() throws IOException {
        // pics.jpg is a folder whose name passes the jpg filter, and deep is a folder whose name
        // passes nothing.
        file("tree/a.jpg", "a");
        file("tree/pics.jpg/b.jpg", "b");
        file("tree/pics.jpg/deep/c.jpg", "c");
        File tree = new File(controller.rootPath, "tree");
        FilenameFilter[] jpg = {new ExtensionFilter(controller, "jpg")};

        // Depth 0 lists the top only: a.jpg and the pics.jpg folder. Depth 1 adds b.jpg but not
        // c.jpg, which sits one level further down. Depth -1 sets no limit and gives all four, so
        // a folder is entered even when, like deep, its own name fails every filter.
        assertEquals(2, controller.listFilesRecursive(tree, jpg, 0).size());
        assertEquals(new HashSet<>(Arrays.asList("a.jpg", "pics.jpg", "b.jpg")), names(controller.listFilesRecursive(tree, jpg, 1)));
        assertEquals(4, controller.listFilesRecursive(tree, jpg, -1).size());
        // Both filters accept both top entries, so each entry is added twice: 2 entries times 2
        // filters gives 4.
        FilenameFilter[] twice = {new ExtensionFilter(controller, "jpg"), new ExtensionFilter(controller, "g")};
        assertEquals(4, controller.listFilesRecursive(tree, twice, 0).size());
        // A missing folder gives an empty list, but a null filter array gives null.
        assertTrue(controller.listFilesRecursive(new File(tree, "missing"), jpg, -1).isEmpty());
        assertNull(controller.listFilesRecursive(tree, null, 0));
    }

    @Test
    public void listFilePathsGivesNamesOrPathsByMode() throws IOException {
        File clip = file("Movies/clip.mp4", "v");
        String[] video = controller.videoExtensions;
        // The mode string chooses names or absolute paths; any other mode, such as size, yields an
        // empty list.
        assertEquals(Collections.singletonList("clip.mp4"), controller.listFilePaths(video, controller.rootPath, "name"));
        assertEquals(Collections.singletonList(clip.getAbsolutePath()), controller.listFilePaths(video, controller.rootPath, "path"));
        assertTrue(controller.listFilePaths(video, controller.rootPath, "size").isEmpty());
    }

    @Test
    public void sizesCountWholeTreesAndMissingPathsAsEmpty() throws IOException {
        file("docs/a.txt", "12345");
        file("docs/sub/b.txt", "123");
        File docs = new File(controller.rootPath, "docs");
        // Sizes add up over the whole tree: 5 bytes in a.txt and 3 in sub/b.txt make 8, and a
        // missing path counts 0.
        assertEquals(8L, controller.getFileSize(docs));
        assertEquals(0L, controller.getFileSize(new File(docs, "missing")));
        assertEquals(Formatter.formatFileSize(activity, 8L), controller.getFormattedSize(docs));
        // isEmptyFile is true for a missing path and for a folder with no entries, and false for a
        // folder holding files.
        assertFalse(controller.isEmptyFile(docs.getPath()));
        assertTrue(controller.isEmptyFile(docs.getPath() + "/missing"));
        new File(docs, "empty").mkdir();
        assertTrue(controller.isEmptyFile(docs.getPath() + "/empty"));
    }

    @Test
    public void copyAndDirectoriesWorkOnRealFiles() throws IOException {
        File source = file("a.pdf", "document");
        File copy = new File(controller.rootPath, "b.pdf");
        // The copy must match byte for byte; copying a missing source throws nothing and creates
        // no target.
        controller.copyFile(source, copy);
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(copy.toPath()));
        controller.copyFile(new File(controller.rootPath, "none.pdf"), new File(controller.rootPath, "c.pdf"));
        assertFalse(new File(controller.rootPath, "c.pdf").exists());

        RecoveryController.createDirectory(controller.rootPath + "/x/y");
        assertFalse(new File(controller.rootPath, "x").exists());
        // cleanDirectories builds binDir from the root, recycle bin, video and system internal
        // names joined with slashes and ending in one, and must create it along with
        // recoverySubDir.
        controller.cleanDirectories();
        String video = controller.rootPath + "/" + strings.binStrRecycleBin + "/" + strings.binVideoStrVideo + "/";
        assertEquals(video + strings.binStrSystemInternal + "/", controller.binDir);
        assertTrue(new File(controller.binDir).isDirectory() && new File(controller.recoverySubDir).isDirectory());
    }

    @Test
    public void dateZipNameFreeSpaceAndMemoryAreAsTheHostReports() throws IOException {
        File file = file("a.txt", "a");
        Calendar time = Calendar.getInstance();
        time.set(2024, Calendar.MARCH, 5, 14, 7, 9);
        file.setLastModified(time.getTimeInMillis());
        // The expected text shows the format: two-digit month, day and year, then 24-hour time
        // with seconds.
        assertEquals("03/05/24 14:07:09", RecoveryController.formatDate(file));

        // isZipFile judges by how the name ends, with no dot needed: backupzip passes, and
        // a.zip.txt does not.
        assertTrue(RecoveryController.isZipFile(new File("backupzip")));
        assertFalse(RecoveryController.isZipFile(new File("a.zip.txt")));

        // Free space is usable bytes divided by 1048576, in MB. The 64 MB tolerance allows for
        // disk changes between the two reads, and a missing path gives 0.
        float expected = new File(controller.rootPath).getUsableSpace() / 1048576f;
        assertEquals(expected, RecoveryController.getFreeSpaceMb(controller.rootPath), 64f);
        assertEquals(0f, RecoveryController.getFreeSpaceMb(controller.rootPath + "/missing"), 0f);

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1610612736 bytes is exactly 1536 MB; the extra 1000 bytes are dropped, so the result is
        // whole megabytes rounded down.
        memory.availMem = 1610612736L + 1000L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(1536L, controller.getAvailableMemoryMb());
    }

    @Test
    public void typesFollowTheExtensionArrays() {
        // Extension matching ignores case, so CLIP.MP4 passes accept, and each sample below must
        // match exactly one of the four type tests.
        assertTrue(controller.accept(new File("CLIP.MP4")));
        assertFalse(controller.accept(new File("notes.rtf")));
        File[] files = {new File("a.JPG"), new File("b.3gp"), new File("c.mp3"), new File("d.pdf")};
        boolean[][] expected = {{true, false, false, false}, {false, true, false, false},
                {false, false, true, false}, {false, false, false, true}};
        for (int i = 0; i < files.length; ++i) {
            boolean[] got = {controller.isImageFile(files[i]), controller.isVideoFile(files[i]),
                    controller.isAudioFile(files[i]), controller.isDocFile(files[i])};
            assertArrayEquals(expected[i], got);
        }

        // Each find method returns the name after the last slash, ignoring a trailing slash, when
        // that name has the type's extension: y.jpg is chosen over the folder x.jpg.d, and b.mp4
        // gives an empty image name.
        assertEquals("y.jpg", controller.findImageName("a/x.jpg.d/y.jpg"));
        assertEquals("", controller.findImageName("a/b.mp4"));
        assertEquals("b.mp4", controller.findVideoName("a/b.mp4"));
        assertEquals("c.mp3", controller.findAudioName("a/c.mp3/"));
        assertEquals("d.pdf", controller.findDocName("/d.pdf"));
    }

    @Test
    public void detectStoragesReadsTheMountTableBelowApi24AndTheLargestStorageFrom24() throws IOException {
        // Below API 24 the test environment must yield storage/sdcard1 as the SD path and mark the
        // card present.
        controller.sdkVersion = 23;
        controller.detectStorages();
        assertEquals("storage/sdcard1", controller.sdCardPath);
        assertTrue(controller.sdExists);

        // From API 24 the larger of the two storages wins: sdcard holds 20 bytes inside DCIM, and
        // emulated holds 10.
        File storage = new File("storage").getAbsoluteFile();
        File small = new File(storage, "emulated");
        File large = new File(storage, "sdcard");
        try {
            small.mkdirs();
            new File(large, "DCIM").mkdirs();
            Files.write(new File(small, "a").toPath(), new byte[10]);
            Files.write(new File(large, "DCIM/b").toPath(), new byte[20]);
            controller.sdkVersion = 24;
            controller.detectStorages();
            assertEquals(large.getAbsolutePath(), controller.sdCardPath);
        } finally {
            new File(small, "a").delete();
            new File(large, "DCIM/b").delete();
            new File(large, "DCIM").delete();
            large.delete();
            small.delete();
            storage.delete();
        }
    }

    @Test
    public void resetScanSortsTheBinsFilesIntoTheQueuesOfTheirTypes() throws Exception {
        // This is binDir with the root prefix cut off, so file() builds the files inside the bin.
        String bin = controller.binDir.substring(controller.rootPath.length());
        // f.xyz matches no type, so five files are expected across the queues, not six.
        for (String name : new String[]{"a.jpg", "b.png", "c.mp4", "d.mp3", "e.pdf", "f.xyz"}) {
            file(bin + name, name);
        }
        // old.jpg must be gone afterwards, which shows that resetScan empties the queues before
        // refilling them.
        controller.photoQueue.add(new File("old.jpg"));
        assertTrue(controller.resetScan());
        // The queues fill on another thread, so the test waits for the total rather than checking
        // at once.
        waitFor(() -> controller.photoQueue.size() + controller.videoQueue.size()
                + controller.audioQueue.size() + controller.docQueue.size() == 5);
        assertEquals(new HashSet<>(Arrays.asList("a.jpg", "b.png")), names(controller.photoQueue));
        assertEquals(Collections.singleton("c.mp4"), names(controller.videoQueue));
        assertEquals(Collections.singleton("d.mp3"), names(controller.audioQueue));
        assertEquals(Collections.singleton("e.pdf"), names(controller.docQueue));
    }

    @Test
    public void setSearchQueryScansEachNewPathOnce() throws Exception {
        // The first path is scanned. After the shadow is reset, repeating that path scans nothing
        // while the new Movies path is scanned, so only Movies is saved.
        controller.setSearchQuery("/sdcard/DCIM");
        waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/DCIM"));
        ShadowMediaScannerConnection.reset();
        controller.setSearchQuery("/sdcard/DCIM");
        controller.setSearchQuery("/sdcard/Movies");
        waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/Movies"));
        assertEquals(Collections.singleton("/sdcard/Movies"), ShadowMediaScannerConnection.getSavedPaths());
    }

    @Test
    public void createNotificationPostsOneWhoseTapOpensTheApp() {
        // Two posts leave one notification under id 2002, so the second replaces the first and
        // shows Done.
        controller.createNotification("Recovery", "Running", android.R.drawable.stat_sys_download);
        Notification notification = controller.createNotification("Recovery", "Done", android.R.drawable.stat_sys_download);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        assertEquals("Done", shadowOf(manager).getNotification(2002).extras.getString(Notification.EXTRA_TEXT));
        // The tap intent must start Activity_Main.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(new ComponentName(activity, Activity_Main.class), tap.getComponent());
    }

    @Test
    public void countAndShowAdShowsTheLoadedAdOnTheFifthCallThenAfterThirteenMore() {
        // Four calls show nothing and the fifth shows the loaded ad; after the flag is cleared,
        // twelve more show nothing and the thirteenth shows it again.
        for (int i = 0; i < 4; ++i) {
            controller.countAndShowAd();
        }
        assertFalse(controller.interstitialAd.shown);
        controller.countAndShowAd();
        assertTrue(controller.interstitialAd.shown);

        controller.interstitialAd.shown = false;
        for (int i = 0; i < 12; ++i) {
            controller.countAndShowAd();
        }
        assertFalse(controller.interstitialAd.shown);
        controller.countAndShowAd();
        assertTrue(controller.interstitialAd.shown);

        // An ad that never loaded is not shown.
        com.google.android.gms.ads.InterstitialAd unloaded = new com.google.android.gms.ads.InterstitialAd(activity);
        controller.showInterstitial(unloaded);
        assertFalse(unloaded.shown);
    }

    @Test
    public void offlineTheHouseAdShowsAndItsImageOpensTheAdvertisedApp() {
        // With no active network, the house ad dialog shows in place of the interstitial, with its
        // image set.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.showInterstitial(controller.interstitialAd);
        assertFalse(controller.interstitialAd.shown);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView image = dialog.findViewById(R.id.ad_custominterstitial);
        assertNotNull(image.getDrawable());

        // Tapping the image goes through AdDismissListener: the dialog closes and, because the
        // advertised app is not installed here, its web address opens.
        image.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(strings.urlAabin, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void linksAppsAndServices() throws IOException {
        File clip = file("Movies/clip.mp4", "v");
        // Before sdkVersion is lowered, the URI is a content URI from the app's provider with the
        // path under external; at 23 it is a plain file URI.
        Uri content = RecoveryController.getFileUri(clip);
        assertEquals("content://us.deletedvideo.recover.provider/external/Movies/clip.mp4", content.toString());
        controller.sdkVersion = 23;
        assertEquals(Uri.fromFile(clip), RecoveryController.getFileUri(clip));

        // Each flag set later wins while the earlier ones stay set, so video beats audio, audio
        // beats documents, and images are the default.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, RecoveryController.getMediaContentUri());
        controller.docModeFlag = true;
        assertEquals(MediaStore.Files.getContentUri("external"), RecoveryController.getMediaContentUri());
        controller.audioModeFlag = true;
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, RecoveryController.getMediaContentUri());
        controller.videoModeFlag = true;
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, RecoveryController.getMediaContentUri());

        // launchApp returns false for an app that is not installed and opens its web address
        // instead.
        assertFalse(controller.launchApp(activity, "com.example.none", "https://example.com/none"));
        assertEquals("https://example.com/none", shadowOf(activity).getNextStartedActivity().getDataString());
        // openUrl must start a view intent for the address.
        controller.openUrl(strings.urlWebsite);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(strings.urlWebsite, view.getDataString());

        // isServiceRunning must find ScanThread among the listed running services and miss
        // BinFragment, which is not listed.
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(activity, ScanThread.class);
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        services.add(service);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
        assertTrue(RecoveryController.isServiceRunning(ScanThread.class));
        assertFalse(RecoveryController.isServiceRunning(BinFragment.class));
    }
}
