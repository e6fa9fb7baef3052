// Stand-in for PictureSelector 2.x (com.luck.picture.lib.tools.PictureFileUtils): clears the cache
// folder where PictureSelector keeps picked copies and camera shots.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {
    private PictureFileUtils() {
    }

    public static void deleteCacheDirFile(Context context) {
        File[] files = new File(context.getCacheDir(), "picture_selector").listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
