/*
 * Reuses OkClickListener with a changed title, so handleMenuAction tells this button apart by the
 * appended strAlertSecond.
 */
package video.recovery;

/**
 * Negative button of showAlertWithButtons: hands the dialog's title with strAlertSecond appended
 * to handleMenuAction.
 */
public class NegativeClickListener extends OkClickListener {

    public NegativeClickListener(RecoveryController controller, String title) {
        super(controller, title + AppStrings.getInstance().strAlertSecond);
    }
}
