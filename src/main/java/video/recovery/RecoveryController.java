/*
 * Shares one controller across a file recovery app. `initialize` copies every UI string into
 * `AppStrings`, reads the extension lists from resource arrays, builds the storage and recovery
 * folder paths, and then calls `detectStorages` to look for a removable card. The recovery runs
 * walk `rootPath`, and also the card when both `hasRoot` and `sdExists` are set, through
 * `listFilePaths` and `listFilesRecursive`. They then copy each match into a per-type folder, as
 * raw bytes in `runAlgorithm1` or re-encoded in `runAlgorithm2`. Dialog, fragment and URL helpers
 * route the user by string labels and fragment tags, so the tags `openFragment` sets must match
 * those `showQuickInstructions` and `handleMenuAction` test. Most methods read `context`,
 * `rootPath` or `AppStrings`, so `initialize` must run first.
 */
package video.recovery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Vector;

import us.deletedvideo.recover.R;

/**
 * Lazily created singleton whose public fields act as state shared with the rest of the app. As a
 * `FileFilter` it accepts any name that ends in an entry of `allExtensions`. The lint suppression
 * covers the `toLowerCase` calls made here without a `Locale`.
 */
@SuppressLint("DefaultLocale")
public final class RecoveryController implements FileFilter {
    /**
     * Created on the first `getInstance` call. Its fields stay at Java defaults until `initialize`
     * runs.
     */
    private static RecoveryController instance;

    public ArrayList unusedList;
    /**
     * `rootPath` plus `/DCIM`. It is set only when the external storage directory resolves, and
     * otherwise keeps its previous value.
     */
    public String dcimPath;
    /**
     * Set by `detectStorages`. Below API 24 it has the form `storage/` plus the last path segment,
     * with no leading slash. From API 24 it is the absolute path of the largest entry under
     * `storage/`.
     */
    public String sdCardPath;
    public Resources resources;
    /**
     * Set by `initialize`. Dialogs, notifications, memory and network checks, URL launches and the
     * permission branch of `handleMenuAction` all read it, and that branch casts it to `Activity`.
     */
    public Context context;
    /**
     * Extension lists loaded from resource arrays. The `is*File` methods and `accept` compare them
     * with `endsWith` against lowercased names, and the `find*Name` methods use `contains` after a
     * dot.
     */
    public String[] imageExtensions;
    public String[] videoExtensions;
    public String[] audioExtensions;
    public String[] docExtensions;
    public String[] allExtensions;
    /**
     * These three flags choose the collection `getMediaContentUri` returns, the help video in
     * `openHelpUrl` and whether a bin fragment opens directly. `initialize` sets all three to
     * false.
     */
    public boolean videoModeFlag;
    public boolean audioModeFlag;
    public boolean docModeFlag;
    /**
     * True after `initialize`. It makes `runAlgorithm1` use the video extensions, selects the
     * video folder layout and lets `openVideoRecovery` open its fragment directly.
     */
    public boolean prMode;
    /**
     * `runAlgorithm1` checks these two after `prMode`, and they gate `openAudioRecovery` and
     * `openDocumentRecovery`.
     */
    public boolean audioMode;
    public boolean docMode;
    /**
     * Absolute external storage path, or empty when it could not be read. Every recovery folder
     * path starts from it.
     */
    public String rootPath;
    public File externalRoot;
    /**
     * `Build.VERSION.SDK_INT`. `getFileUri` and `detectStorages` compare it with API 24 to choose
     * their strategy.
     */
    public int sdkVersion;

    /**
     * Output folder names read from resources, one per mode. The recovery algorithms create the
     * matching folder directly under `rootPath`.
     */
    public String prRecoveredName;
    public String vrRecoveredName;
    public String drRecoveredName;
    public String arRecoveredName;

    /**
     * Each is `rootPath`, a slash and the matching name above, the same folder the algorithms
     * write into.
     */
    public String prRecoveredPath;
    public String vrRecoveredPath;
    public String drRecoveredPath;
    public String arRecoveredPath;

    /**
     * `initialize` and `resetScan` replace these with new empty lists. Nothing in this class adds
     * to them.
     */
    public Queue photoQueue;
    public Queue videoQueue;
    public Queue docQueue;
    public Queue audioQueue;

    /**
     * Gates `logDebug`. `initialize` sets it to false, so debug output only appears once something
     * sets it to true afterwards.
     */
    public boolean debugEnabled;
    /**
     * True after `initialize`, so the first `showQuickInstructions` call only clears it and shows
     * nothing.
     */
    public boolean firstRun;


    public boolean feedbackEnabled;

    public int scanState;

    /**
     * `adCounter` counts `countAndShowAd` calls since the last ad. `adThreshold` is the number of
     * calls needed, starting at 5 and growing by 8 after each ad.
     */
    public int adCounter;
    public int adThreshold;

    public ListenerHolder listenerHolder;

    /**
     * Recovery folder layout chosen by `initialize` from the mode flags, each path ending in a
     * slash. `cleanDirectories` creates these folders and `resetScan` scans `binDir`.
     */
    public String recoverySubDir;
    public String recoveryDir;
    public String recoveryRoot;
    public String binDir;
    public boolean photoMode;

    public List fileList;

    /**
     * `hasRoot` and `sdExists` must both be true for the algorithms to also scan `sdCardPath`.
     * `initialize` sets both to false and `detectStorages` can then set `sdExists`.
     */
    public boolean hasRoot;
    public boolean sdExists;
    /**
     * Treated like `photoMode` for the folder layout, the recovery menu shortcut and the photo
     * bin.
     */
    public boolean rootAccess;
    public boolean binEmpty;

    public boolean reservedFlag;
    public boolean reservedOption;

    /**
     * Last fragment placed in `content_frame` by `openFragment` or `openRecentResults`. Its tag
     * drives `showQuickInstructions` and the help branch of `handleMenuAction`.
     */
    public Fragment currentFragment;
    /**
     * Must be set before `openFragment` or `openRecentResults` runs; nothing in this class assigns
     * it.
     */
    public FragmentManager fragmentManager;

    /**
     * When true, `showRecoveryMenu` opens the recovery fragment without showing a dialog.
     */
    public boolean hiderMode;


    /**
     * Last value passed to `setSearchQuery`. A new scan starts only when a different value
     * arrives.
     */
    public String searchQuery;

    /**
     * `interstitialAd` is what `countAndShowAd` shows when the threshold is reached.
     */
    public InterstitialAd interstitialAd;
    public InterstitialAd secondAd;

    public String pendingTag;
    public String pendingLabel;

    public int scanStep;

    /**
     * Public, so instances other than the one `getInstance` returns can be created. The static
     * helpers always use the `getInstance` instance.
     */
    public RecoveryController()
    {

    }

    /**
     * Synchronized so that concurrent first calls still create only one instance. The instance it
     * returns has no context or paths until `initialize` is called.
     */
    public static synchronized RecoveryController getInstance()
    {
        if(instance == null)
        {
            instance = new RecoveryController();
        }
        return instance;
    }

    /**
     * Builds a request that registers the given device string as a test device and starts loading
     * it into `ad`. Loading completes later, which is why `showInterstitial` checks `isLoaded`
     * before showing.
     */
    public static void loadAd(InterstitialAd ad)
    {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_DEVICE_HASH").build();
        ad.loadAd(adRequest);
    }
    public String unusedLabel;

    /**
     * `mkdir` creates a single level, so nothing is created when the parent is missing. Its result
     * is ignored, and an existing file or folder at the path is left alone.
     */
    public static void createDirectory(String name) {
        File directory = new File(name);
        if (!directory.exists()) {
            directory.mkdir();
        }
    }

