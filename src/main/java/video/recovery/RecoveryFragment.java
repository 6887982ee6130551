/*
 * The screen is a single start button. A tap starts a RecoveryTask that carries the fragment's
 * tag. runAlgorithm1 runs for every tag, and runAlgorithm2 follows for pr and pr_sd. The chosen
 * success text then goes to onPostExecute, which shows the finish alert on the UI thread.
 */
package video.recovery;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * A recovery screen (pr, vr, dr, ar or pr_sd, its tag). Its start button runs the recovery off the
 * UI thread and then shows the success text of the tag.
 */
public class RecoveryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button start = new Button(getActivity());
        start.setText(AppStrings.getInstance().prButtonStart);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is read at tap time and copied into the task, because the static task
                // holds no reference to the fragment.
                new RecoveryTask(getTag()).execute();
            }
        });
        return start;
    }

    @Override
    public void onResume() {
        super.onResume();
        RecoveryController.getInstance().showQuickInstructions();
    }

    private static class RecoveryTask extends AsyncTask<Void, Void, String> {
        private final String tag;

        RecoveryTask(String tag) {
            this.tag = tag;
        }

        @Override
        protected String doInBackground(Void... params) {
            RecoveryController controller = RecoveryController.getInstance();
            AppStrings strings = AppStrings.getInstance();
            controller.runAlgorithm1();
            // pr and pr_sd share the photo work and the photo success text.
            if ("pr".equals(tag) || "pr_sd".equals(tag)) {
                controller.runAlgorithm2();
                return strings.prAlertBodySuccess;
            } else if ("vr".equals(tag)) {
                return strings.vrAlertBodySuccess;
            } else if ("dr".equals(tag)) {
                return strings.drAlertBodySuccess;
            }
            // Every other tag, whether ar or an unknown one, gets the audio success text.
            return strings.arAlertBodySuccess;
        }

        @Override
        protected void onPostExecute(String success) {
            AppStrings strings = AppStrings.getInstance();
            // Runs on the UI thread, where dialogs can be shown, unlike doInBackground.
            RecoveryController.getInstance().showAlert(strings.titleFinish, success, strings.buttonOk);
        }
    }
}
