/*
 * Builds its list in code as an ArrayAdapter over firstFiles, which the subclasses override to
 * start from a queue, the recovered folders or a storage root. Rows read size and date from the
 * controller. A tap on a folder swaps the adapter's contents for that folder's entries, and a tap
 * on a file starts a view intent with the controller's URI.
 */
package video.recovery;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the files of the device, first the entries of its storage; shows the quick instructions of
 * its tag when it resumes. Each row shows a file's name, size and date. A tap on a folder lists that
 * folder in its place; a tap on a file opens it in the app that views it.
 */
public class FileBrowserFragment extends Fragment {

    /**
     * The files that the screen lists first. The screens that extend this one list other files.
     */
    protected List<File> firstFiles(RecoveryController controller) {
        return entries(controller.rootPath);
    }

    /**
     * The entries of a folder; none for a folder that can't be read.
     */
    static List<File> entries(String folder) {
        File[] files = new File(folder).listFiles();
        // Returns a new, growable list: ResultsFragment appends to it, which the fixed-size view
        // of Arrays.asList would refuse.
        return files == null ? new ArrayList<File>() : new ArrayList<File>(Arrays.asList(files));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final RecoveryController controller = RecoveryController.getInstance();
        // text1 is the field the base adapter fills from the file's string form; getView then
        // overwrites it with the name and sets text2 itself.
        final ArrayAdapter<File> adapter = new ArrayAdapter<File>(getActivity(),
                android.R.layout.simple_list_item_2, android.R.id.text1, firstFiles(controller)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                File file = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(file.getName());
                ((TextView) row.findViewById(android.R.id.text2)).setText(
                        controller.getFormattedSize(file) + "  " + RecoveryController.formatDate(file));
                return row;
            }
        };
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = adapter.getItem(position);
                if (file.isDirectory()) {
                    // Clearing first keeps the old folder's entries out, so the list shows only
                    // the tapped folder's contents.
                    adapter.clear();
                    adapter.addAll(entries(file.getPath()));
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, RecoveryController.getFileUri(file));
                    // Lets the viewer read a content URI, which getFileUri returns from API 24 on;
                    // below that it gives a file URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                }
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the instructions show again on return from a viewer.
        RecoveryController.getInstance().showQuickInstructions();
    }
}
