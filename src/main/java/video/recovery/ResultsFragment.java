/*
 * Joins the four recovered folders in photo, video, document, audio order, relying on entries to
 * return a growable list; a missing folder adds nothing.
 */
package video.recovery;

import java.io.File;
import java.util.List;

/**
 * The results of the last recovery run: lists first the files of the four recovered folders.
 */
public class ResultsFragment extends FileBrowserFragment {

    @Override
    protected List<File> firstFiles(RecoveryController controller) {
        List<File> files = entries(controller.prRecoveredPath);
        files.addAll(entries(controller.vrRecoveredPath));
        files.addAll(entries(controller.drRecoveredPath));
        files.addAll(entries(controller.arRecoveredPath));
        return files;
    }
}
