/*
 * Lists PoiItem results inside a LocationPOIFragment, with one row per result showing a title, an
 * address line and a check icon. Tapping a row passes it to the fragment's selectPoi and leaves it
 * as the only checked row. Check flags sit in this class's own static map, keyed by position as a
 * string. The constructor takes that map from the caller, all instances share it, and it is
 * separate from LocationAdapter's. onBindViewHolder reads and fills the map, and selectItem
 * rewrites it before a full rebind redraws the icons.
 */
package com.tordatec.gzhc.fm.common.adapter;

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
import com.tordatec.gzhc.fm.common.LocationPOIFragment;

import java.util.HashMap;
import java.util.List;

public class LocationAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies the inflater context through getActivity() and is asked on each bind whether the
     * first row counts as selected.
     */
    private LocationPOIFragment fragment;
    private List<PoiItem> poiItems;
    // checked state per item, keyed by adapter position
    private static HashMap<String, Boolean> checkedStates;

    /**
     * Keeps the caller's map by reference as the static state, so a later adapter replaces it for
     * every instance.
     */
    public LocationAddressAdapter(LocationPOIFragment fragment, List<PoiItem> poiItems, HashMap<String, Boolean> states) {
        this.fragment = fragment;
        this.poiItems = poiItems;
        checkedStates = states;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_location, parent, false);
        return new AddressItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // While the fragment reports a selected POI, every bind of row 0 re-marks it checked,
        // overriding a reset made by selectItem.
        if (fragment.isPoiSelected() && position == 0) {
            checkedStates.put("0", true);
        }

        AddressItemHolder itemHolder = (AddressItemHolder) holder;
        PoiItem poiItem = poiItems.get(position);
        itemHolder.titleView.setText(poiItem.getTitle());

        // Concatenates city name, ad name and snippet with no separator, or the title in place of
        // an empty snippet; e.g. "X", "Y", empty snippet and title "Z" give "XYZ".
        StringBuilder address = new StringBuilder();
        if (!TextUtils.isEmpty(poiItem.getCityName())) address.append(poiItem.getCityName());
        if (!TextUtils.isEmpty(poiItem.getAdName())) address.append(poiItem.getAdName());
        if (!TextUtils.isEmpty(poiItem.getSnippet())) address.append(poiItem.getSnippet());
        else address.append(poiItem.getTitle());
        itemHolder.seekView.setText(address.toString());

        // Position is captured at bind time, and the full rebind after each selection keeps it in
        // step.
        itemHolder.layoutContainer.setOnClickListener( v -> LocationAddressAdapter.this.selectItem(position, v));

        int visible;
        // An absent or false entry hides the icon and writes false, so every bound row has a key
        // for the reset loop.
        if (checkedStates.get(String.valueOf(position)) != null && checkedStates.get(String.valueOf(position))) visible = View.VISIBLE;
        else {
            visible = View.GONE;
            checkedStates.put(String.valueOf(position), false);
        }
        itemHolder.iconView.setVisibility(visible);
    }

    /**
     * Tells the fragment first, then leaves selectPos as the only true entry and rebinds every
     * row.
     */
    private void selectItem(int selectPos, View view) {
        fragment.selectPoi(poiItems.get(selectPos), false);

        // Replacing values of existing keys is not a structural change, so this loop over keySet
        // does not throw.
        for (String key: checkedStates.keySet()) {
            checkedStates.put(key, false);
        }

        checkedStates.put(String.valueOf(selectPos), true);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return poiItems == null ? 0 : poiItems.size();
    }

    public PoiItem getFirstItem() {
        // Returns null when the list is null or empty.
        if (poiItems == null || poiItems.size() == 0) return null;
        return poiItems.get(0);
    }

    static class AddressItemHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        LinearLayout layoutContainer;
        ImageView iconView;
        TextView seekView;

        AddressItemHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_location);
            layoutContainer = itemView.findViewById(R.id.ll_item_location);
            iconView = itemView.findViewById(R.id.img_item_location);
            seekView = itemView.findViewById(R.id.tv_item_seek);
        }
    }
}
