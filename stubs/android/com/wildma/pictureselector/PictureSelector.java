// Stand-in for PictureSelector 1.1.x (com.wildma, not served; the app's fork takes six arguments): selectPicture
// starts the picker for a result as the library does; the gallery and camera are devices, so the picker screen
// (PictureSelectActivity) shows nothing and returns no picture. A result carries the path under PICTURE_PATH.
package com.wildma.pictureselector;

import android.content.Intent;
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
        fragment.startActivityForResult(new Intent(fragment.getActivity(), PictureSelectActivity.class)
                .putExtra("cropEnabled", cropEnabled).putExtra("cropWidth", cropWidth)
                .putExtra("cropHeight", cropHeight), requestCode);
    }
}
