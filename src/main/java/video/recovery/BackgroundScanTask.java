/*
 * Fills the controller's shared queues off the UI thread. The controller filters the listing, and
 * then each accepted file goes to the first type test it passes, tried as image, video, audio,
 * then document. A file therefore lands in one queue at most, and a file matching none is dropped.
 */
package video.recovery;

import android.app.Fragment;
import android.os.AsyncTask;

import java.io.File;

/**
 * Lists one folder with the controller as FileFilter and adds each file to the queue of its
 * type.
 */
public class BackgroundScanTask extends AsyncTask<Void, Void, Void> {
    private final RecoveryController controller;
    private final String path;

    public BackgroundScanTask(RecoveryController controller, String path, Fragment fragment) {
        this.controller = controller;
        this.path = path;
    }

    @Override
    protected Void doInBackground(Void... params) {
        File[] files = new File(path).listFiles(controller);
        // listFiles gives null for a missing or unreadable folder, and then nothing is queued.
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (controller.isImageFile(file)) {
                controller.photoQueue.add(file);
            } else if (controller.isVideoFile(file)) {
                controller.videoQueue.add(file);
            } else if (controller.isAudioFile(file)) {
                controller.audioQueue.add(file);
            } else if (controller.isDocFile(file)) {
                controller.docQueue.add(file);
            }
        }
        return null;
    }
}
