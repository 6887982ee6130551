/*
 * Asks the platform to index one path per call; no MIME type and no completion callback are
 * passed, so callers never learn when the scan ends.
 */
package video.recovery;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Hands paths to the platform's media scanner.
 */
public class MediaScannerClient {
    private final Context context;

    public MediaScannerClient(Context context) {
        this.context = context;
    }

    public void scan(String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
