// Stand-in for PictureSelector's picker screen (com.wildma, not served): the gallery and camera are devices this
// host lacks, so it picks nothing and returns RESULT_CANCELED with no picture.
package com.wildma.pictureselector;

import android.app.Activity;
import android.os.Bundle;

public class PictureSelectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
