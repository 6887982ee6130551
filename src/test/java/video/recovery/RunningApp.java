/*
 * Base for Robolectric tests that need the app already running with storage access. Before each
 * test, it clears FileProvider's cached roots, grants the write-storage permission, starts
 * Activity_Main and runs the main looper's queued work. It then takes the RecoveryController and
 * AppStrings singletons for the tests to use. Subclasses put files on the device with file(),
 * relative to controller.rootPath, and use idle() or waitFor() to let posted and background work
 * finish.
 */
package video.recovery;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The app started by a user who has granted the storage permission. */
abstract class RunningApp {
    Activity_Main activity;
    RecoveryController controller;
    AppStrings strings;

    @Before
    public void start() throws ReflectiveOperationException {
        // Each test has a storage of its own, as a new process has: FileProvider's roots, which it
        // keeps for the process, are read anew.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so it is reached by reflection; if the field were renamed,
        // getDeclaredField would throw and every test would fail in setup.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The permission is granted before setupActivity, so the activity has it from its first
        // lifecycle call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.setupActivity(Activity_Main.class);
        idle();
        controller = RecoveryController.getInstance();
        strings = AppStrings.getInstance();
    }

    /** Writes a file of the given content under the device's storage, making its folders. */
    File file(String path, String content) throws IOException {
        File file = new File(controller.rootPath, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Bytes come from the platform default charset; an empty string gives an empty file.
            out.write(content.getBytes());
        }
        return file;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to ten seconds for work on other threads, running the main looper meanwhile. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, so about ten seconds of sleep plus the idling time.
        for (int i = 0; i < 400 && !done.getAsBoolean(); ++i) {
            Thread.sleep(25);
            idle();
        }
        // Checked once more after the loop, so a timeout fails the test instead of passing
        // silently.
        assertTrue(done.getAsBoolean());
    }
}
