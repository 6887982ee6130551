/*
 * Wraps one scan call as a Runnable so that a thread can run it; query is the path handed to the
 * platform scanner.
 */
package video.recovery;

/**
 * One media scan of a path through a client.
 */
public class ScanRequest implements Runnable {
    private final MediaScannerClient client;
    private final String query;

    public ScanRequest(MediaScannerClient client, String query) {
        this.client = client;
        this.query = query;
    }

    @Override
    public void run() {
        client.scan(query);
    }
}
