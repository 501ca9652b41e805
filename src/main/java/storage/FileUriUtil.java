package storage;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** A content Uri for a file, served by the app's FileProvider (manifest, res/xml/file_paths.xml). */
public class FileUriUtil {
    public static Uri getUri(Context context, File file) {
        if (context == null || file == null) {
            return null;
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
