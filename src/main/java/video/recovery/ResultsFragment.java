package video.recovery;

import android.app.Fragment;

/**
 * The results of the last recovery run; shows the quick instructions of its tag when it resumes.
 */
public class ResultsFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        RecoveryController.getInstance().showQuickInstructions();
    }
}
