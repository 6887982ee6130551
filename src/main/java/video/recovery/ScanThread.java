/*
 * The request becomes the thread's body, so starting the thread runs one scan.
 */
package video.recovery;

/**
 * Runs a ScanRequest off the caller's thread.
 */
public class ScanThread extends Thread {

    public ScanThread(MediaScannerClient client, ScanRequest request) {
        super(request);
    }
}
