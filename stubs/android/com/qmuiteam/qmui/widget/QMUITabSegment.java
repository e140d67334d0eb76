// Stand-in for QMUI 1.x (not served): QMUITabSegment, a horizontal strip of tabs; a tap selects
// the tab and turns the linked ViewPager, and a page change selects its tab.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class QMUITabSegment extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();
    private final Paint paint = new Paint();
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    private int mode = 1;
    private int selected;
    private boolean hasIndicator;
    private ViewPager pager;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public static class Tab {
        private final Drawable normalIcon;
        private final Drawable selectedIcon;
        private CharSequence text;

        public Tab(CharSequence text) {
            this(null, null, text, false);
        }

        /**
         * dynamicChangeIconColor is ignored, so icons are shown as given; QMUI tints them with the
         * normal and selected colours when it is true.
         */
        public Tab(Drawable normalIcon, Drawable selectedIcon, CharSequence text, boolean dynamicChangeIconColor) {
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            this.text = text;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }
    }

    public QMUITabSegment addTab(Tab item) {
        tabs.add(item);
        notifyDataChanged();
        return this;
    }

    public Tab getTab(int index) {
        return tabs.get(index);
    }

    public void notifyDataChanged() {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(24, 0, 24, 0);
            view.setText(tabs.get(i).text);
            view.setOnClickListener(v -> select(index));
            addView(view, new LayoutParams(mode == 1 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, mode == 1 ? 1 : 0));
        }
        if (!tabs.isEmpty()) select(Math.min(selected, tabs.size() - 1));
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            Tab tab = tabs.get(i);
            view.setTextColor(i == index ? selectedColor : normalColor);
            view.setCompoundDrawablesWithIntrinsicBounds(i == index ? tab.selectedIcon : tab.normalIcon, null, null, null);
        }
        if (pager != null && pager.getCurrentItem() != index) pager.setCurrentItem(index);
        invalidate();
    }

    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        pager = viewPager;
        if (viewPager == null) return;
        PagerAdapter adapter = viewPager.getAdapter();
        if (useAdapterTitle && adapter != null) {
            tabs.clear();
            // Titles are read once here, whereas QMUI's segment also watches the adapter and
            // rebuilds its tabs when the adapter's data changes.
            for (int i = 0; i < adapter.getCount(); i++) tabs.add(new Tab(adapter.getPageTitle(i)));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != selected && position < tabs.size()) select(position);
            }
        });
        selected = viewPager.getCurrentItem();
        notifyDataChanged();
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataChanged();
    }

    public void setDefaultNormalColor(int color) {
        normalColor = color;
        notifyDataChanged();
    }

    public void setDefaultSelectedColor(int color) {
        selectedColor = color;
        notifyDataChanged();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!hasIndicator || selected >= getChildCount()) return;
        View tab = getChildAt(selected);
        paint.setColor(selectedColor);
        canvas.drawRect(tab.getLeft(), getHeight() - 6, tab.getRight(), getHeight(), paint);
    }
}
