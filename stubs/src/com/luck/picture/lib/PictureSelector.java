// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector): picks through the system
// (ACTION_GET_CONTENT, or ACTION_IMAGE_CAPTURE into a cache file) and turns the result into local
// files in <cache>/picture_selector.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final String TAG = "PictureSelector";
    // State of the last request, read back by obtainMultipleResult.
    private static Context appContext;
    private static int maxResults = 9;
    private static File cameraFile; // camera output when the app's FileProvider could expose it
    private static Uri cameraUri;   // camera output (FileProvider or MediaStore uri)
    private static int copies;

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    void start(PictureSelectionModel model, int requestCode) {
        Context context = fragment != null ? fragment.requireContext() : activity;
        appContext = context.getApplicationContext();
        maxResults = model.selectionMode == 1 ? 1 : Math.max(1, model.maxSelectNum);
        cameraFile = null;
        cameraUri = null;
        Intent intent;
        if (model.openCamera) {
            // Always a still photo, even for a video mime type, where the library would record
            // video.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(cacheDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
            cameraUri = fileProviderUri(context, file);
            if (cameraUri != null) {
                cameraFile = file;
            } else {
                cameraUri = mediaStoreUri(context, file.getName());
            }
            if (cameraUri != null) { // else the camera returns only a thumbnail in "data"
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType(model.mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
            if (maxResults > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            // Unlike the library, which opens its own activity, a missing system app is only
            // logged here and no result comes back.
            Log.w(TAG, "no app handles " + intent.getAction(), e);
        }
    }

    /** The picked media as local files: the returned uris (copied into the cache) or the camera shot. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The library reads the list its picker put in the intent; this stub rebuilds it from the
        // returned uris and the static state of the latest start, whose limit and camera target it
        // uses.
        List<LocalMedia> result = new ArrayList<>();
        Context context = appContext;
        if (context == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            if (cameraFile != null && cameraFile.length() > 0) {
                result.add(new LocalMedia(cameraFile.getPath()));
                return result;
            }
            if (cameraUri != null) {
                uris.add(cameraUri);
            } else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                File file = newCacheFile(context, "jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 95, out);
                    result.add(new LocalMedia(file.getPath()));
                } catch (IOException e) {
                    Log.w(TAG, "cannot save the camera thumbnail", e);
                }
            }
        }
        for (Uri uri : uris) {
            // The system picker does not enforce the maximum, so picks past maxResults are dropped
            // here.
            if (result.size() >= maxResults) {
                break;
            }
            String path = localPath(context, uri);
            if (path != null) {
                result.add(new LocalMedia(path));
            }
        }
        return result;
    }

    private static String localPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String ext = null;
        try {
            String type = context.getContentResolver().getType(uri);
            ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        } catch (RuntimeException e) {
            Log.w(TAG, "no type for " + uri, e);
        }
        File file = newCacheFile(context, ext == null ? "jpg" : ext);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[16 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot copy " + uri, e);
            file.delete();
            return null;
        }
    }

    private static File newCacheFile(Context context, String ext) {
        return new File(cacheDir(context), "PIC_" + System.currentTimeMillis() + "_" + (copies++) + "." + ext);
    }

    private static File cacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "picture_selector"); // emptied by PictureFileUtils
        dir.mkdirs();
        return dir;
    }

    /** A content uri for the file through the app's own FileProvider, if it declares one covering it. */
    private static Uri fileProviderUri(Context context, File file) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers == null ? new ProviderInfo[0] : info.providers) {
                if (FileProvider.class.getName().equals(provider.name)) {
                    return FileProvider.getUriForFile(context, provider.authority.split(";")[0], file);
                }
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Log.w(TAG, "no FileProvider for " + file, e);
        }
        return null;
    }

    /** A new image entry in the shared pictures, for cameras when no FileProvider can be used. */
    private static Uri mediaStoreUri(Context context, String name) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot create a MediaStore entry", e);
            return null;
        }
    }
}
