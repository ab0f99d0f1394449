/*
 * Finds files whose path contains mpeg and lists them. The search covers either every storage
 * volume or a path given by the second button. Tapping a row starts the video screen action with
 * that path. pendingFiles is a worklist that scanFiles expands breadth-first, and paths backs the
 * list adapter, so scanFiles ends by refreshing it. Each button press clears both lists before
 * scanning.
 */
package com.brivetor.libmain.test;

import android.content.Intent;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import app.util.Logger;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.constant.ActionConstant;
import com.brivetor.libmain.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class UpanActivity extends BaseActivity {
    /**
     * Changed in place rather than replaced, because the ArrayAdapter holds this same list.
     */
    List<String> paths = new ArrayList<>();
    /**
     * Holds the files and folders still to visit; after a scan, only non-folder entries remain.
     */
    List<File> pendingFiles = new ArrayList<>();
    private ListView listView;
    private ArrayAdapter adapter;
    private String inputPath;
    private String logTag = "UpanActivity";
    private boolean ready;
    private Button storageButton;
    private File currentFile;
    private Button pathButton;
    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            pendingFiles.clear();
            paths.clear();
            if (view == storageButton) {
                String[] storagePaths = getStoragePaths();
                if (storagePaths == null) {
                    return;
                }
                for (int j = 0; j < storagePaths.length; j++) {
                    String s1 = storagePaths[j];
                    Logger.log(logTag, "getStoragePath: s = " + s1);
                    // Volumes whose path contains internal_sd are skipped.
                    if (s1.contains("internal_sd")) {
                        continue;
                    }
                    pendingFiles.add(new File(s1));
                    scanFiles();
                }
            } else if (view == pathButton) {
                // The path to scan is the pathButton's own label text, trimmed.
                inputPath = pathButton.getText().toString().trim();
                addSelectedPath();
            }

        }
    };

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upan);
        listView = (ListView) findViewById(R.id.listView);
        storageButton = (Button) findViewById(R.id.button4);
        pathButton = (Button) findViewById(R.id.button5);
        storageButton.setOnClickListener(buttonClickListener);
        pathButton.setOnClickListener(buttonClickListener);
        setupFileList();
    }

    private void setupFileList() {
        if (adapter == null) {

            // Created once in onCreate; calls from scanFiles only notify it.
            adapter = new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, paths);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    // position indexes paths directly, because the adapter shows that list.
                    bundle.putString("file", paths.get(position));
                    baseCommon.startIntent(new Intent(ActionConstant.action_VideoActivity).putExtras(bundle));
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    private void addSelectedPath() {
        pendingFiles.add(new File(inputPath));
        scanFiles();
    }

    private String[] getStoragePaths() {
        StorageManager sm = (StorageManager) getSystemService(STORAGE_SERVICE);
        try {
            // getVolumePaths is not part of the public StorageManager API, so it is looked up by
            // reflection. Any failure returns null, and the click handler then stops.
            Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
            getVolumePaths.setAccessible(true);
            return (String[]) getVolumePaths.invoke(sm);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void scanFiles() {
        Logger.log(logTag, "getFile: fileList.size = " + pendingFiles.size());
        for (int i = 0; i < pendingFiles.size(); i++) {
            File file = pendingFiles.get(i);
            // A folder is removed and its children are appended at the end, so the loop reaches
            // them later. For [A, f1] with A holding a1, the list becomes [f1, a1] and i comes
            // back to f1.
            if (file.isDirectory()) {
                pendingFiles.remove(pendingFiles.get(i));
                // the next entry has moved into this index
                i--;
                File[] currentList = file.listFiles();
                // listFiles returns null when the folder cannot be read, so the folder is dropped
                // and nothing is added.
                if (currentList == null) {
                    continue;
                }
                for (int j = 0; j < currentList.length; j++) {
                    pendingFiles.add(currentList[j]);
                }
            } else {
                // Matches the text anywhere in the absolute path, so a folder name containing mpeg
                // also qualifies every file below it.
                if (file.getAbsolutePath().contains("mpeg")) {
                    paths.add(file.getAbsolutePath());
                    Logger.log(logTag, "getFile: xxxx" + file.getAbsolutePath());
                }
                Logger.log(logTag, "getFile: " + file.getAbsolutePath());
            }

        }
        setupFileList();
    }
}
