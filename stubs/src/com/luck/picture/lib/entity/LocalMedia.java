// Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia): one picked file, as a
// local path. This stand-in neither crops nor compresses, so there is no cut or compressed copy.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }
}
