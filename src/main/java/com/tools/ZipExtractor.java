/*
 * Extracts a zip stored in the app's assets into destDir, entry by entry in stream order.
 * Directory entries only create folders. Each file entry is streamed through one shared 8 KB
 * buffer into a new file, replacing any file of that name. Any IOException ends the extraction
 * with 0 and leaves files already written in place.
 */
package com.tools;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips a zip file from the app's assets into a folder.
 */
public class ZipExtractor {

    /**
     * @return 1 when every entry was written, 0 on failure
     */
    public static int unzipFromAssets(Context context, String assetName, String destDir) {
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open(assetName))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // The entry name is a slash-separated relative path resolved under destDir, so
                // "res/a.png" becomes destDir/res/a.png.
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // A file entry can arrive before any directory entry for its folder, so its parent
                // folders are created here.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int n;
                    // read returns -1 at the end of the current entry, so each file receives only
                    // its own bytes.
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return 1;
        } catch (IOException e) {
            return 0;
        }
    }
}
