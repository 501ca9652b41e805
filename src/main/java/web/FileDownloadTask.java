package web;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import callback.OnAgreementListener;

/**
 * Downloads a URL to a file path on a background thread. The listener gets the saved path, or
 * "error" on any failure, on that background thread.
 */
public class FileDownloadTask {
    private final OnAgreementListener listener;

    public FileDownloadTask(OnAgreementListener listener) {
        this.listener = listener;
    }

    public void execute(String url, String path) {
        new Thread(() -> listener.onResult(download(url, path)), "file-download").start();
    }

    private static String download(String url, String path) {
        File file = new File(path);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                return "error";
            }
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            file.delete();
            return "error";
        }
    }
}
