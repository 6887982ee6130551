/*
 * Chooses its start folder from sdExists, which detectStorages sets, and uses rootPath when no SD
 * card was found.
 */
package video.recovery;

import java.io.File;
import java.util.List;

/**
 * Browses the storages the device has: lists first the SD card when one was detected, else the
 * device's storage.
 */
public class StorageBrowserFragment extends FileBrowserFragment {

    @Override
    protected List<File> firstFiles(RecoveryController controller) {
        return entries(controller.sdExists ? controller.sdCardPath : controller.rootPath);
    }
}
