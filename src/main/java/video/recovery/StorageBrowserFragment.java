package video.recovery;

import android.app.Fragment;

/**
 * Browses the storages the device has; shows the quick instructions of its tag when it resumes.
 */
public class StorageBrowserFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        RecoveryController.getInstance().showQuickInstructions();
    }
}
