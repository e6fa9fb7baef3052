package com.evmeto.frame.appupdater;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.evmeto.frame.appupdater.callback.UpdateCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * 应用更新：后台线程用 HttpURLConnection 下载安装包到应用自己的外部文件目录（没有时用缓存目录），
 * 进度通过 UpdateCallback 回到主线程，并在通知栏显示；下载完成后拉起系统安装界面。
 */
public class AppUpdater {
    private static final String TAG = "AppUpdater";
    private static final String APK_MIME = "application/vnd.android.package-archive";
    private static final String CHANNEL_ID = "app_updater";
    private static final int NOTIFY_ID = 0x0a99;
    /**
     * 正在下载的目标文件，同一个文件不重复下载
     */
    private static final Set<String> DOWNLOADING = new HashSet<>();

    private final Context mContext;
    private final String mUrl;
    private final String mFilename;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private UpdateCallback mCallback;

    private AppUpdater(Context context, String url, String filename) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mUrl = url;
        mFilename = filename;
    }

    public AppUpdater setUpdateCallback(UpdateCallback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * 开始下载
     */
    public void start() {
        if (TextUtils.isEmpty(mUrl)) {
            notifyError(new IllegalArgumentException("download url is empty"));
            return;
        }
        final File file = new File(getDownloadDir(), resolveFilename());
        synchronized (DOWNLOADING) {
            if (!DOWNLOADING.add(file.getAbsolutePath())) {
                // 已在下载中
                if (mCallback != null) {
                    mCallback.onDownloading(true);
                }
                return;
            }
        }
        if (mCallback != null) {
            mCallback.onStart(mUrl);
            mCallback.onDownloading(true);
        }
        showNotification(0, 0, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(file);
            }
        }, TAG).start();
    }

    private void download(final File file) {
        HttpURLConnection connection = null;
        File tmp = new File(file.getAbsolutePath() + ".tmp");
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
            }
            final int total = connection.getContentLength();
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                int progress = 0;
                int lastPercent = -1;
                long lastPost = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    progress += len;
                    int percent = total > 0 ? (int) (progress * 100L / total) : -1;
                    boolean isChange = percent != lastPercent;
                    long now = System.currentTimeMillis();
                    // 百分比变化时一定回调，否则最多每 200ms 一次，避免刷爆主线程
                    if (isChange || now - lastPost >= 200) {
                        lastPercent = percent;
                        lastPost = now;
                        postProgress(progress, total, isChange && total > 0);
                    }
                }
                out.flush();
            } finally {
                closeQuietly(out);
                closeQuietly(in);
            }
            if (total > 0 && tmp.length() != total) {
                throw new IOException("incomplete download: " + tmp.length() + "/" + total);
            }
            if (file.exists() && !file.delete()) {
                throw new IOException("cannot replace " + file);
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot rename " + tmp + " to " + file);
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    finishDownload(file);
                    if (mCallback != null) {
                        mCallback.onFinish(file);
                    }
                    installApk(file);
                }
            });
        } catch (final Exception e) {
            Log.w(TAG, "download failed: " + mUrl, e);
            tmp.delete();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    finishDownload(file);
                    cancelNotification();
                    notifyError(e);
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void postProgress(final int progress, final int total, final boolean isChange) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isChange) {
                    showNotification(progress, total, false);
                }
                if (mCallback != null) {
                    mCallback.onProgress(progress, total, isChange);
                }
            }
        });
    }

    private void finishDownload(File file) {
        synchronized (DOWNLOADING) {
            DOWNLOADING.remove(file.getAbsolutePath());
        }
    }

    private void notifyError(Exception e) {
        if (mCallback != null) {
            mCallback.onError(e);
        } else {
            toast("下载失败，请稍后重试");
        }
    }

    /**
     * 拉起系统安装界面。清单里有 ${applicationId}.fileprovider 时用 content Uri，否则用文件 Uri；
     * 任何失败（如 FileUriExposedException）只记录并提示，不影响已下载的文件。
     */
    private void installApk(File file) {
        showNotification(100, 100, true);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = mContext.getPackageName() + ".fileprovider";
                ProviderInfo provider = mContext.getPackageManager().resolveContentProvider(authority, 0);
                if (provider != null) {
                    try {
                        uri = FileProvider.getUriForFile(mContext, authority, file);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (Exception e) {
                        Log.w(TAG, "FileProvider does not cover " + file, e);
                    }
                }
            }
            if (uri == null) {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, APK_MIME);
            mContext.startActivity(intent);
            cancelNotification();
        } catch (Exception e) {
            Log.w(TAG, "cannot start installer for " + file, e);
            toast("安装包已下载：" + file.getAbsolutePath());
        }
    }

    private File getDownloadDir() {
        File dir = null;
        try {
            dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        } catch (Exception e) {
            Log.w(TAG, "no external files dir", e);
        }
        if (dir == null) {
            dir = new File(mContext.getCacheDir(), "apk");
        }
        return dir;
    }

    private String resolveFilename() {
        if (!TextUtils.isEmpty(mFilename)) {
            return mFilename;
        }
        String name = Uri.parse(mUrl).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = "update";
        }
        return name.endsWith(".apk") ? name : name + ".apk";
    }

    private void showNotification(int progress, int total, boolean done) {
        try {
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新",
                        NotificationManager.IMPORTANCE_LOW));
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                    .setSmallIcon(done ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_sys_download)
                    .setContentTitle(done ? "下载完成" : "正在下载更新")
                    .setOnlyAlertOnce(true)
                    .setOngoing(!done)
                    .setAutoCancel(done);
            if (!done) {
                if (total > 0) {
                    builder.setProgress(100, (int) (progress * 100L / total), false)
                            .setContentText((int) (progress * 100L / total) + "%");
                } else {
                    builder.setProgress(0, 0, true);
                }
            }
            manager.notify(NOTIFY_ID, builder.build());
        } catch (Exception e) {
            Log.w(TAG, "notification failed", e);
        }
    }

    private void cancelNotification() {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFY_ID);
        }
    }

    private void toast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    public static class Builder {
        private String url;
        private String filename;

        /**
         * 下载地址（方法名沿用调用方的拼写）
         */
        public Builder serUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        public AppUpdater build(Context context) {
            return new AppUpdater(context, url, filename);
        }
    }
}
