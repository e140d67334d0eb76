// Stand-in for PictureSelector 1.1.x (com.wildma, not served; the app's fork takes six arguments): the gallery and
// camera are devices, so selectPicture opens nothing and no result comes back. A result would carry the path under
// PICTURE_PATH.
package com.wildma.pictureselector;

import android.support.v4.app.Fragment;

public class PictureSelector {
    public static final String PICTURE_PATH = "image_Path";

    private final Fragment fragment;
    private final int requestCode;

    private PictureSelector(Fragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Fragment fragment, int requestCode) {
        return new PictureSelector(fragment, requestCode);
    }

    public void selectPicture(boolean cropEnabled, boolean option, int cropWidth, int cropHeight, int ratioWidth,
                              int ratioHeight) {
    }
}
