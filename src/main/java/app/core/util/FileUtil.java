package app.core.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes whole text files by path, in UTF-8.
 */
public class FileUtil {

    /**
     * Writes content to the file, creating missing parent folders; append keeps what the file
     * already holds. A null content writes nothing new.
     */
    public static void writeFile(String path, String content, boolean append) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file, append);
        try {
            if (content != null) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * The whole file as text, or null when the file does not exist.
     */
    public static String readFile(String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                content.write(buffer, 0, n);
            }
            return new String(content.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
