/*
 * Receives the events of an app update download: start, progress, finished file, error, cancel and
 * downloading state.
 */
package com.evmeto.frame.appupdater.callback;

import java.io.File;

public interface UpdateCallback {
    void onStart(String url);

    void onProgress(int progress, int total, boolean isChange);

    void onFinish(File file);

    void onError(Exception e);

    void onCancel();

    void onDownloading(boolean isDownloading);


}
