/*
 * Gives empty defaults for four update callbacks, so subclasses must implement only onProgress and
 * onFinish.
 */
package com.evmeto.frame.appupdater.callback;

public abstract class AppUpdateCallback implements UpdateCallback {
    @Override
    public void onStart(String url) {}

    @Override
    public void onError(Exception e) {}

    @Override
    public void onCancel() {}

    @Override
    public void onDownloading(boolean isDownloading) {}
}
