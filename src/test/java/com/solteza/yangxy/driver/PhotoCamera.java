package com.solteza.yangxy.driver;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * The device camera, for @Config(shadows = PhotoCamera.class): a shot hands the JPEG callback a
 * photo at once (Robolectric's own ShadowCamera answers only the 3-argument takePicture). The
 * photo is a plain 720×960 JPEG, another face than any base photo the stand-in starts with.
 */
@Implements(Camera.class)
public class PhotoCamera extends ShadowCamera {
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                               Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        Bitmap photo = Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(210, 160, 130));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        jpeg.onPictureTaken(out.toByteArray(), null);
    }
}
