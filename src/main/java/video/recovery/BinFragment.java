/*
 * Turns the shared queue named by the fragment's tag into the browser's first list; any tag other
 * than bin_video, bin_audio or bin_doc falls back to the photo queue.
 */
package video.recovery;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * A recycle bin of one media type, told by its tag: lists first the queue of that type.
 */
public class BinFragment extends FileBrowserFragment {

    @Override
    @SuppressWarnings("unchecked")
    protected List<File> firstFiles(RecoveryController controller) {
        Queue queue = "bin_video".equals(getTag()) ? controller.videoQueue
                : "bin_audio".equals(getTag()) ? controller.audioQueue
                : "bin_doc".equals(getTag()) ? controller.docQueue : controller.photoQueue;
        // This is a snapshot copy: files queued later appear only when the view is built again.
        return new ArrayList<File>(queue);
    }
}
