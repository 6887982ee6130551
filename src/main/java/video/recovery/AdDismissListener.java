/*
 * Closes the house ad dialog before calling launchApp, so the dialog is gone whichever app or page
 * opens; the advertised app's package and its web address both come from AppStrings.
 */
package video.recovery;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Tap on the house ad's image: closes the ad and opens the advertised app, or its page when the
 * app is not installed.
 */
public class AdDismissListener implements View.OnClickListener {
    private final RecoveryController controller;
    private final Context context;
    private final Dialog dialog;

    public AdDismissListener(RecoveryController controller, Context context, Dialog dialog) {
        this.controller = controller;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        controller.launchApp(context, AppStrings.getInstance().packageNameAabin, AppStrings.getInstance().urlAabin);
    }
}
