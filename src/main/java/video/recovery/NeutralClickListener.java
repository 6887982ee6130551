/*
 * Does the same as OkClickListener; handleMenuAction receives the dialog's title unchanged.
 */
package video.recovery;

/**
 * Neutral button of showAlertWithButtons: hands the dialog's title to handleMenuAction.
 */
public class NeutralClickListener extends OkClickListener {

    public NeutralClickListener(RecoveryController controller, String title) {
        super(controller, title);
    }
}
