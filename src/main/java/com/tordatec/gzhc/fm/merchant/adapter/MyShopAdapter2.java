/*
 * Shows the name of each shop in a caller-supplied list, using the same row layout as the menu
 * adapter but with the icon hidden. The list is held by reference, so the count and rows follow
 * whatever the caller's list holds when they are read. Rows are recycled through a view holder
 * kept as the view's tag.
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
import com.tordatec.gzhc.fm.model.merchant.MyShopResult;

import java.util.List;

public class MyShopAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * Kept as given by the constructor; a null list makes getCount throw.
     */
    private List<MyShopResult.DataBean> shops;

    public MyShopAdapter2(Context context,List<MyShopResult.DataBean> shops) {
        this.context = context;
        this.shops = shops;
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ShopViewHolder holder;
        // Inflate and cache the children only when no row is being recycled; otherwise reuse the
        // holder stored in the tag.
        if (convertView == null) {
            holder = new ShopViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_merchant_more, null);
            holder.name = view.findViewById(R.id.tv_item);
            holder.icon = view.findViewById(R.id.iv_item);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ShopViewHolder) view.getTag();
        }
        holder.name.setText(shops.get(position).getName());
        // Hidden on every bind, recycled rows included, because the shared layout always contains
        // an icon view.
        holder.icon.setVisibility(View.GONE);
        return view;
    }

    class ShopViewHolder {
        TextView name;
        ImageView icon;
    }
}
