/*
 * Feeds a list of HomeItem entries to an AdapterView through BaseAdapter, with each row showing
 * the item's icon resource and its name. getView inflates layout_home_item, looks up the two child
 * views through ViewHolder, and fills them from the item at that position. The list passed to the
 * constructor is kept by reference, not copied, so the host must change that list and then call
 * notifyDataSetChanged to redraw.
 */
package com.tordatec.gzhc.fm.merchant.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.model.main.HomeItem

class HomeItemAdapter(dataList: MutableList<HomeItem>, context: Context) : BaseAdapter() {

    private val items: MutableList<HomeItem> = dataList
    private val context: Context = context
    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun getItem(position: Int): Any {
        return getHomeItem(position)
    }

    /**
     * The row id is simply the position, so an id follows the slot rather than the item when the
     * list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A new row is inflated on every call instead of reusing convertView, which is why the lint
     * check for the holder pattern is suppressed.
     */
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val view = inflater.inflate(R.layout.layout_home_item, parent, false)
        val holder = ViewHolder(view)
        convertView?.setTag(holder)
        holder.iconView.setImageResource(items[position].icon)
        holder.nameView.text = items[position].name
        return view

    }

    private inner class ViewHolder(view: View) {
        val iconView: ImageView
        val nameView: TextView

        init {
            // The !! means the layout must contain both iv_icon and tv_name, or building the
            // holder throws.
            iconView = view.findViewById(R.id.iv_icon)!!
            nameView = view.findViewById(R.id.tv_name)!!
        }
    }

    fun getHomeItem(position: Int): HomeItem {
        return items[position]
    }

    override fun getCount(): Int {
        return items.size
    }

}
