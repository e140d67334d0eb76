/*
 * Shows a RecyclerView list of map search results (PoiItem). Each row has a title, an address line
 * and a check icon, and tapping a row reports it to the hosting LocationActivity and makes it the
 * only checked row. Check flags live in a static map keyed by row position as a string. The caller
 * supplies that map, and every instance of this class shares it. Binding reads and fills the map,
 * while selectItem rewrites it and then triggers a full rebind, which is how the icons get
 * redrawn.
 */
package com.tordatec.gzhc.fm.common.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.common.LocationActivity;

import java.util.HashMap;
import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be a LocationActivity at run time, because binding and selection both cast it, so any
     * other Activity throws ClassCastException.
     */
    private Activity activity;
    private List<PoiItem> poiItems;
    // checked state per item, keyed by adapter position
    private static HashMap<String, Boolean> checkedStates;

    /**
     * Keeps the caller's map by reference as the shared static state, so a later adapter replaces
     * it for every instance.
     */
    public LocationAdapter(Activity activity, List<PoiItem> poiItems, HashMap<String, Boolean> states) {
        this.activity = activity;
        this.poiItems = poiItems;
        checkedStates = states;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_location, parent, false);
        return new LocationItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // While the host reports the first item as checked, every bind of row 0 marks it checked
        // again, even after selectItem cleared it.
        if (((LocationActivity) activity).isFirstItemChecked() && position == 0) {
            checkedStates.put("0", true);
        }

        LocationItemHolder itemHolder = (LocationItemHolder) holder;
        PoiItem poiItem = poiItems.get(position);
        itemHolder.titleView.setText(poiItem.getTitle());

        // Joins city name, ad name and snippet with no separator, using the title when the snippet
        // is empty; e.g. city "X", ad name "Y", empty snippet and title "Z" give "XYZ".
        StringBuilder address = new StringBuilder();
        if (!TextUtils.isEmpty(poiItem.getCityName())) address.append(poiItem.getCityName());
        if (!TextUtils.isEmpty(poiItem.getAdName())) address.append(poiItem.getAdName());
        if (!TextUtils.isEmpty(poiItem.getSnippet())) address.append(poiItem.getSnippet());
        else address.append(poiItem.getTitle());

        itemHolder.seekView.setText(address.toString());
        // The listener captures this bind's position, and the full rebind after each selection
        // keeps it current.
        itemHolder.layoutContainer.setOnClickListener( v -> LocationAdapter.this.selectItem(position, v));

        int visible;
        // A missing or false entry hides the icon and stores false, so every bound row gets a key
        // that selectItem's reset loop can reach.
        if (checkedStates.get(String.valueOf(position)) != null && checkedStates.get(String.valueOf(position))) visible = View.VISIBLE;
        else {
            visible = View.GONE;
            checkedStates.put(String.valueOf(position), false);
        }
        itemHolder.iconView.setVisibility(visible);
    }

    /**
     * Notifies the host first, then makes selectPos the single true entry and rebinds all rows so
     * each icon matches the map.
     */
    private void selectItem(int selectPos, View view) {
        ((LocationActivity) activity).onPoiItemSelected(poiItems.get(selectPos), false);

        // Only values of existing keys change here, which is not a structural change to the
        // HashMap, so iterating its keySet does not throw.
        for (String key: checkedStates.keySet()) {
            checkedStates.put(key, false);
        }

        checkedStates.put(String.valueOf(selectPos), true);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return poiItems == null ? 0 : poiItems.size();
    }

    public PoiItem getFirstItem() {
        // Returns null for a null or empty list, so callers must check before use.
        if (poiItems == null || poiItems.size() == 0) return null;
        return poiItems.get(0);
    }

    static class LocationItemHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        LinearLayout layoutContainer;
        ImageView iconView;
        TextView seekView;

        /**
         * Looks up the row's views once per inflated item_location layout so rebinding only sets
         * text and visibility.
         */
        LocationItemHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_location);
            layoutContainer = itemView.findViewById(R.id.ll_item_location);
            iconView = itemView.findViewById(R.id.img_item_location);
            seekView = itemView.findViewById(R.id.tv_item_seek);
        }
    }
}
