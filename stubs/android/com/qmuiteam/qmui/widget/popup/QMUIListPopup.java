// Stand-in for QMUI 1.x (not served): QMUIListPopup, a PopupWindow listing an adapter's rows under
// its anchor; a row's click goes to the listener given to create.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public class QMUIListPopup {
    private final Context context;
    private final BaseAdapter adapter;
    private PopupWindow window;
    private int offsetY;

    public QMUIListPopup(Context context, int direction, BaseAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * maxHeight is ignored here, so the list wraps all its rows, unlike QMUI, which caps the list
     * at that height.
     */
    public void create(int width, int maxHeight, AdapterView.OnItemClickListener onItemClickListener) {
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(onItemClickListener);
        window = new PopupWindow(list, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setAnimStyle(int animStyle) {
    }

    public void setPositionOffsetYWhenBottom(int offset) {
        offsetY = offset;
    }

    public void show(View anchorView) {
        window.showAsDropDown(anchorView, 0, offsetY);
    }

    public void dismiss() {
        window.dismiss();
    }
}
