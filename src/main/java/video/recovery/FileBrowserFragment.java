package video.recovery;

import android.app.Fragment;

/**
 * Lists the files of the device; shows the quick instructions of its tag when it resumes.
 */
public class FileBrowserFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        RecoveryController.getInstance().showQuickInstructions();
    }
}
