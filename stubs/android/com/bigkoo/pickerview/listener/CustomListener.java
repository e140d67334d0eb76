// Stand-in for Android-PickerView 4.1.x's CustomListener (not served): wires up the caller's own picker layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
