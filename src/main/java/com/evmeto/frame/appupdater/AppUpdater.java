/*
 * Downloads an installer file from a URL into the app-specific external Downloads directory on a
 * new worker thread, then opens the system installer for it. A Builder supplies the URL and
 * filename, and setUpdateCallback must be called before start() for the callback to hear onStart
 * and onDownloading. Progress, finish and error events from the worker are posted through one
 * main-looper Handler, so those callback methods run on the UI thread. With no callback set,
 * progress is dropped and a failure shows a toast instead.
 */
package com.evmeto.frame.appupdater;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.evmeto.frame.appupdater.callback.UpdateCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 应用更新：后台线程下载安装包到应用自己的下载目录，进度通过 UpdateCallback 回到主线程，
 * 下载完成后拉起系统安装界面。
 */
public class AppUpdater {
    /**
     * MIME type sent with the content URI so the view intent resolves to the package installer.
     */
    private static final String APK_MIME = "application/vnd.android.package-archive";

    private final Context mContext;
    private final String mUrl;
    private final String mFilename;
    /**
     * Bound to the main looper, so posted callbacks and toasts run on the UI thread no matter
     * which thread posts them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private UpdateCallback mCallback;

    private AppUpdater(Context context, String url, String filename) {
        // Only the application context is kept, so the updater can outlive the calling Activity;
        // that is also why the install intent needs FLAG_ACTIVITY_NEW_TASK.
        mContext = context.getApplicationContext();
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
        if (mCallback != null) {
            mCallback.onStart(mUrl);
            mCallback.onDownloading(true);
        }
        // Resolved on the calling thread before the worker starts; a second download with the same
        // filename overwrites the first, because FileOutputStream truncates the file.
        final File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), mFilename);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(file);
            }
        }).start();
    }

    private void download(final File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
            // Any status other than 200 becomes an IOException, so it reaches the catch below and
            // is reported through onError or a toast.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // This is -1 when the server sends no Content-Length, and percent then cannot be
            // computed.
            final int total = connection.getContentLength();
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int progress = 0;
                int lastPercent = -1;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    progress += len;
                    // Example: 8192 of 100000 bytes gives 8192*100/100000 = 8. The long multiply
                    // keeps progress*100 from overflowing int past about 21 MB. isChange is true
                    // only on the first chunk of each new whole percent; with an unknown length
                    // percent stays -1, the same as the starting lastPercent, so isChange stays
                    // false.
                    int percent = total > 0 ? (int) (progress * 100L / total) : -1;
                    // A post is made for every chunk, not only when the percent changes, so the
                    // callback can redraw just on isChange.
                    postProgress(progress, total, percent != lastPercent);
                    lastPercent = percent;
                }
            } finally {
                // Runs after both streams close, whether or not the copy threw; an exception still
                // reaches the outer catch.
                connection.disconnect();
            }
            // The handler runs posts in order, so onFinish comes after every onProgress already
            // posted.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onFinish(file);
                    }
                    // The installer opens whether or not a callback is set.
                    installApk(file);
                }
            });
        } catch (final Exception e) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onError(e);
                    } else {
                        toast("下载失败，请稍后重试");
                    }
                }
            });
        }
    }

    /**
     * Without a callback nothing is posted; otherwise the values are captured as finals and
     * delivered later on the main thread.
     */
    private void postProgress(final int progress, final int total, final boolean isChange) {
        if (mCallback == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onProgress(progress, total, isChange);
            }
        });
    }

    /**
     * 拉起系统安装界面；打不开时提示安装包的位置
     */
    private void installApk(File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Builds a content URI with authority packageName + ".fileprovider", and the
            // read-grant flag lets the installer open it. If getUriForFile or startActivity
            // throws, the catch shows the file path in a toast instead.
            Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(uri, APK_MIME);
            mContext.startActivity(intent);
        } catch (Exception e) {
            toast("安装包已下载：" + file.getAbsolutePath());
        }
    }

    private void toast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Collects url and filename without checking them; a bad or null url only surfaces later as a
     * download error.
     */
    public static class Builder {
        private String url;
        private String filename;

        /**
         * 下载地址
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
