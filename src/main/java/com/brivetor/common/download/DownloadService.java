/*
 * Downloads the file at an intent's "url" extra into the public Downloads directory, on the
 * IntentService worker thread, one intent at a time. The file name comes from InstallUtils and is
 * rejected if it resolves outside that directory. The request must answer HTTP 200, and an
 * existing file of that name is left untouched. Errors are logged, a partly written file is
 * deleted, and the streams and connection are released in the finally block.
 */
package com.brivetor.common.download;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import androidx.annotation.Nullable;
import android.util.Log;

import app.install.InstallUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends IntentService {
    String logTag = getClass().getSimpleName();

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        //get url string from intent
        String url = intent.getStringExtra("url");
        //get file name from url
        String fileName = InstallUtils.getFileName(url);
        //check the file exists or not
        String saveDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS;
        // The target path is built before the try so that the catch block can delete the file by
        // this path.
        String saveFilePath = saveDir + File.separator + fileName;

        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            String saveDirPath = new File(saveDir).getCanonicalPath() + File.separator;
            // Comparing canonical paths means a name such as "../x.apk" resolves above saveDir,
            // fails the prefix test, and is refused before any network access.
            if (!new File(saveFilePath).getCanonicalPath().startsWith(saveDirPath)) {
                Log.i(logTag, "onHandleIntent: invalid file name = " + fileName);
                return;
            }
            URL link = new URL(url);
            connection = (HttpURLConnection) link.openConnection();
            connection.connect();
            //expect http Ok 200
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                String result = "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
                Log.i(logTag, "onHandleIntent: result = " + result);
                return;
            }
            connection.getContentLength();
            //download file
            input = connection.getInputStream();
            File file = new File(saveFilePath);
            // This return happens while output is still null, so the catch never deletes a file
            // that existed before the call.
            if (file.exists()){
                System.out.println("exits");
                return;
            }else {
                // mkdir creates only the last directory level and does nothing if it already
                // exists.
                new File(saveDir).mkdir();
                file.createNewFile();
                output =new FileOutputStream(file);
            }
            byte data[] = new byte[4096];
            int count;
            // read returns up to 4096 bytes and -1 at the end of the stream, so only count bytes
            // are written each time.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A file this call began writing is incomplete, so it is removed to allow a later download.
            if (output != null)
                new File(saveFilePath).delete();
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }
            if (connection != null)
                connection.disconnect();
        }
    }
}
