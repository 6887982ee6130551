/*
 * Matches a bare suffix with no dot needed, so extension g accepts both a.jpg and a.png, and a
 * folder named pics.jpg passes just like a file.
 */
package video.recovery;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts a name whose lowercased form ends with the extension, the rule of
 * RecoveryController.accept.
 */
public class ExtensionFilter implements FilenameFilter {
    private final String extension;

    public ExtensionFilter(RecoveryController controller, String extension) {
        this.extension = extension;
    }

    @Override
    public boolean accept(File directory, String name) {
        return name.toLowerCase().endsWith(extension);
    }
}