    /**
     * Compares the class name with the class of each running service the platform reports, asking
     * for up to `Integer.MAX_VALUE` entries. It needs `initialize` to have set `context`, or it
     * throws.
     */
    public static boolean isServiceRunning(Class serviceClass) {

        boolean running = false;
        ActivityManager manager = (ActivityManager) getInstance().context.getSystemService(Context.ACTIVITY_SERVICE);

        // Stops at the first match, so the result only says whether at least one instance is
        // running.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                running = true;

                break;
            }
        }

        return running;
    }

    /**
     * Usable bytes divided by 1048576, so 524288000 bytes gives 500.0. A path that does not exist
     * reports 0, and any exception also gives 0.0, which the algorithms read as too little room.
     */
    public static float getFreeSpaceMb(String path) {

        float freeSpace = 0.0F;
        try {
            File file = new File(path);
            freeSpace = file.getUsableSpace() / 1048576f;
        } catch (Exception e) {
        }

        return freeSpace;
    }

    /**
     * Uses the default locale and time zone with a two-digit year and a 24-hour clock. A missing
     * file has `lastModified` 0, so it shows the epoch.
     */
    public static String formatDate(File f) {
        //formats the date and time of the file's last modification

        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
        Date date = new Date(f.lastModified());

        return format.format(date);
    }

    /**
     * Checks whether the lowercased name ends in `zip`, with no dot required, so `archive.ZIP` and
     * a file named `unzip` both count.
     */
    public static boolean isZipFile(File file) {
        return file.getName().toLowerCase().endsWith("zip");
    }

    public static Uri getFileUri(File file) {
        Uri uri = null;

        if (getInstance().sdkVersion < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(getInstance().context, getInstance().context.getApplicationContext().getPackageName() + ".provider", file);
        }
        // Logged only when `debugEnabled` is true.
        getInstance().logDebug("Util", "data uri: " + uri.getPath());
        return uri;
    }

    public static Uri getMediaContentUri() {
        Uri uri = null;
        // Flags are tested in the order video, audio, doc, so the first set flag wins. With none
        // set, the image collection is returned.
        if (getInstance().videoModeFlag) {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (getInstance().audioModeFlag) {
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else if (getInstance().docModeFlag) {
            uri = MediaStore.Files.getContentUri("external");
        } else {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        return uri;
    }



    /**
     * Runs the `mount` command and keeps lines that mention `vold`, one of the listed file system
     * types and `rw`, but not `asec`. From those lines it collects the tokens that start with a
     * slash and do not contain `vold`. For a line such as `/dev/block/vold/179:65
     * /mnt/media_rw/sdcard1 vfat rw`, only `/mnt/media_rw/sdcard1` is kept, because the device
     * token contains `vold`.
     */
    private static String[] getMountedStorages() {
        HashSet storages = new HashSet();
        String output = "";

        int index;
        try {
            Process process = new ProcessBuilder().command("mount").redirectErrorStream(true).start();
            // Waits for the process to finish before reading its output. If the command cannot
            // start, the catch leaves the output empty and the method returns an empty array.
            process.waitFor();
            InputStream input = process.getInputStream();
            byte[] buffer = new byte[1024];
            int count;

            while ((count = input.read(buffer)) != -1) {
                // Chunks are decoded with the platform default charset and appended in order.
                output = output + new String(buffer, 0, count);
            }

            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Splitting an empty output yields one empty line, which the filter below rejects.
        String[] lines = output.split("\n");
        int lineCount = lines.length;

        for (index = 0; index < lineCount; ++index) {
            String line = lines[index];
            // The `(?i)` prefix makes the `vold`, type and `rw` parts match in any case, while the
            // `asec` test uses a lowercased copy.
            if (!line.toLowerCase(Locale.US).contains("asec")
                    && line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
                String[] parts = line.split(" ");
                int partCount = parts.length;

                for (int i = 0; i < partCount; ++i) {
                    String part = parts[i];
                    if (part.startsWith("/") && !part.toLowerCase(Locale.US).contains("vold")) {
                        storages.add(part);
                    }
                }
            }
        }

        // The `HashSet` drops duplicate mount points, so the array order is unspecified.
        String[] result = new String[storages.size()];
        index = 0;

        for (Iterator iterator = storages.iterator(); iterator.hasNext(); ++index) {
            result[index] = (String) iterator.next();
        }

        return result;
    }

    /**
     * Picks the help video by mode flag in the order video, audio, doc, photo. When no flag is set
     * it falls back to the photo recovery video.
     */
    private void openHelpUrl() {

        if ( videoModeFlag ) {
            openUrl(AppStrings.getInstance().urlVideoBinVideo);
        } else if ( audioModeFlag )
        {
            openUrl(AppStrings.getInstance().urlVideoBinAudio);
        }
        else if ( docModeFlag)
        {
            openUrl(AppStrings.getInstance().urlVideoBinDoc);
        }
        else if ( photoMode )
        {
            openUrl(AppStrings.getInstance().urlVideoBinPhoto);
        }
        else {
            openUrl(AppStrings.getInstance().urlVideoPr);
        }
    }

    /**
     * Reports true for an active network that is connected or connecting, and false when there is
     * none.
     */
    private boolean isNetworkConnected() {

        boolean connected = false;

        try {

            ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
                connected = false;
            } else {
                connected = true;
            }
        } catch (Exception e) {

            this.logDebug("Util", "error calling isconnected");
            connected = true;
        }

        return connected;
    }

    /**
     * Sums file lengths recursively. A folder holding files of 10 and 20 bytes plus a subfolder
     * with one 5-byte file gives 35. A missing file gives 0, as `File.length` does.
     */
    public final long getFileSize(File file) {
        long size = 0L;

        try {
            if (file.isDirectory()) {
                // A listing that comes back null throws here. The catch makes that folder count as
                // 0, while the caller's other children still count.
                File[] children = file.listFiles();
                int childCount = children.length;

                for (int i = 0; i < childCount; ++i) {
                    File child = children[i];
                    size += getFileSize(child);
                }
            } else {
                size = file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
            size = 0L;
        }

        return size;
    }

    /**
     * Builds and posts a notification with the given icon, title and text, and returns it.
     */
    public final Notification createNotification(String title, String text, int iconId) {
        Notification notification;
        NotificationManager manager;
        try {
            if (this.context != null) {
                NotificationCompat.Builder builder = (new NotificationCompat.Builder(this.context)).setSmallIcon(iconId).setContentTitle(title).setContentText(text);
                // Tapping the notification opens `Activity_Main` as a launcher entry.
                // `FLAG_UPDATE_CURRENT` updates any existing pending intent for request code 0
                // instead of creating a second one.
                Intent intent = new Intent(this.context, Activity_Main.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
                manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
                notification = builder.build();
                // Posts under the fixed id 2002, so each call replaces the previous notification
                // from this method.
                manager.notify(2002, notification);
                return notification;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.logDebug("Util", "Problem with Notification Exception " + AppStrings.getInstance().error34);
        }

        // Reached when the first attempt is skipped or throws. It posts the same text without a
        // tap action.
        NotificationCompat.Builder fallbackBuilder = (new NotificationCompat.Builder(this.context)).setSmallIcon(iconId).setContentTitle(title).setContentText(text);
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = fallbackBuilder.build();
        manager.notify(2002, notification);
        this.logDebug("Util", "a fake notification was returned");
        return notification;
    }

    /**
     * Returns the entries of `directory` that pass the filters and, when `depth` is negative or
     * positive, the entries of its subfolders too; a negative depth means no limit. Any exception
     * discards everything collected so far and returns null.
     */
    public final Collection listFilesRecursive(File directory, FilenameFilter[] filters, int depth) {
        Vector result = null;

        try {
            result = new Vector();
            File[] children = directory.listFiles();
            if (children != null) {
                int childCount = children.length;

                for (int i = 0; i < childCount; ++i) {
                    File child = children[i];
                    // Each child is added once for every filter that accepts it, so two filters
                    // that both accept one name add it twice.
                    int filterCount = filters.length;

                    for (int j = 0; j < filterCount; ++j) {
                        FilenameFilter filter = filters[j];
                        // Filters receive the parent directory and the child's name, not the child
                        // file itself.
                        if (filters == null || filter.accept(directory, child.getName())) {
                            result.add(child);
                        }
                    }

                    // With a negative depth every child is recursed into, files included; a plain
                    // file lists as null and adds nothing. `depth` is lowered only around the
                    // recursive call, so later siblings see the original value.
                    if (depth < 0 || depth > 0 && child.isDirectory()) {
                        --depth;
                        result.addAll(listFilesRecursive(child, filters, depth));
                        ++depth;
                    }
                }
            }
        } catch (Exception e) {
            this.logDebug("Util", AppStrings.getInstance().error30);
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Builds one filter per extension, walks `directoryPath` with no depth limit, and returns
     * either names or absolute paths in walk order. Any mode other than `name` or `path` returns
     * an empty list.
     */
    public final List listFilePaths(String[] extensions, String directoryPath, String mode) {
        ArrayList results = new ArrayList();
        FilenameFilter[] filters = new FilenameFilter[extensions.length];
        int filterIndex = 0;
        int extensionCount = extensions.length;

        for (int i = 0; i < extensionCount; ++i) {
            String extension = extensions[i];
            filters[filterIndex] = new ExtensionFilter(this, extension);
            ++filterIndex;
        }

        // A failed walk returns null, and `found.size()` then throws out of this method; both
        // algorithms catch that.
        Collection found = listFilesRecursive(new File(directoryPath), filters, -1);
        File[] files = (File[]) found.toArray(new File[found.size()]);
        int fileCount = files.length;

        for (int i = 0; i < fileCount; ++i) {
            File file = files[i];
            if (mode.equals("name")) {
                results.add(file.getName());
            } else if (mode.equals("path")) {
                results.add(file.getAbsolutePath());
            }
        }

        return results;
    }

    /**
     * Must run before nearly every other method. Strings go into `AppStrings` first, because the
     * folder paths and most log and dialog text read them. Then come resources, context, extension
     * lists, storage paths, mode defaults and the folder layout. Card detection runs last because
     * it needs `sdkVersion`.
     */
    public final void initialize(Resources res, Context cont) {
        //load strings from resources

        AppStrings strings = AppStrings.getInstance();
        strings.alertBodyPhotoRecovery = (String) res.getText(R.string.tra_alertbody_photorecovery);
        strings.alertBodyFileTransfer = (String) res.getText(R.string.tra_alertbody_filetransfer);
        strings.alertBodyDisclaimer = (String) res.getText(R.string.tra_alertbody_disclaimer);
        strings.buttonOk = (String) res.getText(R.string.tra_alertbutton_ok);
        strings.buttonOpenApp = (String) res.getText(R.string.tra_alertbutton_openapp);
        strings.titlePhotoRecovery = (String) res.getText(R.string.tra_alerttitle_photorecovery);
        strings.titleTerms = (String) res.getText(R.string.tra_alerttitle_terms);
        strings.titleFileTransfer = (String) res.getText(R.string.tra_alerttitle_ft);
        strings.titleQuickInstructions = (String) res.getText(R.string.tra_alerttitle_quickinstructions);
        strings.buttonAccept = (String) res.getText(R.string.tra_alertbutton_accept);
        strings.buttonVisitWebsite = (String) res.getText(R.string.tra_alertbutton_visitwebsite);
        strings.buttonViewVideo = (String) res.getText(R.string.tra_alertbutton_viewvideo);
        strings.titleVideoRecovery = (String) res.getText(R.string.tra_alerttitle_viderecovery);
        strings.titleDocRecovery = (String) res.getText(R.string.dr_app_name);
        strings.titleAudioRecovery = (String) res.getText(R.string.ar_app_name);
        strings.alertBodyVideoRecovery = (String) res.getText(R.string.tra_alertbody_videorecovery);
        strings.alertBodyDocumentRecovery = (String) res.getText(R.string.tra_alertbody_documentrecovery);
        strings.alertBodyAudioRecovery = (String) res.getText(R.string.tra_alertbody_audiorecovery);
        strings.titleQuickInstructions = (String) res.getText(R.string.tra_alerttitle_quickinstructions);

        strings.buttonExit = (String) res.getText(R.string.tra_alertbutton_exit);
        strings.alertBodyFileBrowser = (String) res.getText(R.string.tra_alertbody_filebrowser);
        strings.titleFileBrowser = (String) res.getText(R.string.tra_alerttitle_fb);
        strings.titleFinish = (String) res.getText(R.string.tra_alerttitle_finish);
        strings.alertBodyQuickInstructions = (String) res.getText(R.string.tra_alertbody_quickinstructions);
        strings.titleUnderDevelopment = (String) res.getText(R.string.tra_alerttitle_underdev);
        strings.alertBodyUnderDevelopment = (String) res.getText(R.string.tra_alertbody_underdev);
        strings.alertBodyTra = (String) res.getText(R.string.tra_alertbody_tra);
        strings.titleNewsUpdate = (String) res.getText(R.string.tra_alerttitle_newsupdate);
        strings.traAppName = (String) res.getText(R.string.tra_app_name);
        strings.titleTra = (String) res.getText(R.string.tra_alerttitle_tra);
        strings.titlePhotoRecycleBin = (String) res.getText(R.string.tra_alerttitle_photorecyclebin);
        strings.alertBodyPhotoRecycleBin = (String) res.getText(R.string.tra_alertbody_photorecyclebin);
        strings.alertBodyBin = (String) res.getText(R.string.tra_alertbody_bin);

        strings.strAlertSecond = (String) res.getText(R.string.tra_str_alertsecond);
        strings.buttonBack = (String) res.getText(R.string.tra_alertbutton_back);
        strings.buttonNoThanks = (String) res.getText(R.string.tra_alertbutton_nothanks);
        strings.strRec = (String) res.getText(R.string.tra_str_rec);

        strings.alertBodyBinVideo = (String) res.getText(R.string.tra_alertbody_bin_video);
        strings.titleHider = (String) res.getText(R.string.tra_alerttitle_hider);
        strings.alertBodyHider = (String) res.getText(R.string.tra_alertbody_hider);

        strings.mdAppName = (String) res.getText(R.string.md_app_name);
        strings.alertBodySaver = (String) res.getText(R.string.tra_alertbody_saver);

        strings.titleDocBin = (String) res.getText(R.string.tra_alerttitle_drbin);
        strings.titleAudioBin = (String) res.getText(R.string.tra_alerttitle_arbin);
        strings.alertBodyDocBin = (String) res.getText(R.string.tra_alertbody_drbin);
        strings.alertBodyAudioBin = (String) res.getText(R.string.tra_alertbody_arbin);

        strings.titlePermission = (String) res.getText(R.string.tra_alerttitle_permission);
        strings.alertBodyPermission = (String) res.getText(R.string.tra_alertbody_permission);
        strings.titleNoPermission = (String) res.getText(R.string.tra_alerttitle_nopermission);
        strings.alertBodyNoPermission = (String) res.getText(R.string.tra_alertbody_nopermission);

        strings.alertBodyBinDoc = (String) res.getText(R.string.tra_alertbody_bin_doc);
        strings.alertBodyBinAudio = (String) res.getText(R.string.tra_alertbody_bin_audio);
        strings.buttonViewResults = (String) res.getText(R.string.tra_alertbutton_viewresults);

        strings.prButtonStart = (String) res.getText(R.string.pr_alertbutton_start);
        strings.prProgressAlg1Message = (String) res.getText(R.string.pr_progressbarbody_alg1message);
        strings.prProgressAlg2Message = (String) res.getText(R.string.pr_progressbarbody_alg2message);
        strings.titleAlg1 = (String) res.getText(R.string.tra_alerttitle_alg1);
        strings.prTitleAlg2 = (String) res.getText(R.string.pr_alerttitle_alg2);
        strings.prTitleFinalInstructions = (String) res.getText(R.string.pr_alerttitle_finalinstructions);
        strings.alertBodyAlg1 = (String) res.getText(R.string.tra_alertbody_alg1);
        strings.prAlertBodyAlg2 = (String) res.getText(R.string.pr_alertbody_alg2);
        strings.prAlertBodyTextAds = (String) res.getText(R.string.pr_alertbody_textads);
        strings.prAlertBodyQuickInstructions = (String) res.getText(R.string.pr_alertbody_quickinstructions);
        strings.prAlertBodySuccess = (String) res.getText(R.string.pr_alertbody_success);
        strings.prAppName = (String) res.getText(R.string.pr_app_name);

        strings.prButtonTransferResults = (String) res.getText(R.string.pr_alertbutton_transferresults);
        strings.prButtonViewResults = (String) res.getText(R.string.pr_alertbutton_viewresults);
        strings.prAlertBodyDestFolderNotEmpty = (String) res.getText(R.string.pr_alertbody_destfoldernotempty);
        strings.prTitleDestFolderNotEmpty = (String) res.getText(R.string.pr_alerttitle_destfoldernotempty);
        strings.prAlertBodyDestFolderEmpty = (String) res.getText(R.string.pr_alertbody_destfolderempty);
        strings.prTitleDestFolderEmpty = (String) res.getText(R.string.pr_alerttitle_destfolderempty);


        strings.buttonContinue = (String) res.getText(R.string.tra_alertbutton_continue);

        strings.prAlertBodyConfirmDelete = (String) res.getText(R.string.pr_alertbody_confirmdelete);


        strings.buttonManage = (String) res.getText(R.string.tra_alertbutton_manage);

        strings.drTitleDestFolderNotEmpty = (String) res.getText(R.string.dr_alerttitle_destfoldernotempty);
        strings.drAlertBodyDestFolderNotEmpty = (String) res.getText(R.string.dr_alertbody_destfoldernotempty);
        strings.arTitleDestFolderNotEmpty = (String) res.getText(R.string.ar_alerttitle_destfoldernotempty);
        strings.arAlertBodyDestFolderNotEmpty = (String) res.getText(R.string.ar_alertbody_destfoldernotempty);
        strings.drTitleDestFolderEmpty = (String) res.getText(R.string.dr_alerttitle_destfolderempty);
        strings.drAlertBodyDestFolderEmpty = (String) res.getText(R.string.dr_alertbody_destfolderempty);
        strings.arTitleDestFolderEmpty = (String) res.getText(R.string.ar_alerttitle_destfolderempty);
        strings.arAlertBodyDestFolderEmpty = (String) res.getText(R.string.ar_alertbody_destfolderempty);

        strings.drAlertBodySuccess = (String) res.getText(R.string.dr_alertbody_success);
        strings.arAlertBodySuccess = (String) res.getText(R.string.ar_alertbody_success);

        strings.drButtonViewResults = (String) res.getText(R.string.dr_alertbutton_viewresults);
        strings.arButtonViewResults = (String) res.getText(R.string.ar_alertbutton_viewresults);

        strings.videoGalleryConfirmDelete = (String) res.getText(R.string.video_gallery_confirm_delete);

        strings.drAlertBodyConfirmDelete = (String) res.getText(R.string.dr_alertbody_confirmdelete);
        strings.arAlertBodyConfirmDelete = (String) res.getText(R.string.ar_alertbody_confirmdelete);

        strings.prSdAppName = (String) res.getText(R.string.pr_sd_app_name);

        strings.fbAlertBodyQuickInstructions = (String) res.getText(R.string.fb_alertbody_quickinstructions);
        strings.fbStrInaccessible = (String) res.getText(R.string.fb_str_inaccessible);
        strings.fbStrNotADir = (String) res.getText(R.string.fb_str_notadir);
        strings.fbTitleConfirmDelete = (String) res.getText(R.string.fb_alerttitle_confirmdelete);
        strings.fbButtonDelete = (String) res.getText(R.string.fb_alertbutton_delete);
        strings.fbStrAlreadyAtHomeDirectory = (String) res.getText(R.string.fb_str_alreadyathomedirectory);
        strings.fbAppName = (String) res.getText(R.string.fb_app_name);
        strings.fbStrDirectory = (String) res.getText(R.string.fb_str_directory);
        strings.fbTitleProperties = (String) res.getText(R.string.fb_alerttitle_properties);
        strings.fbProgressTitleDeleting = (String) res.getText(R.string.fb_progresstitle_deleting);
        strings.fbProgressBodyDeleting = (String) res.getText(R.string.fb_progressbody_deleting);

        strings.fbProgressTitleLoadList = (String) res.getText(R.string.fb_progresstitle_loadlist);
        strings.fbProgressBodyLoadList = (String) res.getText(R.string.fb_progressbody_loadlist);

        strings.fbStrSize = (String) res.getText(R.string.fb_str_size);
        strings.fbStrDate = (String) res.getText(R.string.fb_str_date);
        strings.fbButtonRename = (String) res.getText(R.string.fb_alertbutton_rename);
        strings.fbAlertBodyRename = (String) res.getText(R.string.fb_alertbody_rename);
        strings.binVideoGalleryViewResults = (String) res.getText(R.string.bin_video_galley_viewresults);

        strings.fbStrStorageFb = (String) res.getText(R.string.fb_str_storagefb);
        strings.fbStrRootFb = (String) res.getText(R.string.fb_str_rootfb);
        strings.fbStrSdCardFb = (String) res.getText(R.string.fb_str_sdcardfb);
        strings.fbAlertBodyNoSd = (String) res.getText(R.string.fb_alertbody_nosd);
        strings.fbTitleChecked = (String) res.getText(R.string.fb_alerttitle_checked);
        strings.fbAlertBodyChecked = (String) res.getText(R.string.fb_alertbody_checked);
        strings.fbTitleCheckEmpty = (String) res.getText(R.string.fb_alerttitle_checkempty);
        strings.fbAlertBodyCheckEmpty = (String) res.getText(R.string.fb_alertbody_checkempty);
        strings.fbAlertBodyNoChecked = (String) res.getText(R.string.fb_alertbody_nochecked);
        strings.fbStrChooseFb = (String) res.getText(R.string.fb_str_choosefb);
        strings.fbTitleRootWarning = (String) res.getText(R.string.fb_alerttitle_rootwarning);
        strings.fbAlertBodyRootWarning = (String) res.getText(R.string.fb_alertbody_rootwarning);

        strings.fbButtonRestore = (String) res.getText(R.string.fb_alertbutton_restore);
        strings.fbTitleNoRestore = (String) res.getText(R.string.fb_alerttitle_norestore);
        strings.fbAlertBodyNoRestore = (String) res.getText(R.string.fb_alertbody_norestore);
        strings.fbTitleRestore = (String) res.getText(R.string.fb_alerttitle_restore);
        strings.fbAlertBodyRestore = (String) res.getText(R.string.fb_alertbody_restore);
        strings.fbTitleNoRestoreDir = (String) res.getText(R.string.fb_alerttitle_norestoredir);
        // The `ft` fields reuse the `tra_` resources, so they hold the same text as the matching
        // fields loaded above.
        strings.ftTitleTerms = (String) res.getText(R.string.tra_alerttitle_terms);


        strings.ftButtonAccept = (String) res.getText(R.string.tra_alertbutton_accept);
        strings.ftAlertBodyDisclaimer = (String) res.getText(R.string.tra_alertbody_disclaimer);


        strings.ftAlertBodyPhotoRecovery = (String) res.getText(R.string.tra_alertbody_photorecovery);
        strings.ftAlertBodyFileBrowser = (String) res.getText(R.string.tra_alertbody_filebrowser);

        strings.ftTitlePhotoRecovery = (String) res.getText(R.string.tra_alerttitle_photorecovery);
        strings.ftTitleFileBrowser = (String) res.getText(R.string.tra_alerttitle_fb);
        strings.ftTitleQuickInstructions = (String) res.getText(R.string.tra_alerttitle_quickinstructions);
        strings.ftTitleNoZippedFolder = (String) res.getText(R.string.ft_alerttitle_nozippedfolder);
        strings.ftTitleFinish = (String) res.getText(R.string.tra_alerttitle_finish);
        strings.ftAlertBodyTextAds = (String) res.getText(R.string.ft_alertbody_textads);
        strings.ftTitleZippedFileSize = (String) res.getText(R.string.ft_alerttitle_zippedfilesize);
        strings.ftButtonOk = (String) res.getText(R.string.tra_alertbutton_ok);
        strings.ftAlertBodySizeOk = (String) res.getText(R.string.ft_alertbody_sizeok);
        strings.ftAlertBodySizeBig = (String) res.getText(R.string.ft_alertbody_sizebig);

        strings.ftTitleSelectPhotoZip = (String) res.getText(R.string.ft_alerttitle_selectphotozip);
        strings.ftAlertBodyZipFirst = (String) res.getText(R.string.ft_alertbody_zipfirst);
        strings.ftButtonDownloadPhotoRecovery = (String) res.getText(R.string.ft_alertbutton_downloadphotorecovery);
        strings.ftTitleSizeWarning = (String) res.getText(R.string.ft_alerttitle_sizewarning);
        strings.ftAlertBodySizeWarning = (String) res.getText(R.string.ft_alertbody_sizewarning);
        strings.ftTitleNoZippedPhoto = (String) res.getText(R.string.ft_alerttitle_nozippedphoto);
        strings.ftAlertBodyNoZippedPhoto = (String) res.getText(R.string.ft_alertbody_nozippedphoto);
        strings.ftProgressZipping = (String) res.getText(R.string.ft_progressbar_zipping);
        strings.ftAlertBodyChooseClient = (String) res.getText(R.string.ft_alertbody_chooseclient);
        strings.ftStrEmailMessage = (String) res.getText(R.string.ft_str_emailmessage);
        strings.ftButtonVisitWebsite = (String) res.getText(R.string.tra_alertbutton_visitwebsite);
        strings.ftButtonOpenApp = (String) res.getText(R.string.tra_alertbutton_openapp);
        strings.ftTitleWaitLongTime = (String) res.getText(R.string.ft_alerttitle_waitlongtime);
        strings.ftAlertBodyWaitLongTime = (String) res.getText(R.string.ft_alertbody_waitlongtime);

        strings.ftProgressPopulating = (String) res.getText(R.string.ft_progressbar_populating);
        strings.ftTitleLoadList = (String) res.getText(R.string.ft_alerttitle_loadlist);
        strings.ftAlertBodyLoadList = (String) res.getText(R.string.ft_alertbody_loadlist);
        strings.ftButtonViewVideo = (String) res.getText(R.string.tra_alertbutton_viewvideo);

        strings.ftAppName = (String) res.getText(R.string.ft_app_name);

        strings.strMb = (String) res.getText(R.string.tra_str_mb);
        strings.strKb = (String) res.getText(R.string.tra_str_kb);

        strings.ftStrDelim = (String) res.getText(R.string.ft_str_delim);

        strings.ftStrZipFileFolder = (String) res.getText(R.string.ft_str_zipfilefolder);
        strings.ftStrZipFileName = (String) res.getText(R.string.ft_str_zipfilename);

        // Not read from resources; this is the standard MIME type for a complete email message.
        strings.emailMimeType = "message/rfc822";

        strings.binStrRecycleBin = (String) res.getText(R.string.bin_str_recyclebin);
        strings.binStrSystemInternal = (String) res.getText(R.string.bin_str_systeminternal);
        strings.binPhotoStrPhoto = (String) res.getText(R.string.bin_photo_str_photo);

        strings.binStrRecycleBinFull = (String) res.getText(R.string.bin_str_recyclebinfull);
        strings.binPhotoAlertBodyRunning = (String) res.getText(R.string.bin_photo_alertbody_running);
        strings.binVideoAlertBodyRunning = (String) res.getText(R.string.bin_video_alertbody_running);
        strings.binPhotoAlertBodyQuickInstructions = (String) res.getText(R.string.bin_photo_alertbody_quickinstructions);
        strings.binPhotoAppName = (String) res.getText(R.string.bin_photo_app_name);
        strings.binStrContinueRun = (String) res.getText(R.string.bin_str_continuerun);
        strings.binStrStopRun = (String) res.getText(R.string.bin_str_stoprun);
        strings.binStrView = (String) res.getText(R.string.bin_str_view);
        strings.binStrEmpty = (String) res.getText(R.string.bin_str_empty);
        strings.binTitleEmpty = (String) res.getText(R.string.bin_alerttitle_empty);
        strings.binAlertBodyEmpty = (String) res.getText(R.string.bin_alertbody_empty);
        strings.binButtonEmpty = (String) res.getText(R.string.bin_alertbutton_empty);
        strings.binTitleView = (String) res.getText(R.string.bin_alerttitle_view);
        strings.binAlertBodyView = (String) res.getText(R.string.bin_alertbody_view);
        strings.binButtonView = (String) res.getText(R.string.bin_alertbutton_view);
        strings.binTitleStart = (String) res.getText(R.string.bin_alerttitle_start);
        strings.binAlertBodyStart = (String) res.getText(R.string.bin_alertbody_start);
        strings.binButtonStart = (String) res.getText(R.string.bin_alertbutton_start);

        strings.binStrBinMem = (String) res.getText(R.string.bin_str_binmem);
        strings.binStrTotalMem = (String) res.getText(R.string.bin_str_totalmem);
        strings.binPhotoStrMemMb = (String) res.getText(R.string.bin_photo_str_memmb);
        strings.binStrAllRecovered = (String) res.getText(R.string.bin_str_allrecovered);


        strings.binTitleSizeSmall = (String) res.getText(R.string.bin_alerttitle_sizesmall);

        strings.binVideoAlertBodySizeSmall = (String) res.getText(R.string.bin_video_alertbody_sizesmall);
        strings.binPhotoAlertBodySizeSmall = (String) res.getText(R.string.bin_photo_alertbody_sizesmall);

        strings.binVideoAppName = (String) res.getText(R.string.bin_video_app_name);
        strings.binVideoAlertBodyQuickInstructions = (String) res.getText(R.string.bin_video_alertbody_quickinstructions);
        strings.binVideoStrMemMb = (String) res.getText(R.string.bin_video_str_memmb);
        strings.binVideoStrVideo = (String) res.getText(R.string.bin_video_str_video);


        strings.binAudioAppName = (String) res.getText(R.string.bin_audio_app_name);
        strings.binDocAppName = (String) res.getText(R.string.bin_doc_app_name);
        strings.binAudioStrMemMb = (String) res.getText(R.string.bin_audio_str_memmb);
        strings.binDocStrMemMb = (String) res.getText(R.string.bin_doc_str_memmb);
        strings.binAudioAlertBodySizeSmall = (String) res.getText(R.string.bin_audio_alertbody_sizesmall);
        strings.binDocAlertBodySizeSmall = (String) res.getText(R.string.bin_doc_alertbody_sizesmall);
        strings.binAudioAlertBodyRunning = (String) res.getText(R.string.bin_audio_alertbody_running);
        strings.binDocAlertBodyRunning = (String) res.getText(R.string.bin_doc_alertbody_running);
        strings.binAudioStrAudio = (String) res.getText(R.string.bin_audio_str_audio);
        strings.binDocStrDoc = (String) res.getText(R.string.bin_doc_str_doc);
        strings.binAudioAlertBodyQuickInstructions = (String) res.getText(R.string.bin_audio_alertbody_quickinstructions);
        strings.binDocAlertBodyQuickInstructions = (String) res.getText(R.string.bin_doc_alertbody_quickinstructions);

        strings.binAlertBodyBinAlreadyRunning = (String) res.getText(R.string.bin_alertbody_binalreadyrunning);
        strings.binViewResults = (String) res.getText(R.string.bin_viewresults);

        strings.vrAlertBodyQuickInstructions = (String) res.getText(R.string.vr_alertbody_quickinstructions);
        strings.vrAppName = (String) res.getText(R.string.vr_app_name);


        strings.vrProgressAlg1Message = (String) res.getText(R.string.vr_progressbarbody_alg1message);
        strings.vrRecommendBody = (String) res.getText(R.string.vr_recommend_body);
        strings.vrRecommendTitle = (String) res.getText(R.string.vr_recommend_title);
        strings.recAlertBodyQuickInstructions = (String) res.getText(R.string.rec_alertbody_quickinstructions);

        strings.vrButtonViewResults = (String) res.getText(R.string.vr_alertbutton_viewresults);

        strings.vrAlertBodySuccess = (String) res.getText(R.string.vr_alertbody_success);
        strings.vrTitleDestFolderNotEmpty = (String) res.getText(R.string.vr_alerttitle_destfoldernotempty);
        strings.vrAlertBodyDestFolderNotEmpty = (String) res.getText(R.string.vr_alertbody_destfoldernotempty);
        strings.vrTitleDestFolderEmpty = (String) res.getText(R.string.vr_alerttitle_destfolderempty);
        strings.vrAlertBodyDestFolderEmpty = (String) res.getText(R.string.vr_alertbody_destfolderempty);

        strings.vrAlertBodyConfirmDelete = (String) res.getText(R.string.vr_alertbody_confirmdelete);

        strings.arAppName = (String) res.getText(R.string.ar_app_name);
        strings.drAppName = (String) res.getText(R.string.dr_app_name);

        strings.arAlertBodyQuickInstructions = (String) res.getText(R.string.ar_alertbody_quickinstructions);
        strings.drAlertBodyQuickInstructions = (String) res.getText(R.string.dr_alertbody_quickinstructions);
        strings.prSdAlertBodyQuickInstructions = (String) res.getText(R.string.pr_sd_alertbody_quickinstructions);

        strings.urlVideoPr = (String) res.getText(R.string.urlvideo_pr);
        strings.urlVideoVideoRecovery = (String) res.getText(R.string.urlvideo_videorecovery);
        strings.urlVideoDocumentRecovery = (String) res.getText(R.string.urlvideo_documentrecovery);
        strings.urlVideoAudioRecovery = (String) res.getText(R.string.urlvideo_audiorecovery);
        strings.urlVideoSaver = (String) res.getText(R.string.urlvideo_saver);
        strings.urlVideoHider = (String) res.getText(R.string.urlvideo_hider);

        strings.urlVideoBinPhoto = (String) res.getText(R.string.urlvideo_bin_photo);
        strings.urlVideoBinAudio = (String) res.getText(R.string.urlvideo_bin_audio);
        strings.urlVideoBinDoc = (String) res.getText(R.string.urlvideo_bin_doc);
        strings.urlVideoBinVideo = (String) res.getText(R.string.urlvideo_bin_video);
        strings.urlVideoAabin = (String) res.getText(R.string.urlvideo_aabin);

        strings.packageNamePr = (String) res.getText(R.string.packagename_pr);
        strings.packageNameVr = (String) res.getText(R.string.packagename_vr);
        strings.packageNameDr = (String) res.getText(R.string.packagename_dr);
        strings.packageNameAr = (String) res.getText(R.string.packagename_ar);
        strings.packageNameBinDoc = (String) res.getText(R.string.packagename_bin_doc);
        strings.packageNameBinAudio = (String) res.getText(R.string.packagename_bin_audio);
        strings.packageNameSaver = (String) res.getText(R.string.packagename_saver);
        strings.packageNameHider = (String) res.getText(R.string.packagename_hider);
        strings.packageNameTra = (String) res.getText(R.string.packagename_tra);
        strings.packageNameBinPhoto = (String) res.getText(R.string.packagename_bin_photo);
        strings.packageNameBinPhotoPaid = (String) res.getText(R.string.packagename_bin_photo_paid);
        strings.packageNameTraPaid = (String) res.getText(R.string.packagename_tra_paid);

        strings.packageNameBinVideo = (String) res.getText(R.string.packagename_bin_video);
        strings.packageNameAabin = (String) res.getText(R.string.packagename_aabin);


        strings.urlVideoTra = (String) res.getText(R.string.urlvideo_tra);

        strings.urlPr = (String) res.getText(R.string.url_pr);
        strings.urlVr = (String) res.getText(R.string.url_vr);
        strings.urlDr = (String) res.getText(R.string.url_dr);
        strings.urlAr = (String) res.getText(R.string.url_ar);
        strings.urlBinDr = (String) res.getText(R.string.url_bin_dr);
        strings.urlBinAr = (String) res.getText(R.string.url_bin_ar);
        strings.urlSaver = (String) res.getText(R.string.url_saver);
        strings.urlHider = (String) res.getText(R.string.url_hider);

        strings.urlWebsite = (String) res.getText(R.string.url_website);
        strings.urlTra = (String) res.getText(R.string.url_tra);

        strings.urlBinPhoto = (String) res.getText(R.string.url_bin_photo);
        strings.urlBinVideo = (String) res.getText(R.string.url_bin_video);
        strings.urlAabin = (String) res.getText(R.string.url_aabin);

        strings.error00 = (String) res.getText(R.string.tra_alertbody_error00);
        strings.error01 = (String) res.getText(R.string.tra_alertbody_error01);
        strings.error02 = (String) res.getText(R.string.tra_alertbody_error02);
        strings.error03 = (String) res.getText(R.string.tra_alertbody_error03);
        strings.error04 = (String) res.getText(R.string.tra_alertbody_error04);
        strings.error05 = (String) res.getText(R.string.tra_alertbody_error05);
        strings.error06 = (String) res.getText(R.string.tra_alertbody_error06);
        strings.error07 = (String) res.getText(R.string.tra_alertbody_error07);
        strings.error08 = (String) res.getText(R.string.tra_alertbody_error08);
        strings.error09 = (String) res.getText(R.string.tra_alertbody_error09);
        strings.error10 = (String) res.getText(R.string.tra_alertbody_error10);
        strings.error11 = (String) res.getText(R.string.tra_alertbody_error11);
        strings.error12 = (String) res.getText(R.string.tra_alertbody_error12);
        strings.error13 = (String) res.getText(R.string.tra_alertbody_error13);
        strings.error14 = (String) res.getText(R.string.tra_alertbody_error14);
        strings.error15 = (String) res.getText(R.string.tra_alertbody_error15);
        strings.error16 = (String) res.getText(R.string.tra_alertbody_error16);
        strings.error17 = (String) res.getText(R.string.tra_alertbody_error17);
        strings.error18 = (String) res.getText(R.string.tra_alertbody_error18);
        strings.error19 = (String) res.getText(R.string.tra_alertbody_error19);
        strings.error20 = (String) res.getText(R.string.tra_alertbody_error20);
        strings.error21 = (String) res.getText(R.string.tra_alertbody_error21);
        strings.error22 = (String) res.getText(R.string.tra_alertbody_error22);
        strings.error23 = (String) res.getText(R.string.tra_alertbody_error23);
        strings.error24 = (String) res.getText(R.string.tra_alertbody_error24);
        strings.error25 = (String) res.getText(R.string.tra_alertbody_error25);
        strings.error26 = (String) res.getText(R.string.tra_alertbody_error26);
        strings.error27 = (String) res.getText(R.string.tra_alertbody_error27);
        strings.error28 = (String) res.getText(R.string.tra_alertbody_error28);
        strings.error29 = (String) res.getText(R.string.tra_alertbody_error29);
        strings.error30 = (String) res.getText(R.string.tra_alertbody_error30);
        strings.error31 = (String) res.getText(R.string.tra_alertbody_error31);
        strings.error32 = (String) res.getText(R.string.tra_alertbody_error32);
        strings.error33 = (String) res.getText(R.string.tra_alertbody_error33);
        strings.error34 = (String) res.getText(R.string.tra_alertbody_error34);
        strings.error35 = (String) res.getText(R.string.tra_alertbody_error35);
        strings.error36 = (String) res.getText(R.string.tra_alertbody_error36);
        strings.error37 = (String) res.getText(R.string.tra_alertbody_error37);
        strings.error38 = (String) res.getText(R.string.tra_alertbody_error38);
        strings.error39 = (String) res.getText(R.string.tra_alertbody_error39);
        strings.error40 = (String) res.getText(R.string.tra_alertbody_error40);


        strings.urlTesterAppList = (String) res.getText(R.string.url_testerapplist);

        this.resources = res;
        this.context = cont;

        // The arrays are used exactly as stored with no lowercasing, so only lowercase entries can
        // match the lowercased names checked in `accept` and the `is*File` methods.
        this.imageExtensions = this.resources.getStringArray(R.array.extension_image);
        this.videoExtensions = this.resources.getStringArray(R.array.extension_video);
        this.audioExtensions = this.resources.getStringArray(R.array.extension_audio);
        this.docExtensions = this.resources.getStringArray(R.array.extension_doc);
        this.allExtensions = this.resources.getStringArray(R.array.extension_all);

        String release = Build.VERSION.RELEASE;
        this.sdkVersion = Build.VERSION.SDK_INT;
        // Prints only if `debugEnabled` was already true from an earlier state, because it is
        // reset further down.
        this.logDebug("Util", "Android SDK: " + this.sdkVersion + " (" + release + ")");


        try {
            // A null directory throws at `getAbsolutePath` and lands in the catch. That leaves
            // `rootPath` empty, so later paths begin with a bare slash, and `dcimPath` keeps
            // whatever it held before.
            this.externalRoot = Environment.getExternalStorageDirectory();

            this.rootPath = this.externalRoot.getAbsolutePath();
            this.dcimPath = this.rootPath + "/DCIM";
            this.logDebug("Util", "homedirectorypath is: " + this.rootPath);


            // Only logs; execution continues with whatever `rootPath` now holds.
            if (this.externalRoot == null || "".equals(this.rootPath)) {
                this.logDebug("Util", AppStrings.getInstance().error01);
            }
        } catch (Exception e) {
            this.logDebug("Util", AppStrings.getInstance().error01);
            this.rootPath = "";
            e.printStackTrace();
        }

        // These defaults decide the branch chosen below. With all of them false and only prMode
        // true, the recovery directories take the video layout, as runAlgorithm1 takes the video
        // extensions.
        this.hiderMode = false;
        this.videoModeFlag = false;
        this.prMode = true;
        this.photoMode = false;
        this.rootAccess = false;
        this.binEmpty = false;
        this.audioModeFlag = false;
        this.docModeFlag = false;

        this.audioMode = false;
        this.docMode = false;

        this.debugEnabled = false;
        this.firstRun = true;
        this.feedbackEnabled = true;

        // New empty queues, so calling `initialize` again drops anything already queued.
        this.photoQueue = new LinkedList();
        this.videoQueue = new LinkedList();
        this.docQueue = new LinkedList();
        this.audioQueue = new LinkedList();



        try {
            // For a `rootPath` of `/storage/emulated/0` this becomes `/storage/emulated/0/` plus
            // the recycle bin name and a trailing slash, the base the layout below builds on.
            this.recoveryRoot = this.rootPath + "/" + AppStrings.getInstance().binStrRecycleBin + "/";

            // photoMode and rootAccess are checked before the other flags and both select the
            // photo layout. videoModeFlag and prMode select the video layout. Each layout is
            // root/type/, with the subfolder root/type/type/ and the bin folder root/type/internal/.
            if (this.photoMode || this.rootAccess) {
                this.recoveryDir = this.recoveryRoot + AppStrings.getInstance().binPhotoStrPhoto + "/";
                this.recoverySubDir = this.recoveryDir + AppStrings.getInstance().binPhotoStrPhoto + "/";
                this.binDir = this.recoveryDir + AppStrings.getInstance().binStrSystemInternal + "/";
            } else if (this.videoModeFlag || this.prMode) {
                this.recoveryDir = this.recoveryRoot + AppStrings.getInstance().binVideoStrVideo + "/";
                this.recoverySubDir = this.recoveryDir + AppStrings.getInstance().binVideoStrVideo + "/";
                this.binDir = this.recoveryDir + AppStrings.getInstance().binStrSystemInternal + "/";
            } else if (this.audioModeFlag) {
                this.recoveryDir = this.recoveryRoot + AppStrings.getInstance().binAudioStrAudio + "/";
                this.recoverySubDir = this.recoveryDir + AppStrings.getInstance().binAudioStrAudio + "/";
                this.binDir = this.recoveryDir + AppStrings.getInstance().binStrSystemInternal + "/";
            } else if (this.docModeFlag) {
                this.recoveryDir = this.recoveryRoot + AppStrings.getInstance().binDocStrDoc + "/";
                this.recoverySubDir = this.recoveryDir + AppStrings.getInstance().binDocStrDoc + "/";
                this.binDir = this.recoveryDir + AppStrings.getInstance().binStrSystemInternal + "/";
            }
        } catch (Exception e) {
            this.logDebug("Util", AppStrings.getInstance().error21);
        }


        this.scanState = 0;
        this.scanStep = 2;

        // Resource names of the output folders that `runAlgorithm1` and `runAlgorithm2` create
        // under `rootPath`.
        this.prRecoveredName = (String) this.resources.getText(R.string.pr_str_allrecovered);
        this.vrRecoveredName = (String) this.resources.getText(R.string.vr_str_allrecovered);
        this.drRecoveredName = (String) this.resources.getText(R.string.dr_str_allrecovered);
        this.arRecoveredName = (String) this.resources.getText(R.string.ar_str_allrecovered);

        // Same folders the algorithms write into; with an empty `rootPath` they become a slash
        // followed by the name.
        this.prRecoveredPath = this.rootPath + "/" + this.prRecoveredName;
        this.vrRecoveredPath = this.rootPath + "/" + this.vrRecoveredName;
        this.drRecoveredPath = this.rootPath + "/" + this.drRecoveredName;
        this.arRecoveredPath = this.rootPath + "/" + this.arRecoveredName;

        this.fileList = new ArrayList();
        this.adCounter = 0;
        // With the counter at 0 and the threshold at 5, the first ad comes on the fifth
        // `countAndShowAd` call.
        this.adThreshold = 5;

        // Card scanning stays off until something sets `hasRoot` to true and `detectStorages` sets
        // `sdExists`.
        this.hasRoot = false;
        this.sdExists = false;

        // Runs last because it reads `sdkVersion` and writes `sdCardPath` and `sdExists`.
        this.detectStorages();

    }

    /**
     * Copies the whole source through file channels into the destination. The output stream
     * truncates an existing destination before writing. A missing source does nothing, and an
     * `IOException` is logged with `error09` and printed rather than thrown.
     */
    public final void copyFile(File source, File destination) {
        try {

            if (source.exists()) {

                // Needs the parent folder to exist; otherwise this throws and the copy is skipped.
                destination.createNewFile();
                try (FileInputStream input = new FileInputStream(source);
                     FileOutputStream output = new FileOutputStream(destination)) {
                    FileChannel sourceChannel = input.getChannel();
                    FileChannel destinationChannel = output.getChannel();

                    if (destinationChannel != null && sourceChannel != null) {
                        // Transfers `sourceChannel.size()` bytes into the destination starting at
                        // position 0.
                        destinationChannel.transferFrom(sourceChannel, 0L, sourceChannel.size());
                    }

                    // Channels and streams are closed here and again by the try-with-resources; a
                    // second close has no further effect.
                    if (sourceChannel != null) {
                        sourceChannel.close();
                    }

                    if (destinationChannel != null) {
                        destinationChannel.close();
                    }

                    input.close();
                    output.close();
                }
            }
        } catch (IOException e) {
            this.logDebug("Util", AppStrings.getInstance().error09);
            e.printStackTrace();
        }
    }

    /**
     * Constructs the task with this controller, the path and the fragment (null when called from
     * `resetScan`), then calls `execute`. A failure to construct or start is logged with `error23`
     * and not rethrown.
     */
    public final void startBackgroundScan(String path, Fragment fragment) {
        try {
            BackgroundScanTask task = new BackgroundScanTask(this, path, fragment);
            task.execute();
        } catch (Exception e) {
            this.logDebug("Util", AppStrings.getInstance().error23);
        }
    }

    /**
     * All debug output in this class goes through here, so `debugEnabled` switches all of it on or
     * off at once.
     */
    public final void logDebug(String tag, String message) {
        if (this.debugEnabled) {
            Log.d(tag, message);
        }
    }

    /**
     * The dialog cannot be cancelled, so only its positive button closes it. Showing it needs an
     * Activity context, and a failure is only printed.
     */
    public final void showAlert(String title, String message, String buttonText) {
        try {
            // With no context nothing is shown and nothing is logged.
            if (this.context != null) {

                AlertDialog dialog = new AlertDialog.Builder(this.context).create();
                dialog.setTitle(title);
                dialog.setMessage(message);
                // The positive button's listener gets this controller and the dialog title.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonText, new OkClickListener(this, title));
                dialog.setCancelable(false);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the neutral and negative listeners receive the title. Does nothing when context is null.
     */
    public final void showAlertWithButtons(String title, String message, String positiveText, String neutralText, String negativeText) {
        try {
            if (this.context == null) {
                return;
            }

            // Unlike `showAlert`, this dialog keeps the default cancelable setting, so Back can
            // dismiss it without a button.
            AlertDialog dialog = (new AlertDialog.Builder(this.context)).create();
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, new PositiveClickListener(this));
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, new NeutralClickListener(this, title));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, new NegativeClickListener(this, title));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Starts the package's launcher activity and returns true. When the package has no launch
     * intent, it opens `fallbackUrl` and returns false. Any exception, including one from opening
     * the URL, is logged with `error04` and gives false.
     */
    public final boolean launchApp(Context launchContext, String packageName, String fallbackUrl) {
        boolean launched = false;
        PackageManager packageManager = launchContext.getPackageManager();

        try {
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            if (launchIntent == null) {
                this.openUrl(fallbackUrl);
            } else {
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                launchContext.startActivity(launchIntent);
                launched = true;
            }
        } catch (Exception e) {
            this.logDebug("Util", AppStrings.getInstance().error04);
            e.printStackTrace();
        }

        return launched;
    }

    /**
     * Lowercases only the file name and tests it with `endsWith` against `allExtensions`, no dot
     * needed. So `CLIP.MP4` and a name like `clipmp4` both match an `mp4` entry. Folders are
     * judged by name like files.
     */
    @Override
    public final boolean accept(File file) {
        boolean matches = false;
        String[] extensions = this.allExtensions;
        int extensionCount = extensions.length;

        for (int i = 0; i < extensionCount; ++i) {
            String extension = extensions[i];
            if (file.getName().toLowerCase().endsWith(extension)) {
                matches = true;
                break;
            }
        }

        return matches;
    }

    /**
     * Chooses the extension list and output folder in the order `prMode`, `audioMode`, `docMode`,
     * falling back to images; `initialize` sets `prMode`, so video is the default. Copies every
     * match under `rootPath`, plus `sdCardPath` when enabled, into `rootPath/<name>`. It always
     * returns 100, even after an exception.
     */
    public final int runAlgorithm1() {
        try {
            String[] extensions = this.imageExtensions;
            String targetName = this.prRecoveredName;
            if (this.prMode) {
                extensions = this.videoExtensions;
                targetName = this.vrRecoveredName;
            } else if (this.audioMode) {
                extensions = this.audioExtensions;
                targetName = this.arRecoveredName;
            } else if (this.docMode) {
                extensions = this.docExtensions;
                targetName = this.drRecoveredName;
            }

            // Paths and names come from two separate walks, and the loop pairs them by index, so
            // it relies on both walks listing files in the same order.
            List paths = this.listFilePaths(extensions, this.rootPath, "path");
            List names = this.listFilePaths(extensions, this.rootPath, "name");
            if (this.hasRoot && this.sdExists) {
                paths.addAll(this.listFilePaths(extensions, this.sdCardPath, "path"));
                names.addAll(this.listFilePaths(extensions, this.sdCardPath, "name"));
            }

            // Creates one level under `rootPath`, which already exists when storage resolved.
            createDirectory(this.rootPath + "/" + targetName);
            logDebug("Util", "ALGORITHM1-total memory: " + getFreeSpaceMb(this.rootPath));
            logDebug("Util", "ALGORITHM1-total ram: " + getAvailableMemoryMb());

            for (int i = 0; i < paths.size(); ++i) {
                File source = new File((String) paths.get(i));
                // Files with the same name in different folders map to one destination, so a later
                // copy overwrites an earlier one.
                File destination = new File(this.rootPath + "/" + targetName + "/" + names.get(i));

                // copy only while there is room on storage and in memory
                if (getFreeSpaceMb(this.rootPath) > 50.0F) {
                    // Each limit is checked per file, so when either limit is reached a file is
                    // skipped rather than the loop stopping, and later files still get checked.
                    if (getAvailableMemoryMb() > 50L) {
                        this.copyFile(source, destination);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 100;
    }

    /**
     * Formats the recursive size with the platform formatter, which picks the unit and reads the
     * locale from `context`.
     */
    public final String getFormattedSize(File file) {
        return Formatter.formatFileSize(this.context, this.getFileSize(file));
    }

    /**
     * When online, shows the given ad only if it is loaded. When offline, shows a
     * full-screen dialog with the bundled "ad_aabin.png" image. Errors are only logged.
     */
    public final void showInterstitial(InterstitialAd ad) {
        try {
            if (this.isNetworkConnected()) {
                // An ad that has not finished loading is skipped, with no retry or fallback.
                if (ad.isLoaded()) {
                    ad.show();
                }
            } else {
                Context dialogContext = this.context;
                // Without a context, the offline branch returns without showing anything.
                if (dialogContext == null) {
                    return;
                } else {
                    Dialog dialog = new Dialog(dialogContext);
                    // The feature must be requested before setContentView, or the platform throws.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.ad_custominterstitial);
                    // Touching outside the dialog dismisses it. `AdDismissListener` receives the
                    // controller, the context and the dialog for image taps.
                    dialog.setCanceledOnTouchOutside(true);
                    ImageView imageView = dialog.findViewById(R.id.ad_custominterstitial);
                    imageView.setClickable(true);
                    imageView.setOnClickListener(new AdDismissListener(this, dialogContext, dialog));

                    try {
                        AssetManager assets = dialogContext.getResources().getAssets();
                        // A missing or unreadable asset is only printed, and the dialog is still
                        // shown with an empty image view.
                        InputStream input = new BufferedInputStream(assets.open("ad_aabin.png"));
                        Bitmap bitmap = BitmapFactory.decodeStream(input);
                        input.close();
                        BitmapDrawable drawable = new BitmapDrawable(dialogContext.getResources(), bitmap);
                        imageView.setImageDrawable(drawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    dialog.show();
                }
            }
        } catch (Exception e) {
            this.logDebug("Util", AppStrings.getInstance().error00);
            e.printStackTrace();
        }

    }

    /**
     * Always uses the image extensions and the photo output folder, whatever mode is set. Each
     * image is decoded at half width and half height, so a 4000 by 3000 photo becomes 2000 by
     * 1500, then written as PNG under its original name. Returns 100 in every case.
     */
    public final int runAlgorithm2() {
        try {
            String[] extensions = this.imageExtensions;
            String targetName = this.prRecoveredName;
            List paths = this.listFilePaths(extensions, this.rootPath, "path");
            List names = this.listFilePaths(extensions, this.rootPath, "name");
            if (this.hasRoot && this.sdExists) {
                paths.addAll(this.listFilePaths(extensions, this.sdCardPath, "path"));
                names.addAll(this.listFilePaths(extensions, this.sdCardPath, "name"));
            }

            createDirectory(this.rootPath + "/" + targetName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            logDebug("Util", "PR-ALGORITHM2-total memory: " + getFreeSpaceMb(this.rootPath));
            logDebug("Util", "PR-ALGORITHM2-total ram: " + getAvailableMemoryMb());

            for (int i = 0; i < paths.size(); ++i) {
                // `decodeFile` returns null for files it cannot decode, so those files are
                // skipped.
                Bitmap bitmap = BitmapFactory.decodeFile((String) paths.get(i), options);
                if (bitmap != null) {
                    // Writing is skipped, per file, while free storage or available memory is 50
                    // MB or less.
                    if (getFreeSpaceMb(this.rootPath) > 50.0F) {
                        if (getAvailableMemoryMb() > 50L) {
                            String name = (String) names.get(i);
                            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                            // The whole encoded image is held in memory before writing. Quality
                            // 100 is passed, and the file name keeps its original extension.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, buffer);
                            File destination = new File(this.rootPath + "/" + targetName + "/" + name);

                            try {
                                // The output stream truncates an existing destination. A write
                                // failure is logged with `error08` and the loop moves on to the
                                // next file.
                                destination.createNewFile();
                                try (FileOutputStream output = new FileOutputStream(destination)) {
                                    output.write(buffer.toByteArray());
                                    output.close();
                                }
                                buffer.close();
                            } catch (IOException e) {
                                this.logDebug("Util", AppStrings.getInstance().error08);
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 100;
    }

    /**
     * True when `getFileSize` gives 0, which also covers a missing path, a folder holding only
     * empty files and a folder that cannot be listed.
     */
    public final boolean isEmptyFile(String path) {
        File file = new File(path);
        long size = this.getFileSize(file);
        boolean empty;
        if (size == 0L) {
            empty = true;
        } else {
            empty = false;
        }

        return empty;
    }

    /**
     * Always throws, so cloning cannot produce a second controller.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    /**
     * Available system memory in whole megabytes by integer division, so 157286400 bytes gives
     * 150. It needs `context`, so it throws before `initialize`.
     */
    public final long getAvailableMemoryMb() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager manager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        manager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem / 1048576L;
    }

    /**
     * Splits the path on slashes and returns the last segment that contains a dot followed by an
     * image extension, or an empty string when none does.
     */
    public final String findImageName(String path) {
        String name = "";
        ArrayList segments = new ArrayList(Arrays.asList(path.split("/")));

        int i;
        for (i = 0; i < segments.size(); ++i) {
            String[] extensions = this.imageExtensions;
            int extensionCount = extensions.length;

            for (int j = 0; j < extensionCount; ++j) {
                String extension = extensions[j];
                // The break exits only the extension loop, so later segments overwrite earlier
                // hits: `/a/x.jpg.d/y.jpg` gives `y.jpg`. `contains` also matches `photo.jpg.bak`,
                // and the test is case-sensitive.
                if (((String) segments.get(i)).contains("." + extension)) {
                    name = (String) segments.get(i);
                    break;
                }
            }
        }

        return name;
    }

    /**
     * Same lowercased `endsWith` test as `accept`, against `imageExtensions`.
     */
    public final boolean isImageFile(File file) {
        boolean matches = false;
        String[] extensions = this.imageExtensions;
        int extensionCount = extensions.length;

        for (int i = 0; i < extensionCount; ++i) {
            String extension = extensions[i];
            if (file.getName().toLowerCase().endsWith(extension)) {
                matches = true;
                break;
            }
        }

        return matches;
    }

    /**
     * Works like `findImageName` with `videoExtensions`: returns the last path segment containing
     * a dot plus a video extension, or an empty string.
     */
    public final String findVideoName(String path) {
        String name = "";
        ArrayList segments = new ArrayList(Arrays.asList(path.split("/")));

        int i;
        for (i = 0; i < segments.size(); ++i) {
            String[] extensions = this.videoExtensions;
            int extensionCount = extensions.length;

            for (int j = 0; j < extensionCount; ++j) {
                String extension = extensions[j];
                if (((String) segments.get(i)).contains("." + extension)) {
                    name = (String) segments.get(i);
                    break;
                }
            }
        }

        return name;
    }

    /**
     * Only creates folders, parent first, because `createDirectory` makes a single level. It
     * creates the recycle bin root, then the type folder, then `binDir` and `recoverySubDir`
     * inside it. Existing folders and their contents are left untouched.
     */
    public final void cleanDirectories() {
        createDirectory(this.recoveryRoot);
        createDirectory(this.recoveryDir);
        createDirectory(this.binDir);
        createDirectory(this.recoverySubDir);
    }

    /**
     * Same lowercased `endsWith` test as `accept`, against `docExtensions`.
     */
    public final boolean isDocFile(File file) {
        boolean matches = false;
        String[] extensions = this.docExtensions;
        int extensionCount = extensions.length;

        for (int i = 0; i < extensionCount; ++i) {
            String extension = extensions[i];
            if (file.getName().toLowerCase().endsWith(extension)) {
                matches = true;
                break;
            }
        }

        return matches;
    }

    /**
     * Works like `findImageName` with `audioExtensions`, keeping the last matching segment or
     * returning an empty string.
     */
    public final String findAudioName(String path) {
        String name = "";
        ArrayList segments = new ArrayList(Arrays.asList(path.split("/")));

        int i;
        for (i = 0; i < segments.size(); ++i) {
            String[] extensions = this.audioExtensions;
            int extensionCount = extensions.length;

            for (int j = 0; j < extensionCount; ++j) {
                String extension = extensions[j];
                if (((String) segments.get(i)).contains("." + extension)) {
                    name = (String) segments.get(i);
                    break;
                }
            }
        }

        return name;
    }

    /**
     * Replaces all four queues with empty ones, then starts a background scan of `binDir` with no
     * fragment. It returns true even if starting the scan failed, since `startBackgroundScan` only
     * logs.
     */
    public final boolean resetScan() {
        this.photoQueue = new LinkedList();
        this.videoQueue = new LinkedList();
        this.docQueue = new LinkedList();
        this.audioQueue = new LinkedList();

        this.startBackgroundScan(this.binDir, null);
        return true;
    }

    /**
     * Same lowercased `endsWith` test as `accept`, against `audioExtensions`.
     */
    public final boolean isAudioFile(File file) {
        boolean matches = false;
        String[] extensions = this.audioExtensions;
        int extensionCount = extensions.length;

        for (int i = 0; i < extensionCount; ++i) {
            String extension = extensions[i];
            if (file.getName().toLowerCase().endsWith(extension)) {
                matches = true;
                break;
            }
        }

        return matches;
    }

    /**
     * Works like `findImageName` with `docExtensions`, keeping the last matching segment or
     * returning an empty string.
     */
    public final String findDocName(String path) {
        String name = "";
        ArrayList segments = new ArrayList(Arrays.asList(path.split("/")));

        int i;
        for (i = 0; i < segments.size(); ++i) {
            String[] extensions = this.docExtensions;
            int extensionCount = extensions.length;

            for (int j = 0; j < extensionCount; ++j) {
                String extension = extensions[j];
                if (((String) segments.get(i)).contains("." + extension)) {
                    name = (String) segments.get(i);
                    break;
                }
            }
        }

        return name;
    }

    /**
     * Never resets `sdExists` or `sdCardPath`, so earlier values survive when nothing is found.
     * Any exception, for example from a null listing, is logged with `error02` and the fields keep
     * whatever was set before it.
     */
    public final void detectStorages() {
        try {
            long largestSize = 0L;
            File storageRoot;
            int storageCount;
            int index;
            if (this.sdkVersion < Build.VERSION_CODES.N) {
                String[] storages = getMountedStorages();
                this.logDebug("Util", "number of external storages detected: " + storages.length);
                storageCount = storages.length;
                index = 0;

                while (index < storageCount) {
                    String storage = storages[index];
                    this.logDebug("Util", "path of external storage " + storage);
                    if (!TextUtils.isEmpty(storage)) {
                        String[] parts = storage.split("/");
                        // Each non-empty storage overwrites `sdCardPath`, so with several the last
                        // one in set order wins. `/mnt/media_rw/sdcard1` becomes
                        // `storage/sdcard1`.
                        this.sdCardPath = "storage/" + parts[parts.length - 1];
                        this.sdExists = true;
                    }

                    ++index;
                }

                this.logDebug("Util", "value of sdexist: " + this.sdExists);
            } else {
                storageRoot = new File("storage/");
                this.logDebug("Util", "is /storage a file, if false, it is a directory? " + storageRoot.isFile());
                // A null listing makes `storageDirs.length` throw, and the method ends in the
                // catch.
                File[] storageDirs = storageRoot.listFiles();
                storageCount = storageDirs.length;
                index = 0;

                // the storage entry holding the most data is taken as the sd card
                while (index < storageCount) {
                    File storageDir = storageDirs[index];
                    this.logDebug("Util", "path of external storage " + storageDir.getAbsolutePath());
                    // Walks each entry's whole tree, and the winner is walked a second time to
                    // store its size. A tie keeps the earlier entry, and an entry of size 0 never
                    // wins.
                    if (this.getFileSize(storageDir) > largestSize) {
                        this.logDebug("Util", "path of external storage with largest file, aka probably the real sd card" + storageDir.getAbsolutePath());
                        this.sdCardPath = storageDir.getAbsolutePath();
                        largestSize = this.getFileSize(storageDir);
                        this.sdExists = true;
                    }

                    ++index;
                }

            }
        } catch (Exception e) {
            this.logDebug("Util", AppStrings.getInstance().error02 + e);
            e.printStackTrace();
        }
    }

    public final boolean isVideoFile(File file) {
        boolean matches = false;
        String[] extensions = this.videoExtensions;
        int extensionCount = extensions.length;

        for (int i = 0; i < extensionCount; ++i) {
            String extension = extensions[i];
            if (file.getName().toLowerCase().endsWith(extension)) {
                matches = true;
                break;
            }
        }

        return matches;
    }

    /**
     * Shows the quick-instruction text for the current fragment tag, or the general text when
     * there is no fragment or tag. The dialog has OK, visit-website and view-video buttons.
     */
    public final void showQuickInstructions() {
        // the first call after initialization is skipped
        if (firstRun) {
            firstRun = false;
            return;
        }


        try {
            String message = null;
            if (this.currentFragment != null && this.currentFragment.getTag() != null) {
                if (this.currentFragment.getTag().equals("pr")) {
                    message = AppStrings.getInstance().prAlertBodyQuickInstructions;
                } else if (this.currentFragment.getTag().equals("fb")) {
                    message = AppStrings.getInstance().fbAlertBodyQuickInstructions;
                } else if (this.currentFragment.getTag().equals("storage_fb")) {
                    message = AppStrings.getInstance().fbAlertBodyQuickInstructions;
                } else if (this.currentFragment.getTag().equals("bin_photo")) {
                    message = AppStrings.getInstance().binPhotoAlertBodyQuickInstructions;
                } else if (this.currentFragment.getTag().equals("bin_video")) {
                    message = AppStrings.getInstance().binVideoAlertBodyQuickInstructions;
                } else if (this.currentFragment.getTag().equals("bin_audio")) {
                    message = AppStrings.getInstance().binAudioAlertBodyQuickInstructions;
                } else if (this.currentFragment.getTag().equals("bin_doc")) {
                    message = AppStrings.getInstance().binDocAlertBodyQuickInstructions;
                } else if (this.currentFragment.getTag().equals("vr")) {
                    message = AppStrings.getInstance().vrAlertBodyQuickInstructions;
                } else if (this.currentFragment.getTag().equals("rec")) {
                    message = AppStrings.getInstance().recAlertBodyQuickInstructions;
                } else if (this.currentFragment.getTag().equals("ar")) {
                    message = AppStrings.getInstance().arAlertBodyQuickInstructions;
                } else if (this.currentFragment.getTag().equals("dr")) {
                    message = AppStrings.getInstance().drAlertBodyQuickInstructions;
                } else if (this.currentFragment.getTag().equals("pr_sd")) {
                    message = AppStrings.getInstance().prSdAlertBodyQuickInstructions;
                } else {
                    // Any unrecognised tag falls back to the photo recovery instructions.
                    message = AppStrings.getInstance().prAlertBodyQuickInstructions;
                }
            } else {
                message = AppStrings.getInstance().alertBodyQuickInstructions;
            }

            // The title passed here is `titleQuickInstructions`, which `handleMenuAction` matches
            // both alone and with the `strAlertSecond` suffix.
            this.showAlertWithButtons(AppStrings.getInstance().titleQuickInstructions, message, AppStrings.getInstance().buttonOk, AppStrings.getInstance().buttonVisitWebsite, AppStrings.getInstance().buttonViewVideo);
        } catch (Exception e) {
            this.logDebug("Util", AppStrings.getInstance().error35 + " error in quickinstruction");
        }
    }


    /*
     * Dispatches an action by its label: opens a web page, launches a companion app,
     * requests permission or closes the activity.
     */

    public final void handleMenuAction(String label) {
        // Most titles are matched in two forms, alone and with `strAlertSecond` appended. Branches
        // run in order, so if two resource strings are equal the earlier branch wins, and a label
        // matching nothing does nothing.
        String suffix = AppStrings.getInstance().strAlertSecond;
        if (this.context == null) {
            return;
        }


        // The plain quick-instructions title opens the website; the suffixed form below opens a
        // help video chosen by fragment tag.
        if (label.equals(AppStrings.getInstance().titleQuickInstructions)) {
            this.openUrl(AppStrings.getInstance().urlWebsite);
        } else if (label.equals(AppStrings.getInstance().titleQuickInstructions + suffix)) {
            // Without a current fragment tag, no video can be chosen, so it only logs `error40`.
            if (this.currentFragment == null || this.currentFragment.getTag() == null) {
                this.logDebug("Util", AppStrings.getInstance().error40);
                return;
            }


            if (this.currentFragment.getTag().equals("pr")) {
                this.openUrl(AppStrings.getInstance().urlVideoPr);
            } else if (this.currentFragment.getTag().equals("fb")) {
                // The `fb` and `rec` tags defer to `openHelpUrl`, which chooses by mode flags
                // instead of the tag.
                this.openHelpUrl();
            } else if (this.currentFragment.getTag().equals("bin_photo")) {
                this.openUrl(AppStrings.getInstance().urlVideoBinPhoto);
            } else if (this.currentFragment.getTag().equals("bin_video")) {
                this.openUrl(AppStrings.getInstance().urlVideoBinVideo);
            } else if (this.currentFragment.getTag().equals("bin_audio")) {
                this.openUrl(AppStrings.getInstance().urlVideoBinAudio);
            } else if (this.currentFragment.getTag().equals("bin_doc")) {
                this.openUrl(AppStrings.getInstance().urlVideoBinDoc);
            } else if (this.currentFragment.getTag().equals("rec")) {
                this.openHelpUrl();
            } else {
                this.openUrl(AppStrings.getInstance().urlVideoPr);
            }
        } else {
            // Each plain app title launches that app, falling back to its store URL through
            // `launchApp`; the suffixed form mostly opens the website.
            if (label.equals(AppStrings.getInstance().titlePhotoRecovery)) {
                this.launchApp(this.context, AppStrings.getInstance().packageNameTra, AppStrings.getInstance().urlTra);
            } else if (label.equals(AppStrings.getInstance().titlePhotoRecovery + suffix)) {
                this.openUrl(AppStrings.getInstance().urlVideoTra);
            } else if (label.equals(AppStrings.getInstance().binPhotoAppName)) {
                //photo bin
                this.launchApp(this.context, AppStrings.getInstance().packageNameBinPhoto, AppStrings.getInstance().urlBinPhoto);
            } else if (label.equals(AppStrings.getInstance().binPhotoAppName + suffix)) {
                this.openUrl(AppStrings.getInstance().urlWebsite);
            } else if (label.equals(AppStrings.getInstance().binVideoAppName)) {
                //video bin
                this.launchApp(this.context, AppStrings.getInstance().packageNameBinVideo, AppStrings.getInstance().urlBinVideo);
            } else if (label.equals(AppStrings.getInstance().binVideoAppName + suffix)) {
                this.openUrl(AppStrings.getInstance().urlWebsite);
            } else if (label.equals(AppStrings.getInstance().titleVideoRecovery)) {
                //vr
                this.launchApp(this.context, AppStrings.getInstance().packageNameVr, AppStrings.getInstance().urlVr);
            } else if (label.equals(AppStrings.getInstance().titleVideoRecovery + suffix)) {
                this.openUrl(AppStrings.getInstance().urlWebsite);
            } else if (label.equals(AppStrings.getInstance().titleDocRecovery)) {
                //dr
                this.launchApp(this.context, AppStrings.getInstance().packageNameDr, AppStrings.getInstance().urlDr);
            } else if (label.equals(AppStrings.getInstance().titleDocRecovery + suffix)) {
                this.openUrl(AppStrings.getInstance().urlWebsite);
            } else if (label.equals(AppStrings.getInstance().titleAudioRecovery)) {
                //ar
                this.launchApp(this.context, AppStrings.getInstance().packageNameAr, AppStrings.getInstance().urlAr);
            } else if (label.equals(AppStrings.getInstance().titleAudioRecovery + suffix)) {
                this.openUrl(AppStrings.getInstance().urlWebsite);
            } else if (label.equals(AppStrings.getInstance().titleUnderDevelopment)) {
                this.openUrl(AppStrings.getInstance().urlWebsite);
            } else if (label.equals(AppStrings.getInstance().titleTra)) {
                this.launchApp(this.context, AppStrings.getInstance().packageNameTra, AppStrings.getInstance().urlTra);
            } else if (label.equals(AppStrings.getInstance().titleTra + suffix)) {
                this.openUrl(AppStrings.getInstance().urlWebsite);
            } else if (label.equals(AppStrings.getInstance().titleHider)) {
                this.launchApp(this.context, AppStrings.getInstance().packageNameHider, AppStrings.getInstance().urlHider);
            } else if (label.equals(AppStrings.getInstance().titleHider + suffix)) {
                this.openUrl(AppStrings.getInstance().urlWebsite);
            } else if (label.equals(AppStrings.getInstance().mdAppName)) {
                //md
                this.launchApp(this.context, AppStrings.getInstance().packageNameSaver, AppStrings.getInstance().urlSaver);
            } else if (label.equals(AppStrings.getInstance().mdAppName + suffix)) {
                this.openUrl(AppStrings.getInstance().urlWebsite);
            } else if (label.equals(AppStrings.getInstance().titleNewsUpdate)) {
                // The news-update title launches the photo bin app, and its suffixed form launches
                // the photo recovery app instead of opening a page.
                this.launchApp(this.context, AppStrings.getInstance().packageNameBinPhoto, AppStrings.getInstance().urlBinPhoto);
            } else if (label.equals(AppStrings.getInstance().titleNewsUpdate + suffix)) {
                this.launchApp(this.context, AppStrings.getInstance().packageNameTra, AppStrings.getInstance().urlTra);
            } else if (label.equals(AppStrings.getInstance().vrRecommendTitle)) {
                // The video recommendation launches the video bin app, while its suffixed form
                // opens the photo bin help video.
                this.launchApp(this.context, AppStrings.getInstance().packageNameBinVideo, AppStrings.getInstance().urlBinVideo);
            } else if (label.equals(AppStrings.getInstance().vrRecommendTitle + suffix)) {
                this.openUrl(AppStrings.getInstance().urlVideoBinPhoto);
            } else if (label.equals(AppStrings.getInstance().binDocAppName)) {
                //doc bin
                this.launchApp(this.context, AppStrings.getInstance().packageNameBinDoc, AppStrings.getInstance().urlBinDr);
            } else if (label.equals(AppStrings.getInstance().binDocAppName + suffix)) {
                this.openUrl(AppStrings.getInstance().urlWebsite);
            } else if (label.equals(AppStrings.getInstance().binAudioAppName)) {
                //audio bin
                this.launchApp(this.context, AppStrings.getInstance().packageNameBinAudio, AppStrings.getInstance().urlBinAr);
            } else if (label.equals(AppStrings.getInstance().binAudioAppName + suffix)) {
                this.openUrl(AppStrings.getInstance().urlWebsite);
            } else if (label.equals(AppStrings.getInstance().titlePermission)) {
                // Calls `Activity_Main`'s static request method; no context is passed to it.
                Activity_Main.requestPermission();
            } else if (label.equals(AppStrings.getInstance().titleNoPermission)) {
                // Requires `context` to be an `Activity`; any other context makes this cast throw.
                Activity activity = (Activity) this.context;
                activity.finish();
            }

        }
    }

    /**
     * With `hiderMode` or `rootAccess` set, it opens the photo recovery fragment at once.
     * Otherwise it shows a dialog whose middle button carries the photo bin name.
     */
    public final void showRecoveryMenu() {
        if (this.hiderMode || this.rootAccess) {
            this.openFragment(AppStrings.getInstance().prAppName);
            return;
        }

        this.showAlertWithButtons(AppStrings.getInstance().titlePhotoRecovery, AppStrings.getInstance().alertBodyPhotoRecovery, AppStrings.getInstance().buttonOk, AppStrings.getInstance().binPhotoAppName, AppStrings.getInstance().buttonVisitWebsite);
    }


    /**
     * Maps a label to a fragment class and the tag other methods read back; an unknown label falls
     * back to `RecoveryFragment` with tag `pr`. The four bin labels all create `BinFragment` and
     * differ only by tag. Each call replaces `content_frame` without adding to the back stack, and
     * it always returns true.
     */
    public final boolean openFragment(String label) {
        if (label.equals(AppStrings.getInstance().prAppName)) {
            this.currentFragment = new RecoveryFragment();
            this.fragmentManager.beginTransaction().replace(R.id.content_frame, this.currentFragment, "pr").commit();
        } else if (label.equals(AppStrings.getInstance().titleFileBrowser)) {
            this.currentFragment = new FileBrowserFragment();
            this.fragmentManager.beginTransaction().replace(R.id.content_frame, this.currentFragment, "fb").commit();
        } else if (label.equals(AppStrings.getInstance().binPhotoAppName)) {
            this.currentFragment = new BinFragment();
            this.fragmentManager.beginTransaction().replace(R.id.content_frame, this.currentFragment, "bin_photo").commit();
        } else if (label.equals(AppStrings.getInstance().binVideoAppName)) {
            this.currentFragment = new BinFragment();
            this.fragmentManager.beginTransaction().replace(R.id.content_frame, this.currentFragment, "bin_video").commit();
        } else if (label.equals(AppStrings.getInstance().binAudioAppName)) {
            this.currentFragment = new BinFragment();
            this.fragmentManager.beginTransaction().replace(R.id.content_frame, this.currentFragment, "bin_audio").commit();
        } else if (label.equals(AppStrings.getInstance().binDocAppName)) {
            this.currentFragment = new BinFragment();
            this.fragmentManager.beginTransaction().replace(R.id.content_frame, this.currentFragment, "bin_doc").commit();
        } else if (label.equals(AppStrings.getInstance().vrAppName)) {
            this.currentFragment = new RecoveryFragment();
            this.fragmentManager.beginTransaction().replace(R.id.content_frame, this.currentFragment, "vr").commit();
        } else if (label.equals(AppStrings.getInstance().fbStrStorageFb)) {
            this.currentFragment = new StorageBrowserFragment();
            this.fragmentManager.beginTransaction().replace(R.id.content_frame, this.currentFragment, "storage_fb").commit();
        } else if (label.equals(AppStrings.getInstance().drAppName)) {
            this.currentFragment = new RecoveryFragment();
            this.fragmentManager.beginTransaction().replace(R.id.content_frame, this.currentFragment, "dr").commit();
        } else if (label.equals(AppStrings.getInstance().arAppName)) {
            this.currentFragment = new RecoveryFragment();
            this.fragmentManager.beginTransaction().replace(R.id.content_frame, this.currentFragment, "ar").commit();
        } else if (label.equals(AppStrings.getInstance().prSdAppName)) {
            this.currentFragment = new RecoveryFragment();
            this.fragmentManager.beginTransaction().replace(R.id.content_frame, this.currentFragment, "pr_sd").commit();
        } else {
            this.currentFragment = new RecoveryFragment();
            this.fragmentManager.beginTransaction().replace(R.id.content_frame, this.currentFragment, "pr").commit();
        }
        return true;


    }

    public final void openFileBrowser() {
        this.openFragment(AppStrings.getInstance().titleFileBrowser);
    }

    /**
     * Parses `url` and starts a view intent. With no context nothing happens, and an exception
     * from `startActivity`, such as no app for the URL, reaches the caller.
     */
    public final void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (this.context != null) {
            this.context.startActivity(intent);
        }

    }

    /**
     * Opens the video bin fragment only when `videoModeFlag` is set. Otherwise it shows a dialog
     * whose middle button carries the video bin name.
     */
    public final void openVideoBin() {
        if (this.videoModeFlag) {
            this.openFragment(AppStrings.getInstance().binVideoAppName);
        } else {
            this.showAlertWithButtons(AppStrings.getInstance().binVideoAppName, AppStrings.getInstance().alertBodyBinVideo, AppStrings.getInstance().buttonOk, AppStrings.getInstance().binVideoAppName, AppStrings.getInstance().buttonVisitWebsite);
        }

    }

    /**
     * Starts a scan only when the query differs from the stored one, then stores it in every case,
     * even when starting the scan threw. A null query throws from `equals` before anything is
     * stored.
     */
    public final void setSearchQuery(String query) {
        if (!query.equals(this.searchQuery)) {
            try {
                if (this.context != null) {
                    // The client is built on the application context rather than `context` itself.
                    MediaScannerClient client = new MediaScannerClient(this.context.getApplicationContext());
                    ScanRequest request = new ScanRequest(client, query);
                    Thread thread = new ScanThread(client, request);
                    thread.start();
                    // The thread is interrupted right after it starts; what that interruption does
                    // depends on `ScanThread`.
                    thread.interrupt();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.searchQuery = query;
    }


    /**
     * Gated by `prMode` rather than `videoModeFlag`. `prMode` is true after `initialize`, so by
     * default the video recovery fragment opens directly.
     */
    public final void openVideoRecovery() {
        if (this.prMode) {
            this.openFragment(AppStrings.getInstance().vrAppName);
            return;
        }

        this.showAlertWithButtons(AppStrings.getInstance().titleVideoRecovery, AppStrings.getInstance().alertBodyVideoRecovery, AppStrings.getInstance().buttonOk, AppStrings.getInstance().titleVideoRecovery, AppStrings.getInstance().buttonVisitWebsite);
    }


    /**
     * Either `photoMode` or `rootAccess` opens the photo bin fragment; otherwise a dialog offering
     * the photo bin is shown.
     */
    public final void openPhotoBin() {
        if (!this.photoMode && !this.rootAccess) {
            this.showAlertWithButtons(AppStrings.getInstance().binPhotoAppName, AppStrings.getInstance().alertBodyBin, AppStrings.getInstance().buttonOk, AppStrings.getInstance().binPhotoAppName, AppStrings.getInstance().buttonVisitWebsite);
        } else {
            this.openFragment(AppStrings.getInstance().binPhotoAppName);
        }

    }


    /**
     * Uses the general quick-instruction text, with the photo recovery app name on the middle
     * button.
     */
    public final void showSupportDialog() {
        this.showAlertWithButtons(AppStrings.getInstance().titleTra, AppStrings.getInstance().alertBodyQuickInstructions, AppStrings.getInstance().buttonOk, AppStrings.getInstance().traAppName, AppStrings.getInstance().buttonVisitWebsite);
    }


    /**
     * Opens the audio bin fragment only when `audioModeFlag` is set; otherwise it shows an offer
     * dialog.
     */
    public final void openAudioBin() {
        if (audioModeFlag) {
            openFragment(AppStrings.getInstance().binAudioAppName);
        } else {
            showAlertWithButtons(AppStrings.getInstance().binAudioAppName, AppStrings.getInstance().alertBodyBinAudio, AppStrings.getInstance().buttonOk, AppStrings.getInstance().binAudioAppName, AppStrings.getInstance().buttonVisitWebsite);
        }
    }

    /**
     * Opens the doc bin fragment only when `docModeFlag` is set; otherwise it shows an offer
     * dialog.
     */
    public final void openDocBin() {
        if (docModeFlag) {
            openFragment(AppStrings.getInstance().binDocAppName);
        } else {
            showAlertWithButtons(AppStrings.getInstance().binDocAppName, AppStrings.getInstance().alertBodyBinDoc, AppStrings.getInstance().buttonOk, AppStrings.getInstance().binDocAppName, AppStrings.getInstance().buttonVisitWebsite);
        }
    }


    /**
     * Uses the tag `rec`, which `showQuickInstructions` and `handleMenuAction` recognise. It
     * bypasses `openFragment`, which has no label for this fragment.
     */
    public final void openRecentResults() {
        this.currentFragment = new ResultsFragment();
        this.fragmentManager.beginTransaction().replace(R.id.content_frame, this.currentFragment, "rec").commit();

    }


    /**
     * Gated by `docMode`, which `initialize` sets to false, so by default this shows the offer
     * dialog.
     */
    public final void openDocumentRecovery() {
        if (this.docMode) {
            this.openFragment(AppStrings.getInstance().drAppName);
            return;
        }

        this.showAlertWithButtons(AppStrings.getInstance().titleDocRecovery, AppStrings.getInstance().alertBodyDocumentRecovery, AppStrings.getInstance().buttonOk, AppStrings.getInstance().titleDocRecovery, AppStrings.getInstance().buttonVisitWebsite);
    }


    /**
     * Gated by `audioMode`, which `initialize` sets to false, so by default this shows the offer
     * dialog.
     */
    public final void openAudioRecovery() {
        if (this.audioMode) {
            this.openFragment(AppStrings.getInstance().arAppName);
            return;
        }

        this.showAlertWithButtons(AppStrings.getInstance().titleAudioRecovery, AppStrings.getInstance().alertBodyAudioRecovery, AppStrings.getInstance().buttonOk, AppStrings.getInstance().titleAudioRecovery, AppStrings.getInstance().buttonVisitWebsite);
    }

    /**
     * The threshold starts at 5 and grows by 8 after each ad, while the counter restarts at 0. So
     * ads come on call 5, then after 13 more calls (call 18), then after 21 more (call 39).
     */
    public final void countAndShowAd() {
        this.adCounter += 1;

        if (this.adCounter >= this.adThreshold) {
            // `showInterstitial` may still show nothing when online and the ad has not loaded, yet
            // the counter and threshold advance anyway.
            this.showInterstitial(this.interstitialAd);
            this.adThreshold += 8;
            this.adCounter = 0;
        }


    }
}
