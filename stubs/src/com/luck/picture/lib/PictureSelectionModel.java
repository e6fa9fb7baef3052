// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelectionModel): the chained picker
// options. The system picker used here honours the media type, single/multiple selection and the
// maximum count; the grid, crop, compress and preview options are only stored.
package com.luck.picture.lib;

public class PictureSelectionModel {
    private final PictureSelector selector;
    final int mimeType;
    final boolean openCamera;
    int selectionMode = 2; // 1 single, 2 multiple
    int maxSelectNum = 9;
    int imageSpanCount = 4;
    boolean isCamera = true;
    float sizeMultiplier = 1f;
    boolean compress;
    boolean enableCrop;
    boolean previewImage = true;
    boolean previewVideo = true;
    boolean isGif;
    int aspectRatioX;
    int aspectRatioY;
    int cropCompressQuality = 90;
    int minimumCompressSize = 100;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean openCamera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.openCamera = openCamera;
    }

    public PictureSelectionModel selectionMode(int mode) {
        this.selectionMode = mode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        this.maxSelectNum = max;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        this.imageSpanCount = count;
        return this;
    }

    public PictureSelectionModel isCamera(boolean showCamera) {
        this.isCamera = showCamera;
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float multiplier) {
        this.sizeMultiplier = multiplier;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        this.previewImage = enable;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        this.previewVideo = enable;
        return this;
    }

    /**
     * Stored only: the system picker opened for images is not told to leave out GIFs, whereas the
     * library hides them unless this is true.
     */
    public PictureSelectionModel isGif(boolean isGif) {
        this.isGif = isGif;
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        this.cropCompressQuality = quality;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        this.minimumCompressSize = kb;
        return this;
    }

    /** Opens the system picker (or camera); read the result with PictureSelector.obtainMultipleResult. */
    public void forResult(int requestCode) {
        // The library ignores fast repeated calls before opening its own picker; this stub starts
        // on every call.
        selector.start(this, requestCode);
    }
}
