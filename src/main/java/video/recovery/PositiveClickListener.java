/*
 * Each press is one count toward the interstitial; per the controller test, countAndShowAd shows a
 * loaded ad on the fifth count and again thirteen counts later.
 */
package video.recovery;

import android.content.DialogInterface;

/**
 * Positive button of showAlertWithButtons: counts toward the next interstitial.
 */
public class PositiveClickListener implements DialogInterface.OnClickListener {
    private final RecoveryController controller;

    public PositiveClickListener(RecoveryController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.countAndShowAd();
    }
}
