/*
 * Supplies a fixed menu of two rows to a list-style view. The constructor fills the item list
 * once, and getView then inflates or reuses a row per position and fills its text and icon from
 * the matching MenuItem. Rows are recycled through a view holder kept as the view's tag, so the id
 * lookups run only when a row is first inflated.
 */
package com.tordatec.gzhc.fm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class MerchantMenuAdapter extends BaseAdapter {

    private Context context;
    /**
     * Built only in the constructor; count, lookup and binding all index into it, so a position at
     * or past its size throws.
     */
    private List<MenuItem> items = new ArrayList<>();
    public MerchantMenuAdapter(Context context) {
        this.context = context;

        items.add(new MenuItem("分享商家", R.drawable.icon_share));
        items.add(new MenuItem("投诉举报", R.drawable.icon_complaint));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the order of the list rather than the
        // items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        MenuViewHolder holder;
        // A null convertView means no row is being recycled. In that case the row is inflated and
        // its children are cached in a holder tag; otherwise the tag set here is read back, which
        // needs the recycled view to come from this adapter.
        if (convertView == null) {
            holder = new MenuViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_merchant_more, null);
            holder.title = view.findViewById(R.id.tv_item);
            holder.icon = view.findViewById(R.id.iv_item);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MenuViewHolder) view.getTag();
        }
        holder.title.setText(items.get(position).title);
        // The icon is resolved through ResourceHelper from the stored drawable resource id on
        // every bind.
        holder.icon.setImageDrawable(ResourceHelper.INSTANCE.getDrawable(items.get(position).iconRes));
        return view;
    }

    class MenuViewHolder {
        TextView title;
        ImageView icon;
    }

    class MenuItem {
        private String title;
        private int iconRes;

        public MenuItem(String title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }
    }
}
