/*
 * Moves photos between memory and files under the app's cache. Camera bytes go to a file through
 * writeBytes. The decoded image can be turned by rotateBitmap, which recycles its input, and
 * saveBitmap writes the result as a new JPEG under PHOTO_DIR, with the path built by createFile.
 * Failures are logged, not thrown, so callers must check that a returned file exists.
 */
package com.solteza.yangxy.driver.widget.photo.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import com.solteza.yangxy.driver.DriverApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 拍照文件工具：相机 JPEG 字节写入缓存文件 → 解码旋转 → 另存为新的 JPEG。
 */
public class IOUtils {
    private static final String TAG = "IOUtils";
    /*旋转后图片的目录*/
    private static final String PHOTO_DIR = "TopicPhoto";

    /**
     * 应用缓存目录（优先外部缓存）下 dirName/fileName 的文件，目录不存在时创建；文件本身不创建
     */
    public static File createFile(String dirName, String fileName) {
        // Depends on the application instance being set; every path here is rooted in its cache
        // directories.
        Context context = DriverApplication.getInstance();
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, dirName);
        // A failed mkdirs is only logged. The File is still returned, and writing to it later will
        // fail.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
        }
        return new File(dir, fileName);
    }

    /**
     * 把字节写入 path，返回该文件（写失败时文件可能不存在，解码会得到 null）
     */
    public static File writeBytes(byte[] data, String path) {
        File file = new File(path);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Null data still opens the stream, which creates the file or truncates it to zero
            // bytes.
            if (data != null) {
                out.write(data);
            }
            out.flush();
        } catch (IOException e) {
            Log.w(TAG, "write failed: " + path, e);
        } finally {
            close(out);
        }
        return file;
    }

    /**
     * 按角度顺时针旋转，旋转后回收原图；bitmap 为 null 或角度为 0 时原样返回
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Any multiple of 360, including negatives such as -360, changes nothing, so the input is
        // returned and not recycled.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may hand back the source itself; recycling it then would destroy the
        // result.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * 把图片以 JPEG 存到缓存目录的新文件并返回；bitmap 为 null 时返回的文件不存在
     */
    public static File saveBitmap(Bitmap bitmap) {
        // The file name comes from the current time in milliseconds.
        File file = createFile(PHOTO_DIR, "IMG_" + System.currentTimeMillis() + ".jpg");
        if (bitmap == null) {
            return file;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG quality 90 on the 0–100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            Log.w(TAG, "save failed: " + file, e);
        } finally {
            close(out);
        }
        return file;
    }

    private static void close(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
