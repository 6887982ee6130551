package video.recovery;

import android.app.Fragment;

/**
 * A recycle bin of one media type, told by its tag; shows the quick instructions of its tag when it resumes.
 */
public class BinFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        RecoveryController.getInstance().showQuickInstructions();
    }
}
