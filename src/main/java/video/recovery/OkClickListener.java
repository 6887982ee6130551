/*
 * The title, fixed at construction, is the only thing handleMenuAction receives; which dialog and
 * which button fired are ignored, so subclasses differ only by the title they pass.
 */
package video.recovery;

import android.content.DialogInterface;

/**
 * Button of showAlert: hands the alert's title to handleMenuAction.
 */
public class OkClickListener implements DialogInterface.OnClickListener {
    private final RecoveryController controller;
    private final String title;

    public OkClickListener(RecoveryController controller, String title) {
        this.controller = controller;
        this.title = title;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.handleMenuAction(title);
    }
}
