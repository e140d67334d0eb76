/*
 * Three fixed tabs stand for the three levels; the field current is the tab whose places the list
 * shows, and pick and selectTab both move it. Only tabs up to the current one show during forward
 * picking. The list only changes through setPlace, so the owner must call it from its item or tab
 * listener to load each level.
 */
package com.tordatec.gzhc.fm.widget.picker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place level by level (province, city, area): a row of tabs over the list of places.
 * Picking a place names the current tab after it and moves on to the next one; the owner then
 * hands in the next level's places with setPlace. A tap on an earlier tab goes back to it.
 */
public class AddressSelector extends LinearLayout {
    public interface OnTabSelectedListener {
        void onTabSelected(AddressSelector selector, Tab tab);

        void onTabReselected(AddressSelector selector, Tab tab);
    }

    public static class Tab {
        private final int index;
        final TextView view;

        Tab(int index, TextView view) {
            this.index = index;
            this.view = view;
        }

        public int getIndex() {
            return index;
        }
    }

    private final Tab[] tabs = new Tab[3];
    private final ListView list;
    private List<? extends PlaceInterface> places = new ArrayList<>();
    private int current;
    private OnAddressItemClickListener itemListener;
    private OnTabSelectedListener tabListener;

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        addView(row);
        for (int i = 0; i < tabs.length; i++) {
            TextView view = new TextView(context);
            view.setPadding(24, 24, 24, 24);
            final Tab tab = tabs[i] = new Tab(i, view);
            view.setOnClickListener(v -> selectTab(tab));
            row.addView(view);
        }
        list = new ListView(context);
        // The list position indexes places directly, which holds because setPlace builds the names
        // in the same order.
        list.setOnItemClickListener((parent, view, position, id) -> pick(places.get(position)));
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        showTabs(0);
    }

    private void showTabs(int upTo) {
        current = upTo;
        for (Tab tab : tabs) {
            tab.view.setVisibility(tab.index <= upTo ? VISIBLE : GONE);
            tab.view.setTextColor(tab.index == upTo ? Color.RED : Color.DKGRAY);
        }
        // Tabs past upTo are hidden but keep their text; when one is shown again as the current
        // tab, it is reset to this prompt.
        tabs[upTo].view.setText("请选择");
    }

    private void pick(PlaceInterface place) {
        // Saved before showTabs moves current on, so the listener hears the level that was picked:
        // picking on tab 1 names tab 1, opens tab 2 with the prompt, and reports index 1.
        int index = current;
        tabs[index].view.setText(place.getName());
        // On the last tab the selector stays put, so a second pick there just renames it.
        if (index < tabs.length - 1) {
            showTabs(index + 1);
        }
        if (itemListener != null) {
            itemListener.itemClick(this, place, index);
        }
    }

    /**
     * Going back neither hides later tabs nor reloads the list; it only recolours tabs and tells
     * the listener, which must hand in that level's places.
     */
    private void selectTab(Tab tab) {
        boolean same = tab.index == current;
        current = tab.index;
        for (Tab t : tabs) {
            t.view.setTextColor(t == tab ? Color.RED : Color.DKGRAY);
        }
        if (tabListener == null) {
            return;
        }
        if (same) {
            tabListener.onTabReselected(this, tab);
        } else {
            tabListener.onTabSelected(this, tab);
        }
    }

    public void setPlace(List<? extends PlaceInterface> places) {
        this.places = places;
        List<String> names = new ArrayList<>();
        for (PlaceInterface place : places) {
            names.add(place.getName());
        }
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    public void setOnItemClickListener(OnAddressItemClickListener listener) {
        itemListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabListener = listener;
    }
}
